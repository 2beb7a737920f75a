/*
 * Decides whether to show the forum poster, requests its data from the server and opens a
 * WebForumDialog with the returned jump URL. When the dialog is to show its checkbox, a once-a-day
 * guard compares today's date with a stored day, so the automatic popup is skipped on the same
 * day.
 */
package com.aq.sdk.base.forum;

import android.app.Activity;
import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.forum.dialog.WebForumDialog;
import com.aq.sdk.base.forum.model.ForumRequestData;
import com.aq.sdk.base.forum.model.ForumResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ForumManager {
    private static ForumManager sInstance;
    private static final String TAG = ForumManager.class.getSimpleName();
    public static ForumManager getInstance() {
        if (sInstance == null) {
            sInstance = new ForumManager();
        }
        return sInstance;
    }

    public void showForum(final Activity activity,final boolean showCheckBox) {
        // Only checkbox popups are gated by the date; a call with showCheckBox false always makes
        // the request.
        if (showCheckBox){
            if (!couldShowPopup(activity)){
                LogUtil.iT(TAG,"showForum ,已经点击了今日不弹出");
                return;
            }

        }
        ForumRequestData data = new ForumRequestData();
        data.userId = BaseLibManager.getInstance().getUserId(activity);
        data.token = SpUtil.getUserToken(activity);
        // The last argument is the inverse of showCheckBox; the dialog is created only when the
        // response reports success, otherwise its description is logged.
        NetApiClient.getForum(activity, data, new ITaskListener<ForumResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ForumResponseData> obj) {
                if (obj.success()) {
                    new WebForumDialog(activity,showCheckBox,obj.data.posterJumpUrl).show();
                } else {
                    LogUtil.iT(TAG,obj.description);
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                LogUtil.iT(TAG, "onFailed  "+ex);
            }
        },!showCheckBox);

    }
    /**
     * 检查记录的日期和现在的日期是同一天判断是否发起请求
     * @return true,表示可以自动弹窗请求接口
     * false,表示已经记录了同一天的已经不弹窗不请求接口了
     */
    public static boolean couldShowPopup(Context activity){
        // Today's date is formatted as yyyyMMdd in the device's default time zone and compared
        // with the stored string; a null or different stored value returns true, a match returns
        // false.
        String recordDay=SpUtil.getPopupCurrentDay(activity);
        Date currentDate=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        //不一样
        return !dateFormat.format(currentDate).equals(recordDay);
    }

}
