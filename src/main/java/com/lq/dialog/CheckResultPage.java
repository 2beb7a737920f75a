/*
 * Final page of the network check, with a back button that closes it. Its copy button puts the uid
 * from LqConfigManager.getInfo() on the clipboard and shows a success toast.
 */
package com.lq.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.sls.android.core.configuration.UserInfo;
import com.lq.NetCheckUtil;
import com.lq.config.LqConfigManager;
import com.lq.util.ToastUtil;
import com.twitter.sdk.android.core.UniRUtil;

/**
 * 检测结果页面
 */
public class CheckResultPage extends AbstractCommonDialog {

    public CheckResultPage(Activity context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return UniRUtil.getLayoutId(mContext, "dialog_net_check_result");
    }

    @Override
    protected void initView() {
        LinearLayout llBack = (LinearLayout) getView("ll_back");
        TextView copy = (TextView) getView("tv_net_check_copy");
        llBack.setOnClickListener(v -> {
            dismiss();
        });
        copy.setOnClickListener(v -> {
            UserInfo info = LqConfigManager.getInfo();
            // When there is no info or the uid is empty, the tap does nothing: no copy and no
            // toast.
            if (info != null && !TextUtils.isEmpty(info.uid)) {
                NetCheckUtil.copy(mContext, info.uid);
                ToastUtil.getInstance(mContext).showPosition(UniRUtil.getStringValue(mContext, "net_check_copy_suc"));
            }
        });
    }
}
