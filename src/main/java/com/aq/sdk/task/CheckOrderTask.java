/*
 * Asks the server to verify and consume an order, and retries on failure up to three attempts in
 * all, 3 seconds apart, on the main looper. A success, or one of the listed return codes, ends the
 * run through the callback's onSuccess with that code. Any other answer, or a network error, goes
 * to resend, which schedules another verifyOrder or gives up with onFail. postedTime is never
 * reset, so each instance covers a single run of attempts.
 */
package com.aq.sdk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.utils.LogUtil;

public class CheckOrderTask {
    /**
     * Bound to the main looper, so delayed retries run verifyOrder on the main thread.
     */
    Handler handler;
    private Context context;
    private CheckOrderCallback callback;
    private String url;
    private final BaseVerifyInfo verifyInfo;
    /**
     * Counts attempts including the first one, which is why it starts at 1.
     */
    private int postedTime = 1;
    private final int maxTime = 3;
    /**
     * Delay between attempts, in milliseconds.
     */
    private final int time = 3000;
    private final boolean showLoading;

    /**
     * Defaults to 1 here, unlike the other tasks whose version starts at 0.
     */
    private int version = 1;

    public void setVersion(int version) {
        this.version = version;
    }

    public CheckOrderTask(Context context, String url, boolean showLoading, BaseVerifyInfo verifyInfo, CheckOrderCallback callback) {
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.showLoading = showLoading;
        this.verifyInfo = verifyInfo;
    }
    /**
     * 验签接口
     **/
    public void verifyOrder() {
        //使用回调接口
        NetApiClient.verifyOrderByVersion(context,
                version,
                url,
                verifyInfo, showLoading, new ITaskListener() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        LogUtil.iT(TAG, "result.code：" + result.code);
                        // The listed codes also end the run as handled, and their code is passed
                        // to the callback.
                        if (result.success() || otherConsumeCode(result.code)) {//消耗成功
                            onOrderVerifySuccess(result.code);
                        } else {//消耗不成功  延时重试
                            resend();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        //网络异常  延时重试
                        resend();
                    }
                });
    }

    // 这些返回码也视为已处理，不再重试
    private boolean otherConsumeCode(String code) {
        return "A0430".equals(code)
                || "A0402".equals(code)
                || "A0342".equals(code)
                || "A0400".equals(code)
                || "A0443".equals(code);
    }

    private static final String TAG = CheckOrderTask.class.getSimpleName();

    /**
     * 延时重试验签
     */
    private void resend() {
        // Trace: after the first failure postedTime becomes 2 and a retry follows; after the
        // second it becomes 3 and a retry follows; after the third it becomes 4, which is above
        // maxTime, so onFail is called.
        postedTime++;
        LogUtil.iT(TAG, "resend   postedTime：" + postedTime);
        if (postedTime <= maxTime) { //  3次 内 发送 验签接口
            LogUtil.iT(TAG, "postDelayed");
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    verifyOrder();
                }
            }, time);
        } else {
            //  状态不对 && 超发次数
            onOrderVerifyFail();
        }
    }

    /**
     * onSuccess gets the server code, either a success code or one of the listed ones; onFail
     * comes only after all attempts are used.
     */
    public interface CheckOrderCallback {
        void onSuccess(String code);

        void onFail();
    }

    /**
     * 订单 消耗 成功
     */
    private void onOrderVerifySuccess(String code) {
        // With a null callback the outcome is dropped silently.
        if (callback != null)
            callback.onSuccess(code);

    }

    /**
     * 订单 消耗 失败
     **/
    private void onOrderVerifyFail() {
        if (callback != null)
            callback.onFail();
    }

}
