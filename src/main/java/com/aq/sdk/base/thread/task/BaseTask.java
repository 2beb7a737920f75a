/*
 * Runs one JSON POST on a BaseThread and delivers the parsed ResponseResult to an ITaskListener.
 * execute picks the body (a raw string, a RequestBean built from mContext, or one wrapping an
 * object), shows a loading dialog and hands mThread a Callable that calls
 * HttpPostUtil.postBackJson. The AsyncCallback then routes to dealSuccessResult or callBackFailed.
 * On success, Gson parses the JSON into ResponseResult of resultDataType. When mContext is an
 * Activity, dialog changes and listener calls are posted to its UI thread. mContext and mListener
 * must be set before execute, as the subclasses here do in their constructors.
 */
package com.aq.sdk.base.thread.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.aq.sdk.base.dialog.ProgressLoadingDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ParameterizedTypeImpl;
import com.aq.sdk.base.model.RequestBean;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.AsyncCallback;
import com.aq.sdk.base.thread.BaseThread;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.base.thread.utils.HttpPostUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 封装异步线程处理请求操作
 */
@SuppressWarnings("ALL")
public class BaseTask {

    private static final String TAG = BaseTask.class.getSimpleName();
    /**
     * Runs the request Callable and also receives the delay and deliver settings.
     */
    protected BaseThread mThread;
    /**
     * The dialog still appears only when mContext is an Activity that is not finishing.
     */
    protected boolean mShowLoading = true;
    protected ITaskListener mListener;
    /**
     * Created and dismissed only inside runOnUiThread blocks, and stays null until the first
     * showLoading runnable runs.
     */
    protected ProgressLoadingDialog mProgressDialog;
    /**
     * Picks where callbacks run: with null or a non-Activity Context the listener is called
     * directly on the thread that invokes the AsyncCallback, while an Activity gets them posted to
     * its UI thread.
     */
    public Context mContext;

    /**
     * 结果ResponseResult中的T类，如果没设置，则它的类为Object;
     */
    protected Class resultDataType;

    public BaseTask() {
        //默认使用最高优先级线程
        this.mThread = ThreadManager.getMaxPriority();
    }

    public BaseTask(BaseThread thread) {
        this.mThread = thread;
    }

    /**
     * showLoading must not be null, because it is unboxed into mShowLoading.
     */
    public BaseTask(BaseThread thread, Boolean showLoading) {
        this.mThread = thread;
        this.mShowLoading = showLoading;
    }

