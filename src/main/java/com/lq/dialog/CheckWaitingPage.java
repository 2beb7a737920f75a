/*
 * Progress page shown while a network detection runs. Creating the view starts a 20-second
 * countdown that fills the progress bar. show() starts either custom or default detection 500 ms
 * later, depending on whether a URL was given. The detection callback and the countdown's end both
 * call showResult, and only the first to arrive replaces this dialog with CheckResultPage. Closing
 * the page cancels the countdown.
 */
package com.lq.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lq.LqNetDetectManager;
import com.lq.NetCheckUtil;
import com.lq.itfaces.LqNetDetectSdkListener;
import com.twitter.sdk.android.core.UniRUtil;

import java.net.URL;

import org.json.JSONObject;

/**
 * 检测进行时页面
 */
public class CheckWaitingPage extends AbstractCommonDialog {
    private static final String TAG = CheckWaitingPage.class.getSimpleName();
    //总进度数（毫秒）
    private final int mCount = 20 * 1000;
    //倒计时回调间隔
    private int mInterval = 25;
    private CountDownTimer mCountDownTimer;
    private ProgressBar progressBar;
    private URL url;
    /**
     * Set once the result page has been opened; read and written only inside the UI-thread
     * runnable in showResult.
     */
    boolean showResult = false;


    public CheckWaitingPage(Activity context, URL url) {
        super(context);
        this.url = url;
    }


    private void startCustom() {
        LqNetDetectManager.getInstance().startCustomDetect(url, new LqNetDetectSdkListener() {
            @Override
            public void onNetworkDetectResult(JSONObject result) {
                NetCheckUtil.iT(TAG, " custom onNetworkDetectResult result:" + result.toString());
                // The detection JSON is only logged; the result page does not receive it.
                showResult();

            }
        });
    }

    private void startDefaultDetect() {

        LqNetDetectManager.getInstance().startNetworkDetect(new LqNetDetectSdkListener() {
            @Override
            public void onNetworkDetectResult(JSONObject result) {
                NetCheckUtil.iT(TAG, " default  onNetworkDetectResult result:" + result.toString());
                showResult();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return UniRUtil.getLayoutId(mContext, "dialog_net_check_waiting");
    }


    @Override
    protected void initView() {
        LinearLayout llBack = (LinearLayout) getView("ll_back");
        progressBar = (ProgressBar) getView("pb_loading");
        // The maximum must be set before the timer starts writing progress values.
        progressBar.setMax(mCount);
        llBack.setOnClickListener(v -> dismiss());
        // initView runs during onCreate on the first show(), so the countdown begins before
        // detection's 500 ms delay ends.
        startProgress();

    }

    @Override
    public void show() {
        super.show();
        // Detection starts 500 ms after the dialog is shown. A result that arrives after the
        // dialog has closed is dropped by the isShowing check in showResult.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    startDefaultDetect();
                } else {
                    startCustom();
                }
            }
        }, 500);

    }

    /**
     * 进度条动画
     */
    private void startProgress() {

        NetCheckUtil.iT(TAG, "mCount:" + mCount);
        NetCheckUtil.iT(TAG, "mInterval:" + mInterval);
        mCountDownTimer = new CountDownTimer(mCount, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time becomes progress, e.g. 15000 ms left gives 5000 of 20000, a quarter
                // of the bar.
                progressBar.setProgress((int) (mCount - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of the maximum, so the bar is filled explicitly
                // here.
                progressBar.setProgress(mCount);
                NetCheckUtil.iT(TAG, "onFinish:");
                // This is the 20-second timeout path: the result page opens even if detection has
                // not reported.
                showResult();

            }
        };
        mCountDownTimer.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is null if the dialog closes before initView has run. Cancelling it stops
        // onFinish from opening a result page later.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    //显示结果
    synchronized private void showResult() {
        if (mContext == null) {
            NetCheckUtil.iT(TAG, "mContext 异常");
            return;
        }
        if (!isShowing()) {
            NetCheckUtil.iT(TAG, "界面中途已关闭，不再显示结果框");
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first posted runnable sets the flag and opens the result page, and any later
                // one does nothing. This makes the timeout and the detection result mutually
                // exclusive.
                if (!showResult) {
                    showResult = true;
                    // dismiss() also cancels the countdown, so onFinish cannot trigger a second
                    // attempt.
                    dismiss();
                    new CheckResultPage(mContext).show();
                }
            }
        });

    }

}
