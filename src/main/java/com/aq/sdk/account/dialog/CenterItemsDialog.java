/*
 * Shows one list of account center entries in a RecyclerView, choosing the entries from the
 * CenterItemType given to the constructor. For SECURITY the list is NETWORK and LOGOFF when there
 * is no user or the account is empty, and otherwise PASSWORD, EMAIL, NETWORK and LOGOFF; for MORE
 * it is CREATOR alone. A tap on LOGOFF, NETWORK or CREATOR is handed to AccountCenterManager while
 * this dialog stays open. A tap on any other item closes the dialog and opens that item's page.
 * The close icon leads back to the main account center.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.CenterAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.CenterItemType;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.widget.NoScrollLinearLayoutManager;
import com.aq.sdk.account.widget.SpacesItemDecoration;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 账号中心弹窗: 根据不同的入口弹出不同的页面
 */
public class CenterItemsDialog extends BaseAccountDialog implements ItemCallback<CenterItem>, View.OnClickListener {

    private static final String TAG = CenterItemsDialog.class.getSimpleName();

    private final CenterItemType mCenterItemType;

    private RecyclerView mRvCenterItems;

    /**
     * Both lists are built once, in initView, from the user info stored at that time; a login
     * change after that is not reflected.
     */
    private List<CenterItem> securityCenterItems;
    private List<CenterItem> moreCenterItems;

    public CenterItemsDialog(Activity context, CenterItemType type) {
        super(context);

        this.mCenterItemType = type;
    }

    @Override
    protected void initView() {
        ImageView mIvCenterItemsClose = getView("iv_center_items_close");
        mRvCenterItems = getView("rv_center_items");

        // A NoScrollLinearLayoutManager is used, and the 6 dp gap between items is converted to
        // pixels for the current screen density.
        mRvCenterItems.setLayoutManager(new NoScrollLinearLayoutManager(mContext));
        mRvCenterItems.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 6)));

        // These must be set before the adapter is made, because getCenterItemTypes only returns
        // the stored fields.
        securityCenterItems = getSecurityCenterItems();
        moreCenterItems = getMoreCenterItems();
        CenterAdapter adapter = new CenterAdapter(getCenterItemTypes());
        adapter.setItemCallback(this);
        mRvCenterItems.setAdapter(adapter);

        mIvCenterItemsClose.setOnClickListener(this);
    }

    @Override
    public void onItemClick(CenterItem item) {
        LogUtil.iT(TAG, "点击:" + item);

        if (item == CenterItem.LOGOFF) {
            //注销弹窗
            AccountCenterManager.getInstance().logoff(mContext, this);
        } else if (item == CenterItem.NETWORK) {
            AccountCenterManager.getInstance().networkDetect(mContext);
        } else if (item == CenterItem.CREATOR) {
            AccountCenterManager.getInstance().creatorCode(mContext, this);
        } else {
            // For example PASSWORD or EMAIL: the list closes first, then the matching page opens.
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, item);
        }
    }

    private List<CenterItem> getCenterItemTypes() {
        if (mCenterItemType == CenterItemType.SECURITY) {
            return securityCenterItems;
        } else if (mCenterItemType == CenterItemType.MORE) {
            return moreCenterItems;
        } else {
            // Any type other than SECURITY or MORE gives null, which is passed to CenterAdapter as
            // is.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_center_items_close")) {
            dismiss();
            AccountCenterManager.getInstance().openAccountCenter(mContext);
        }
    }

    private List<CenterItem> getSecurityCenterItems() {
        // A user with account "" counts like no user at all: PASSWORD and EMAIL are left out, so 2
        // entries are shown instead of 4.
        if (getUserInfo() == null || TextUtils.isEmpty(getUserInfo().getAccount())) {
            return Arrays.asList(CenterItem.NETWORK, CenterItem.LOGOFF);
        } else {
            return Arrays.asList(CenterItem.PASSWORD, CenterItem.EMAIL, CenterItem.NETWORK, CenterItem.LOGOFF);
        }
    }

    private List<CenterItem> getMoreCenterItems() {
       // Arrays.asList gives a fixed-size list, so items cannot be added to it later.
       return Arrays.asList(CenterItem.CREATOR);
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_center_items";
    }

}
