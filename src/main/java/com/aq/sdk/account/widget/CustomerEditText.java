/*
 * Compound input row made of a left icon, a text field and two trailing icons, used as an account
 * field when type is 0 and as a password field for any other type. init reads XML attributes,
 * inflates the layout, finds the children by resource name and sets up the mode. In account mode,
 * the clear icon shows while the field has focus. Otherwise the more icon shows, but only when
 * setData has supplied a non-empty account list. Taps on either icon go to the CallBack. In
 * password mode, the end icon toggles whether the text is masked, and the clear icon stays hidden.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aq.sdk.account.R;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomerEditText extends LinearLayout implements View.OnClickListener {
    private final static String TAG = CustomerEditText.class.getSimpleName();
    private LinearLayout mLlCustomerEditRoot;
    private ImageView mIvCustomerEditLeft;
    private EditText mEtCustomerEdit;
    private ImageView mIvCustomerEditRight;
    private ImageView mIvCustomerEditEnd;
    /**
     * 0 selects account mode, and any other value selects password mode (see isAccountType).
     */
    private int mType;
    /**
     * Only its emptiness is read, to decide whether the more icon shows.
     */
    private List<GameAccount> mAccountList;

    /**
     * Delay in milliseconds before the icons react to a focus change.
     */
    public static final long DELAY_TIME = 150;

    public void setData(List<GameAccount> accountList) {
        this.mAccountList = accountList;

        // Applies the icon rule at once with the current focus instead of waiting for the next
        // focus change. This runs in either mode.
        controlEndIcon(mEtCustomerEdit.hasFocus());
    }

    public interface CallBack {
        void clickMore();

        void clearText();
    }

    /**
     * Optional. If it is unset, icon taps only change local state.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public CustomerEditText(Context context) {
        this(context, null);
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customerEdit);
        // A missing attribute gives resource id 0.
        int leftDrawable = ta.getResourceId(R.styleable.customerEdit_leftIcon, 0);
        String customerEditText = ta.getString(R.styleable.customerEdit_text);
        // Defaults to 0, which is account mode.
        mType = ta.getInt(R.styleable.customerEdit_type, 0);
        String hint = ta.getString(R.styleable.customerEdit_hint);
        int textColor = ta.getColor(R.styleable.customerEdit_textColor, Color.LTGRAY);
        ta.recycle();

        // Inflation must come before the lookups below, which find children by resource name.
        LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "layout_customer_edit"), this);
        mLlCustomerEditRoot = (LinearLayout) getView(context, "ll_customer_edit_root");
        mIvCustomerEditLeft = (ImageView) getView(context, "iv_customer_edit_left");
        mEtCustomerEdit = (EditText) getView(context, "et_customer_edit");
        mIvCustomerEditRight = (ImageView) getView(context, "iv_customer_edit_right");
        mIvCustomerEditEnd = (ImageView) getView(context, "iv_customer_edit_end");
        mIvCustomerEditRight.setOnClickListener(this);
        mIvCustomerEditEnd.setOnClickListener(this);

        LogUtil.iT(TAG, "type:" + mType);
        setLeftIcon(leftDrawable);
        LogUtil.iT(TAG, "init:" + mIvCustomerEditLeft);
        setText(customerEditText);

        setTextColor(textColor);

        setHint(hint);

        if (isAccountType()) {
            mIvCustomerEditRight.setImageResource(ResUtil.getDrawableId(
                    getContext()
                    , "account_close_gray_logo"));

            mIvCustomerEditEnd.setImageResource(ResUtil.getDrawableId(
                    getContext(),
                    "account_users_more"));

            // Sets the initial icons before any focus event arrives.
            controlEndIcon(mEtCustomerEdit.hasFocus());

            setFocusChangeListener(mEtCustomerEdit);
        } else {
            mIvCustomerEditRight.setVisibility(View.GONE);
            mIvCustomerEditEnd.setVisibility(View.VISIBLE);
            // Only the end icon responds in password mode.
            mIvCustomerEditRight.setClickable(false);
            mIvCustomerEditEnd.setClickable(true);

            // Password mode starts with the text masked.
            showPassword.set(false);
            controlPasswordVisibility(showPassword.get());
        }
    }

    public void setHint(String hint) {
        if (mEtCustomerEdit != null) {
            mEtCustomerEdit.setHint(hint);
        }
    }

    public void setTextColor(int textColor) {
        if (mEtCustomerEdit != null) {
            mEtCustomerEdit.setTextColor(textColor);
        }
    }

    public void setLeftIcon(int leftIcon) {
        if (mIvCustomerEditLeft != null) {
            mIvCustomerEditLeft.setImageResource(leftIcon);
        }
    }

    public void setText(String customerEditText) {
        if (mEtCustomerEdit != null) {
            mEtCustomerEdit.setText(customerEditText);
        }
    }

    public String getText() {
        if (mEtCustomerEdit != null) {
            // Returns the text trimmed of leading and trailing spaces, or an empty string if the
            // field is missing.
            return mEtCustomerEdit.getText().toString().trim();
        }
        return "";
    }

    /**
     * Uses the main looper, so the delayed icon updates run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void setFocusChangeListener(EditText etCustomerEdit) {
        etCustomerEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each focus change posts its own update and earlier posts are not cancelled, so
                // updates apply 150 ms later in the order they were posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controlEndIcon(hasFocus);
                    }
                }, DELAY_TIME);
            }
        });
    }

    private void controlEndIcon(boolean hasFocus) {
        if (hasFocus) {
            mIvCustomerEditRight.setVisibility(VISIBLE);
            mIvCustomerEditEnd.setVisibility(View.GONE);
        } else {
            LogUtil.iT(TAG, "mAccountList:" + mAccountList);
            // A null list and an empty list both hide the more icon.
            boolean hideEnd = mAccountList == null || mAccountList.isEmpty();
            mIvCustomerEditEnd.setVisibility(hideEnd ? View.GONE : VISIBLE);
            mIvCustomerEditRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId(getContext(), "iv_customer_edit_right")) {
            LogUtil.iT(TAG, "清空账号:");
            // In password mode, this icon is hidden and unclickable, so the branch acts only for
            // accounts.
            if (isAccountType()) {
                // The field is emptied before the callback runs, so the callback sees an empty
                // field.
                clearText();
                clear();
            }
        } else if (id == getViewId(getContext(), "iv_customer_edit_end")) {
            LogUtil.iT(TAG, "end:");
            if (isAccountType()) {
                LogUtil.iT(TAG, "更多账号:");
                clickEnd();
            } else {
                LogUtil.iT(TAG, "显示隐藏密码:");
                // Flips the stored state and then applies it. From masked, the first tap shows the
                // text and sets the closed-eye icon.
                showPassword.set(!showPassword.get());
                controlPasswordVisibility(showPassword.get());
            }
        }
    }

    private AtomicBoolean showPassword = new AtomicBoolean(false);

    private void controlPasswordVisibility(boolean show) {
        if (show) {
            mIvCustomerEditEnd.setImageResource(ResUtil.getDrawableId(getContext(),
                    "account_password_eye_close"));
            mEtCustomerEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The typeface is set again after each input-type change so that both modes show the
            // same sans-serif font.
            mEtCustomerEdit.setTypeface(Typeface.SANS_SERIF);
        } else {
            mIvCustomerEditEnd.setImageResource(ResUtil.getDrawableId(getContext(),
                    "account_password_eye_open"));
            mEtCustomerEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtCustomerEdit.setTypeface(Typeface.SANS_SERIF);
        }
    }

    public int getRootWidth() {
        // This is the measured width, so it is 0 before the first layout pass.
        return mLlCustomerEditRoot.getMeasuredWidth();
    }

    public LinearLayout getLlCustomerEditRoot() {
        return mLlCustomerEditRoot;
    }

    public void clearText() {
        setText("");
    }

    private int getViewId(Context context, String resName) {
        return ResUtil.getViewId(context, resName);
    }

    private View getView(Context context, String resName) {
        return findViewById(getViewId(context, resName));
    }

    private boolean isAccountType() {
        return mType == 0;
    }

    private void clickEnd() {
        if (mCallBack != null) {
            mCallBack.clickMore();
        }
    }

    private void clear() {
        if (mCallBack != null) {
            mCallBack.clearText();
        }
    }
}
