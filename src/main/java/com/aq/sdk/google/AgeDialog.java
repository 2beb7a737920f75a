/*
 * A dialog that collects the user's birth date and submits it to the server before a purchase can
 * go on. The pick button opens a date picker. The chosen date is stored in the check fields and
 * formatted into birthParam as yyyy-MM-dd. The confirm button refuses to submit while birthParam
 * is empty; otherwise it sends the date with the user id, token and PayInfo role id through
 * GooglePlayUtil.ageConfirm. Cancel, back and a successful submission all close the dialog and
 * report a pay failure to GooglePlaySdk, so the purchase has to be started again. A server
 * rejection or network error only shows a toast and leaves the dialog open.
 */
package com.aq.sdk.google;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.aq.sdk.GooglePlaySdk;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.model.AgeRequestData;
import com.aq.sdk.model.PayInfo;

import java.util.Calendar;
import java.util.Locale;

/**
 * description： 输入用户生日
 */
public class AgeDialog extends AbstractCommonDialog {

    private static final String TAG = AgeDialog.class.getSimpleName();

    private TextView tvBirthday;
    private Button btnCheck;
    private Button btnAgeCancel;
    private Button btnAgeAck;

    /**
     * Payment info from the caller; only its CP role id is read, for the age request.
     */
    private PayInfo param;
    /**
     * The last picked date, reused as the picker's starting date; it stays zero until the first
     * pick, which makes the picker fall back to a default.
     */
    private int checkYear;
    private int checkMonthOfYear;
    private int checkDayOfMonth;
    /**
     * The yyyy-MM-dd string sent to the server; it stays null until a date is chosen, which blocks
     * the confirm button.
     */
    private String birthParam;

    public AgeDialog(Activity context, PayInfo param) {
        super(context);
        this.param = param;
    }

    @Override protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_age_main");
    }

    @Override protected void initView() {
        tvBirthday = (TextView)rootView.findViewById(ResUtil.getViewId(mContext, "tvBirthdayTime"));
        btnCheck = (Button)rootView.findViewById(ResUtil.getViewId(mContext, "btnCheckBirthday"));
        btnAgeCancel = (Button)rootView.findViewById(
                ResUtil.getViewId(mContext, "btnAgeCancel"));
        btnAgeAck = (Button)rootView.findViewById(ResUtil.getViewId(mContext, "btnAgeAck"));

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                int ageStyle = ResUtil.getStyleId(mContext, "AgeDatePickerDialogStyle");
                // The current time from this calendar becomes the picker's upper limit.
                showDatePickerDialog(mContext, ageStyle, Calendar.getInstance(Locale.getDefault()));
            }
        });

        btnAgeCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cancel();
                // Cancelling ends the purchase attempt by reporting it as failed.
                GooglePlaySdk.getInstance().onGooglePayFail("cancel input birthday");
            }
        });

        btnAgeAck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Stops the request when no date has been picked yet and asks the user to choose
                // one.
                if (TextUtils.isEmpty(birthParam)) {
                    CommonUtils.showToast(mContext, "生年月日を選んでください！");
                    return;
                }
                AgeRequestData data = new AgeRequestData();
                data.userId = BaseLibManager.getInstance().getUserId(mContext);
                data.token = SpUtil.getUserToken(mContext);
                data.birthDate = birthParam;
                data.roleId = param.getCpRoleId();
                GooglePlayUtil.ageConfirm(mContext, data, new ITaskListener() {
                    @Override public void onSuccess(ResponseResult result) {
                        LogUtil.iT(TAG, "onSuccess");
                        // Even on success the dialog reports a pay failure, so the caller must
                        // relaunch the purchase now that the birth date is on record.
                        if (result.success()) {
                            cancel();
                            GooglePlaySdk.getInstance().onGooglePayFail("submit success，need to pay again");
                        }else {
                            CommonUtils.showCodeAndTipToast(mContext,result.code,result.tips);
                        }
                    }

                    @Override public void onFailed(Throwable e) {
                        LogUtil.iT(TAG, "onFailed");
                        // A transport failure shows a fixed error code and keeps the dialog open,
                        // so the user can press confirm again.
                        CommonUtils.showCodeAndTipToast(mContext, "1A0001", "通信エラー");
                    }
                });
            }
        });
    }


    /**
     * Opens a picker at the last chosen date, or at a default, and caps it at the given calendar's
     * time so that future dates cannot be picked.
     */
    public void showDatePickerDialog(Activity activity, int themeId, Calendar calendar) {
        // On first open it defaults to 1 January 1980; month 0 is January because DatePicker
        // months are zero-based.
        if (this.checkYear <= 0) {
            this.checkYear = 1980;
            this.checkMonthOfYear = 0;
            this.checkDayOfMonth = 1;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeId,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month,
                                          int dayOfMonth) {
                        LogUtil.iT(TAG, "您选择了：" + year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                        checkYear = year;
                        checkMonthOfYear = month;
                        checkDayOfMonth = dayOfMonth;
                        // Month and day are zero-padded to two digits; for example year 1990,
                        // month index 2 and day 5 give "1990-03-05".
                        birthParam = year + "-";
                        int realMonth = (month + 1);
                        if (realMonth < 10) {
                            birthParam += "0" + realMonth;
                        } else {
                            birthParam += realMonth;
                        }
                        birthParam += "-";
                        if (dayOfMonth < 10) {
                            birthParam += "0" + dayOfMonth;
                        } else {
                            birthParam += dayOfMonth;
                        }
                        LogUtil.iT(TAG, "birthParam=" + birthParam);
                        // The on-screen text is not padded, so the same date shows as 1990年3月5日.
                        String birthdayTime = year + "年" + realMonth + "月" + dayOfMonth + "日";
                        tvBirthday.setText(birthdayTime);
                    }
                }, this.checkYear, this.checkMonthOfYear, this.checkDayOfMonth);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Back behaves like cancel: it dismisses the dialog and reports the purchase as failed.
     */
    @Override public void onBackPressed() {
        dismiss();
        GooglePlaySdk.getInstance().onGooglePayFail("关闭提交生日界面");

    }
}