    /**
     * 显示网络Loading
     */
    protected void showLoading() {
        //只支持UI线程去创建View,然后thread拿UI线程
        if (mShowLoading && mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog = new ProgressLoadingDialog(mContext);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                });
            }
        }
    }

    /**
     * 隐藏网络Loading
     */
    protected void dismissDialog() {
        //只支持UI线程去创建View,然后thread拿UI线程
        if (mShowLoading && mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the case where showLoading never created or showed the dialog.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    public BaseTask setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
        return this;
    }

    private RequestHeader requestHeader;

    //设置请求头
    public BaseTask setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
        return this;
    }

    /**
     * Lazily creates a default header, so postBackJson always gets a non-null header, whose getMap
     * and validateHeader it reads.
     */
    private RequestHeader getRequestHeader() {
        if (requestHeader == null) {
            requestHeader = new RequestHeader();
        }
        return requestHeader;
    }

    private RequestBean requestBean;

    //设置请求的json
    private BaseTask setRequestBean(RequestBean requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    //获取请求的json
    private RequestBean getRequestBean(Context context) {
        if (requestBean == null) {
            requestBean = new RequestBean(context);
        }
        return requestBean;
    }

    /**
     * 使用字符形式的JSON发送给服务器进行请求数据
     */
    public void execute(final String url, final String relJson) {
        Log.e("execute", "execute");
        showLoading();
        //定义执行的任务
        Callable<JSONObject> callable = new Callable<JSONObject>() {
            // Executed through mThread.async; the header is read at this point, so one set before
            // execute is the one sent.
            @Override
            public JSONObject call() throws Exception {
                //使用http连接进行请求
                return HttpPostUtil.postBackJson(url, relJson, getRequestHeader());
            }
        };

        //定义回调方式
        AsyncCallback<JSONObject> asyncCallback = new AsyncCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.iT(TAG, "onSuccess");
                // dealSuccessResult hides the dialog itself before parsing.
                dealSuccessResult(result);
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "onFailed");
                // The dialog is hidden before the failure is reported, matching the success path.
                dismissDialog();
                callBackFailed(e);
            }
        };
        //执行
        mThread.async(callable, asyncCallback);
    }

    public void execute(final String url) {
        // A bare execute(url) reuses any earlier bean, while execute(url, obj) replaces it first.
        execute(url, getRequestBean(mContext).getRequest(mContext));//序列化新的请求参数
    }


    /**
     * 使用实体类进行发送给服务器进行请求数据
     */
    public <T> void execute(String url, T requestObj) {
        //序列化新的请求参数
        setRequestBean(new RequestBean(mContext, requestObj));
        // A String-typed requestObj never reaches here, because execute(String, String) is the
        // more specific overload and sends the string as the raw body.
        execute(url);
    }

    //处理请求成功
    private void dealSuccessResult(JSONObject result) {
        // Dismissed first, so the dialog closes before parsing whatever its outcome.
        dismissDialog();
        ResponseResult responseResult = translateJson(result);
        // A null parse result becomes a failure, so the listener gets either a result or an error.
        if (responseResult != null) {
            callBackSuccess(responseResult);
        } else {
            callBackFailed(new Exception("json解析ResponseResult对象失败"));
        }
    }

    //回调成功
    private void callBackSuccess(final ResponseResult data) {
        // Without a listener the result is dropped.
        if (mListener == null) {
            return;
        }
        if (mContext == null) {
            mListener.onSuccess(data);
            return;
        }
        // An Activity gets the callback on its UI thread so the listener may touch views.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onSuccess(data);
                }
            });

        } else {
            mListener.onSuccess(data);
        }
    }

    //回调失败
    private void callBackFailed(final Throwable throwable) {
        // Uses the same dispatch rules as callBackSuccess.
        if (mListener == null) {
            return;
        }
        if (mContext == null) {
            mListener.onFailed(throwable);
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailed(throwable);
                }
            });
        } else {
            mListener.onFailed(throwable);
        }
    }

    /**
     * 设置延时
     */
    public void setDelay(long delayMills) {
        mThread.setDelay(delayMills, TimeUnit.MILLISECONDS);
    }

    /**
     * 设置回调执行的线程池
     */
    public BaseTask setDeliver(Executor executor) {
        // Returns this so it can be chained with setShowLoading and setRequestHeader.
        mThread.setDeliver(executor);
        return this;
    }

    /**
     * 设置回调
     */
    public void setListener(ITaskListener listener) {
        mListener = listener;
    }


    /**
     * 将JSONObject转换成ResponseResult
     */
    @SuppressWarnings("unchecked")
    private ResponseResult<Object> translateJson(JSONObject jsonObject) {
        // Defaults the payload class to Object, so Gson maps the data to its generic forms such as
        // maps, lists, strings and doubles.
        if (resultDataType == null) {
            resultDataType = Object.class;
        }
        // Builds the runtime type ResponseResult<resultDataType>, e.g. ResponseResult<Foo> for a
        // task given Foo.class, since a bare Class cannot carry the generic argument for Gson.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(ResponseResult.class, new Class[]{resultDataType});

        // The JSONObject is turned back into text because Gson parses strings, not org.json
        // objects.
        return (ResponseResult<Object>) GsonFactory.getSingletonGson().fromJson(jsonObject.toString(), type);
    }
}
