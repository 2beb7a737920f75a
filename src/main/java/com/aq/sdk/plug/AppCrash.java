/*
 * Collects crash reports, keeps them in preferences as a single JSON array, and uploads them. init
 * installs this object as the process-wide default uncaught-exception handler, keeps the previous
 * one, and uploads any reports left over from an earlier run. On a crash, a report built from the
 * throwable's top stack frame and full trace is appended, saved and uploaded, and then the game is
 * killed. cpSaveCrashInfo appends a report supplied by the game in the same way. A successful
 * upload deletes the stored array; a failed one leaves it for the next init.
 */
package com.aq.sdk.plug;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.PreferencesHelper;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.utils.AbCommonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCrash implements Thread.UncaughtExceptionHandler {

    private static final String TAG = AppCrash.class.getSimpleName();
    /**
     * Name of the preferences store; together with EXTRA_MSG_KEY it locates the pending reports.
     */
    private static final String ERROR_LOG = "error_log";
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    private Context mContext;// 程序的Context对象
    private static AppCrash instance;
    /**
     * Set on every crash and only used for logging.
     */
    private long crashStart;

    /**
     * Key whose value is the JSON array text of all reports not yet confirmed as uploaded.
     */
    private final static String EXTRA_MSG_KEY = "error_msg_v2";
    private PreferencesHelper mPreferencesHelper;

    /**
     * mContext is read only once, here. An instance created before the application is available
     * keeps a null context, and uncaughtException then kills the game at once, with no wait and no
     * final save.
     */
    private AppCrash() {
        this.mContext = AbSdkImpl.getInstance().getApplication();
    }

    public static AppCrash getInstance() {
        if (null == instance) {
            instance = new AppCrash();
        }
        return instance;
    }


    public void init() {
        LogUtil.iT(TAG, "init()");
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mPreferencesHelper = new PreferencesHelper(AbSdkImpl.getInstance().getApplication(), ERROR_LOG);
        // Without an earlier handler, stored reports are not uploaded, but the handler installed
        // above stays in place.
        if (mDefaultHandler != null && mPreferencesHelper != null) {
            uploadData();
        } else {
            LogUtil.iT(TAG, "异常收集功能初始化失败");
        }
    }

    /**
     * 上传上次异常捕获信息
     */
    private void uploadData() {
        JSONArray errorMsg = getErrorMsg();
        if (errorMsg != null) {
            upLoadInfo(errorMsg);
        }
    }

    /**
     * 获取上次缓存的异常数据
     *
     * @return JSONArray
     */
    public JSONArray getErrorMsg() {
        // A missing key reads as "", so an empty value and a malformed one both return null rather
        // than an empty array. This needs mPreferencesHelper, which is created by init or by a
        // crash.
        String msg = mPreferencesHelper.getString(EXTRA_MSG_KEY, "");
        LogUtil.iT(TAG, "msg:" + msg);
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(msg)) {
            try {
                jsonArray = new JSONArray(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.iT(TAG, "缓存中的数据jsonArray:" + jsonArray);
        return jsonArray;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        crashStart = System.currentTimeMillis();
        // Creates the store lazily for a crash that arrives before init; if the application is
        // also unavailable, the store stays null.
        if (mPreferencesHelper == null && AbSdkImpl.getInstance().getApplication() != null) {
            mPreferencesHelper = new PreferencesHelper(AbSdkImpl.getInstance().getApplication(), ERROR_LOG);
        }
        LogUtil.iT(TAG, "crashStart:" + crashStart);
        // The process is ended here only when the report was handled and a previous handler
        // exists; otherwise the crash goes to the previous handler.
        if (handleException(ex) && mDefaultHandler != null) {
            LogUtil.iT(TAG, "handleException 返回true");
            if (mContext == null) {
                AbCommonUtil.killGame();
            } else {
                try {
                    // The pause gives the upload started in handleException time to answer. If
                    // onSuccess clears jsonArrayTemp in the meantime, the key stays removed;
                    // otherwise the reports are written back below so the next init retries them.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.iT(TAG, "程序退出前：jsonArrayTemp:" + jsonArrayTemp);
                if (jsonArrayTemp != null) {
                    mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArrayTemp.toString());
                }
                AbCommonUtil.killGame();
            }
        } else {
            LogUtil.iT(TAG, "没有处理则让系统默认的异常处理器来处理："
                    + thread.getName());
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误信息收集
     *
     * @param throwable Throwable
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            LogUtil.iT(TAG, "Throwable StackTrace is null");
            return false;
        }
        LogUtil.iT(TAG, "开始上传异常：" + throwable);
        // saveCrashInfo only builds the array, so it is persisted here before the upload starts.
        JSONArray jsonArray = saveCrashInfo(throwable);
        if (jsonArray != null) {
            mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArray.toString());
            upLoadInfo(jsonArray);
        }
        LogUtil.iT(TAG, "结束上传异常:");
        // Returns true even when no array was built, so every non-null throwable counts as
        // handled.
        return true;
    }


    /**
     * Reports passed to the latest upLoadInfo call; onSuccess clears it, so a non-null value at
     * exit means no success was seen.
     */
    private JSONArray jsonArrayTemp;

    private void upLoadInfo(JSONArray crashReports) {
        jsonArrayTemp = crashReports;
        Type type = new TypeToken<List<EventRequestData>>() {
        }.getType();
        // Converts the JSON array through Gson into EventRequestData objects for the request
        // wrapper.
        List<EventRequestData> resultList = GsonFactory.getSingletonGson().fromJson(crashReports.toString(), type);
        EventRequestDataWrapper exceptionRequestList = new EventRequestDataWrapper();
        exceptionRequestList.list = resultList;
        NetApiClient.postExceptionData(mContext, exceptionRequestList, new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                LogUtil.iT(TAG, "异常上传完毕:");
                jsonArrayTemp = null;
                mPreferencesHelper.removeKey(EXTRA_MSG_KEY);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failure only logs; the stored key is kept, so a later init retries these
                // reports.
                LogUtil.iT(TAG, "上传失败:");
            }
        });
    }

    /**
     * The game's own crash report (CpSaveCrashInfo's keys), appended to the stored reports and uploaded like a
     * Java crash.
     */
    public void cpSaveCrashInfo(Context context, JSONObject errorJson) {
        // Needs init to have run first. The game's entry is saved before the upload, so it
        // survives a failed upload.
        JSONArray jsonArray = getErrorMsg();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        jsonArray.put(getCpRequestData(errorJson));
        mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArray.toString());
        upLoadInfo(jsonArray);
    }

    private JSONObject getCpRequestData(JSONObject errorJson) {
        EventRequestData exceptionRequestData = new EventRequestData();
        exceptionRequestData.errorClassName = errorJson.optString("error_class_name", null);
        try {
            // optString returns "" for a missing key, so Integer.valueOf throws and the line
            // number stays unset; a value of "42" becomes 42.
            exceptionRequestData.errorLineNumber = Integer.valueOf(errorJson.optString("error_line_number"));
        } catch (NumberFormatException e) {
            LogUtil.iT(TAG, "error_line_number:" + e);
        }
        exceptionRequestData.errorMethodName = errorJson.optString("error_method_name", null);
        exceptionRequestData.exceptionClassName = errorJson.optString("exception_class_name", null);
        exceptionRequestData.content = errorJson.optString("content", null);
        exceptionRequestData.tags = "ck";
        exceptionRequestData.lastAction = BaseLibManager.GAME_LAST_ACTION;
        return exceptionRequestData.getJsonObject();
    }

    /**
     * 将异常信息追加到缓存的异常数据中
     *
     * @param ex Throwable
     */
    public JSONArray saveCrashInfo(Throwable ex) {
        // Saves nothing itself; callers persist the returned array. For example, two stored
        // reports plus this crash give a three-element array.
        JSONArray jsonArray = getErrorMsg();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        jsonArray.put(getExceptionRequestData(ex));
        return jsonArray;
    }

    private JSONObject getExceptionRequestData(Throwable ex) {
        EventRequestData exceptionRequestData = new EventRequestData();
        // With an empty stack trace, class, method and line stay unset, but content and exception
        // class are still filled in.
        if (ex.getStackTrace().length != 0) {
            StackTraceElement[] element = ex.getStackTrace();
            // Element 0 is the top frame, where the throwable was thrown.
            StackTraceElement fristStack = element[0];
            exceptionRequestData.errorClassName = fristStack.getClassName();
            exceptionRequestData.errorLineNumber = fristStack.getLineNumber();
            exceptionRequestData.errorMethodName = fristStack.getMethodName();
        }
        exceptionRequestData.content = getErrorInfo(ex);
        exceptionRequestData.exceptionClassName = ex.getClass().getName();
        exceptionRequestData.tags = "ck";
        exceptionRequestData.lastAction = BaseLibManager.GAME_LAST_ACTION;
        return exceptionRequestData.getJsonObject();
    }

    /**
     * 获取异常堆栈信息
     */
    private String getErrorInfo(Throwable throwable) {
        // Captures the whole printStackTrace output as text, including any causes.
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.close();
        String errorResult = writer.toString();
        LogUtil.iT(TAG, "getErrorInfo:" + errorResult);
        return errorResult;
    }

}
