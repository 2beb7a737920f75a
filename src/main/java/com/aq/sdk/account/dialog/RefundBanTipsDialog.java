/*
 * Shows a ban notice that cannot be cancelled, built from a BanHistory: its detail text, a contact
 * line and a countdown of the time left. show() copies the remaining seconds into a field, then
 * posts a runnable on a main-thread Handler. The runnable lowers the count, formats it with
 * AccountTimesUtil and posts itself again every second. The close button is the only way out; it
 * removes every pending callback before dismissing, so the ticking stops with the dialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.BanHistory;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.base.utils.ResUtil;

public class RefundBanTipsDialog extends BaseAccountDialog implements View.OnClickListener {
    private final BanHistory mBanHistory;
    private TextView mTvRefundBanContent;
    private TextView mTvRefundBanContact;
    private TextView mTvRefundBanTime;
    /**
     * Remaining ban time in seconds. It is reset from the BanHistory on each show() and lowered by
     * one on each tick.
     */
    private long seconds = 0;
    /**
     * Bound to the main looper, so the tick runnable may update the TextView directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RefundBanTipsDialog(Activity activity, BanHistory banHistory) {
        super(activity);
        mBanHistory = banHistory;
    }

    @Override
    protected void init() {
        // Back presses and outside touches are ignored, so the close button is the only way to
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);
        setContentView(rootView);
        initView();
    }

    @Override
    protected void initView() {
        mTvRefundBanContent = getView("tv_refund_ban_content");
        mTvRefundBanContact = getView("tv_refund_ban_contact");
        mTvRefundBanTime= getView("tv_refund_ban_time");
        // 设置 TextView 支持滚动
        mTvRefundBanContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btnRefundBanClose = getView("btn_refund_ban_close");
        btnRefundBanClose.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        seconds = mBanHistory.getTimeLeft();
        mTvRefundBanContent.setText(mBanHistory.getDetail());
        mTvRefundBanContact.setText(String.format(ResUtil.getStringValue(mContext, "account_string_contact_customer_service"),
                mBanHistory.getContactDetails()));

        final String banTimeLeft = ResUtil.getStringValue(mContext, "account_string_countdown");
        // The first tick runs at once and lowers the count before showing it. For example, a
        // getTimeLeft() of 3600 first shows the formatted value of 3599.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                seconds--;
                String time = AccountTimesUtil.secondFormatString(seconds);
                mTvRefundBanTime.setText(String.format(banTimeLeft, time));
                // Each run schedules the next one, so the countdown keeps going until onClick
                // removes the callbacks.
                mHandler.postDelayed(this, 1000);
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_refund_ban_close")){
            // Passing null clears every callback and message on this handler, including the
            // pending tick.
            mHandler.removeCallbacksAndMessages(null);
            dismiss();
        }
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_refund_ban_tips";
    }
}
