/*
 * Entry page of the network check. "Start check" closes this page and opens CheckWaitingPage with
 * no URL, which means default detection. "Custom check" parses the typed address as a URL and
 * passes it to CheckWaitingPage. The custom button is clickable and styled active only while the
 * address field has text. Both buttons ignore rapid repeat taps and report an analytics event
 * before moving on.
 */
package com.lq.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.lq.NetCheckUtil;
import com.lq.util.ToastUtil;
import com.twitter.sdk.android.core.UniRUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 检测设置主页面
 */
public class CheckMainPage extends AbstractCommonDialog {
    private static final String TAG = CheckMainPage.class.getSimpleName();
    /**
     * Address field whose text drives both the custom button's state and the URL parsed in
     * startCustomCheck.
     */
    private EditText edAddress;
    private TextView tvCustomCheck;


    public CheckMainPage(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return UniRUtil.getLayoutId(mContext, "dialog_net_check_main");
    }

    @Override
    protected void initView() {
        // Views are found by resource id name; a cast fails if the layout uses a different widget
        // type.
        TextView tvStartCheck = (TextView) getView("tv_net_check_start_check");
        tvCustomCheck = (TextView) getView("tv_net_check_custom_check");
        LinearLayout llBack = (LinearLayout) getView("ll_back");
        edAddress = (EditText) getView("et_net_address");

        tvStartCheck.setOnClickListener(v -> {
            // Repeat taps judged too quick by NetCheckUtil.isDoubleClick are dropped, so a second
            // waiting page is not opened.
            if (NetCheckUtil.isDoubleClick()) {
                NetCheckUtil.iT(TAG, "点击太频繁");
                return;
            }
            // Event 641 marks the default check. The custom path sends 640, and only after its URL
            // has parsed.
            AnalyticsDataApi.submitEvent(641);
            startCheck();

        });
        tvCustomCheck.setOnClickListener(v -> {
            if (NetCheckUtil.isDoubleClick()) {
                NetCheckUtil.iT(TAG, "点击太频繁");
                return;
            }
            startCustomCheck();

        });
        llBack.setOnClickListener(v -> {
            dismiss();
        });
        inputListener();
        // This must come after setOnClickListener, which makes a view clickable again. The field
        // starts empty, so the button starts disabled.
        tvCustomCheck.setClickable(false);
    }

    private void inputListener() {
        edAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                NetCheckUtil.iT(TAG, "beforeTextChanged: 输入前" + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NetCheckUtil.iT(TAG, "beforeTextChanged: 输入中" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                NetCheckUtil.iT(TAG, "beforeTextChanged: 输入后" + s.toString());
                // Whitespace-only text counts as non-empty here and enables the button.
                // startCustomCheck trims it and then shows the format error.
                if (TextUtils.isEmpty(s.toString())) {
                    changeStyle(false);
                } else {
                    changeStyle(true);
                }
            }
        });
    }

    /**
     * 改变点击检测的样式
     *
     * @param canClick true 可点击，false 不可点击
     */
    private void changeStyle(boolean canClick) {
        // A view that is not clickable does not deliver clicks, so the listener only fires while
        // text is present.
        tvCustomCheck.setClickable(canClick);
        if (canClick) {
            int blueBgId = UniRUtil.getDrawableId(mContext, "net_check_blue_bg");
            int colorId = UniRUtil.getColorId(mContext, "net_check_color_white");
            tvCustomCheck.setBackgroundResource(blueBgId);
            ColorStateList colors = mContext.getResources().getColorStateList(colorId);
            tvCustomCheck.setTextColor(colors);
        } else {
            int darkBgId = UniRUtil.getDrawableId(mContext, "net_check_dark_bg");
            int colorId = UniRUtil.getColorId(mContext, "net_check_text_color_gray");
            tvCustomCheck.setBackgroundResource(darkBgId);
            ColorStateList colors = mContext.getResources().getColorStateList(colorId);
            tvCustomCheck.setTextColor(colors);
        }
    }

    private void startCustomCheck() {
        // The address is trimmed before the empty check and before parsing.
        String str = edAddress.getText().toString().trim();
        //解析一下成功就开始检测
        if (TextUtils.isEmpty(str)) {
            String net_check_ip_format_err_tips = UniRUtil.getStringValue(mContext, "net_check_ip_format_err_tips");
            ToastUtil.getInstance(mContext).showPosition(net_check_ip_format_err_tips);
            return;
        }
        try {
            URL url = new URL(str);
            // This page is dismissed before the waiting page is shown, so only one check dialog is
            // visible.
            dismiss();
            AnalyticsDataApi.submitEvent(640);
            new CheckWaitingPage(mContext, url).show();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            String net_check_ip_format_err_tips = UniRUtil.getStringValue(mContext, "net_check_ip_format_err_tips");
            ToastUtil.getInstance(mContext).showPosition(net_check_ip_format_err_tips);
        }


    }

    private void startCheck() {
        dismiss();
        // A null URL tells CheckWaitingPage to run the default detection.
        new CheckWaitingPage(mContext, null).show();
    }

}
