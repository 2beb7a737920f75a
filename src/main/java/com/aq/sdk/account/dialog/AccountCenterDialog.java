/*
 * Shows the account center: the formatted user id with a copy button, a service button with an
 * unread-message dot, and a list of center entries. Each show() builds a fresh CenterAdapter and
 * registers an unread-count listener with AbSdkImpl, and dismiss() removes that listener, so it is
 * active only while the dialog is open. Clicking an entry first dismisses the dialog. BIND then
 * goes to AccountCenterManager.bindAccount, and every other entry goes to openPage.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.CenterAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.AccountConstants;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.widget.NoScrollLinearLayoutManager;
import com.aq.sdk.account.widget.SpacesItemDecoration;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;

import java.util.Arrays;
import java.util.List;

/**
 * The dialog is its own click listener for the close, service and copy icons, and its own item
 * callback for the entry list.
 */
public class AccountCenterDialog extends BaseAccountDialog implements View.OnClickListener, ItemCallback<CenterItem> {
    private static final String TAG = AccountCenterDialog.class.getSimpleName();
    private ImageView mIvCenterClose, mIvCenterService, mIvCenterServiceRed, mIvCenterCopy;
    private TextView mTvCenterAccount;
    private RecyclerView mRvCenter;

    public AccountCenterDialog(Activity context) {
        super(context);
    }

    /**
     * The red dot gets no listener because it is changed only through controlServiceRed. Item
     * spacing is RV_ITEM_DECORATION dp converted to pixels.
     */
    @Override
    protected void initView() {
        mIvCenterClose = getView("iv_center_close");
        mIvCenterService = getView("iv_center_service");
        mIvCenterServiceRed = getView("iv_center_service_red");
        mIvCenterCopy = getView("iv_center_copy");
        mTvCenterAccount = getView("tv_center_account");
        mRvCenter = getView("rv_center");

        mIvCenterClose.setOnClickListener(this);
        mIvCenterService.setOnClickListener(this);
        mIvCenterCopy.setOnClickListener(this);

        mRvCenter.setLayoutManager(new NoScrollLinearLayoutManager(mContext));
        mRvCenter.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, AccountConstants.RV_ITEM_DECORATION)));
    }

    /**
     * Ids are resolved from their names at runtime, so each click is matched by comparing against
     * getViewId results rather than constants.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_center_close")) {
            dismiss();
        } else if (id == getViewId("iv_center_service")) {
            LogUtil.iT(TAG, "客服:");
            AccountEventManager.getInstance().submitEvent(622);
            LoginFlowManager.getInstance().showService(mContext);
        } else if (id == getViewId("iv_center_copy")) {
            LogUtil.iT(TAG, "复制账号:");
            // The raw user id is copied, or an empty string when there is no user info, while the
            // label shows the formatted form.
            CommonUtils.copy(mContext, getUserId());
            AccountEventManager.getInstance().submitEvent(629);
            CommonUtils.centerToast(mContext, ResUtil.getStringValue(mContext, "account_string_copy_suc"));
        }
    }

    /**
     * A new adapter on every show picks up the current openCreatorCode setting.
     */
    @Override
    public void show() {
        super.show();
        CenterAdapter adapter = new CenterAdapter(getCenterItems());
        adapter.setItemCallback(this);
        mRvCenter.setAdapter(adapter);

        mTvCenterAccount.setText(AccountUtil.formatAccount(getUserId()));
        // The dot is seeded from the current count before listening begins, so it is right even if
        // no update arrives.
        controlServiceRed(AbSdkImpl.getInstance().getUnReadServiceMessageCount());

        AbSdkImpl.getInstance().addUnReadServiceMessageListener(mUnReadServiceMessageListener);
    }

    /**
     * Any positive count shows the dot; zero or a negative count hides it but keeps its space,
     * because INVISIBLE is used rather than GONE.
     */
    private void controlServiceRed(int count) {
        if (mIvCenterServiceRed != null) {
            mIvCenterServiceRed.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops unread updates from reaching this dialog after it closes.
        AbSdkImpl.getInstance().removeUnReadServiceMessageListener(mUnReadServiceMessageListener);
    }

    UnReadServiceMessageListener mUnReadServiceMessageListener = new UnReadServiceMessageListener() {
        @Override
        public void onUnreadServiceMessages(int messages) {
            controlServiceRed(messages);
        }
    };


    @Override
    public void onItemClick(CenterItem centerItem) {
        // Dismissing first also unregisters the unread listener before the next page opens.
        dismiss();
        if (centerItem == CenterItem.BIND) {
            AccountCenterManager.getInstance().bindAccount(mContext, true);
        } else {
            AccountCenterManager.getInstance().openPage(mContext, centerItem);
        }
    }

    private List<CenterItem> getCenterItems() {
        // For example, openCreatorCode false gives three entries, without MORE.
        if (AccountManager.getInstance().getParameter().openCreatorCode) {
            return Arrays.asList(CenterItem.BIND, CenterItem.SWITCH, CenterItem.SECURITY, CenterItem.MORE);
        }
        return Arrays.asList(CenterItem.BIND, CenterItem.SWITCH, CenterItem.SECURITY);
    }

    /**
     * Returns an empty string rather than failing when AccountManager holds no user info.
     */
    private String getUserId() {
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().userId;
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }


    @Override
    protected String getLayoutName() {
        return "account_dialog_center";
    }
}
