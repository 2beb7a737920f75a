/*
 * Static helpers for the account screens: regex checks on email, password, account, pass account
 * and creator code input; keyboard hiding and a test for touches outside a focused EditText; dp
 * and px conversion; shortened or masked account text and error tips for display; toasts from
 * resource names; delayed posts to the main thread; and a small HTML page for a failed web view
 * load. The only shared state is one Handler on the main looper.
 */
package com.aq.sdk.account.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.toast.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountUtil {
    private static final String TAG = AccountUtil.class.getSimpleName();

    /**
     * 验证邮箱
     */
    public static boolean checkEmail(String mail) {
        final String REGEX = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9._%+-]+\\.[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(mail);

        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证密码
     */
    public static boolean checkPassword(String password) {
        int length = password.length();
        // Only 6 to 16 ASCII letters or digits pass; any symbol or space fails.
        if (length < 6 || length > 16) {
            return false;
        } else {
            final String REGEX = "^[a-zA-Z0-9]{6,16}$";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(password);

            if (matcher.matches()) {
                return true;
            }
            return false;
        }
    }

    /**
     * 账号校验
     */
    public static boolean checkAccount(String account) {
        // A letter or digit first, then 5 to 49 letters, digits or '-', '@', '.', '_', so 6 to 50
        // characters in all.
        final String REGEX = "^[a-zA-Z\\d][a-zA-Z\\d\\-\\@\\.\\_]{5,49}$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(account);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    public static boolean checkTthAccount(String account) {
        // Same character rules as checkAccount, but 6 to 24 characters in all.
        final String REGEX = "^[a-zA-Z\\d][a-zA-Z\\d\\-\\@\\.\\_]{5,23}$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(account);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证创建者码
     */
    public static boolean checkCreatorCode(String code) {
        // One or more ASCII letters or digits; an empty string fails.
        final String REGEX = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(code);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 点击空白隐藏键盘
     *
     * @param context
     * @param views
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        // A null list does nothing.
        if (views == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    //===================================================================

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density
            // 2.75 gives 27.5 + 0.5, so 28 px. On any exception the value is returned unscaled.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;

        }
    }

    public static int px2dp(Context context, float pxValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, so 10 dp.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }


    /**
     * 判断点击位置是否在输入框之外
     *
     * @param view 焦点视图
     * @param ev   手势事件
     * @return
     */
    public static boolean isShouldHideInput(View view, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch falls outside it;
        // the bounds are strict, so a touch exactly on an edge counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int height = view.getHeight();
            int bottom = height + top;
            int width = view.getWidth();
            int right = width + left;

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏输入键盘
     *
     * @param context
     * @param v       焦点视图
     * @return
     */
    public static Boolean hideInputMethod(Context context, View v) {
        // Focus is cleared before the keyboard is hidden for the view's window; the result is
        // always false.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    public static String formatTips(String code, String errorMsg) {
        // The message comes first, for example ("A0001", "Failed") gives "Failed(A0001)".
        return String.format("%1$s(%2$s)", errorMsg, code);
    }

    public static void showImageToast(Activity activity, String strargs) {
        int imagetoastlayout_id = ResUtil.getLayoutId(activity, "account_image_toast");
        ToastUtils.setView(imagetoastlayout_id);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(strargs);
    }

    public static void showToastForResName(Activity activity, String strResName) {
        String strVal = ResUtil.getStringValue(activity, strResName);
        CommonUtils.showToast(activity, strVal);
    }


    /**
     * True only for the two listed codes; a null code gives false.
     */
    public static boolean isTokenInvalid(String code) {
        return "A0230".equals(code) || "A0200".equals(code);
    }


    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread after 1000
     * ms, whichever thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable) {
        HANDLER.postDelayed(runnable, 1000);
    }

    public static String formatAccount(String fullAccount) {
        // Over 19 characters keeps the first 19 plus "...", 22 characters in all.
        if (fullAccount.length() > 19) {
            return fullAccount.substring(0, 19) + "...";
        }

        return fullAccount;
    }

    //be told that account is mobile
    public static String formatEmail(String fullAccount) {
        // Without '@' the first and last two characters surround "****", so "abcdefgh" becomes
        // "ab****gh"; the input needs at least two characters.
        if (!fullAccount.contains("@")) {
            return fullAccount.substring(0, 2) + "****" + fullAccount.substring(fullAccount.length() - 2) ;
        }
        int atPos = fullAccount.indexOf("@");
        LogUtil.iT(TAG, "formatEmail:"+atPos);
        if (atPos == 1) {
            return format(fullAccount);
        } else if (2 <= atPos && atPos <= 4) {
            return format(fullAccount.substring(0, 1) + "****" + fullAccount.substring(atPos));
        } else {
            return format(fullAccount.substring(0, 2) + "****" + fullAccount.substring(atPos - 2));
        }
    }

    private static String format(String account) {
        if (account.length() > 30) {
            return account.substring(0, 30) + "...";
        }
        return account;
    }

    public static String getWebViewLoadFailStr(Activity activity) {
        // Builds a minimal page scaled to the device width with zoom off, showing the
        // base_net_tips_text string centered in grey.
        String stringValue = ResUtil.getStringValue(activity, "base_net_tips_text");

        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<html><head><meta http-equiv='X-UA-Compatible' content='IE=edge; charset=utf-8'>")
        .append("<meta name='viewport' content='initial-scale=1.0, maximum-scale=1, user-scalable=no'>")
                .append("<style>\n" +
                        "        h5 {\n" +
                        "            text-align: center;\n" +
                        "            color: #5E5E5E;\n" +
                        "        }\n" +
                        "    </style>")
                .append("<meta charset='utf-8'  content='1'></head><body> ")
                .append("<h5>").append(stringValue).append("</h5>")
                .append("  </body></html>");
        return stringBuffer.toString();
    }

}
