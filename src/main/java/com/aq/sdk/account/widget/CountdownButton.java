/*
 * Button that, once start() is called, disables itself and shows the seconds left in a format
 * string until a CountDownTimer finishes. Settings come from XML attributes in init or from the
 * setters, and start() builds a fresh timer from the current count, interval and format each time.
 * While a countdown runs, the isCountDownNow flag makes setEnabled ignore calls, so nothing can
 * re-enable the button early. onFinish and removeCountDown clear the flag and restore the enabled
 * state and text. Detaching from the window cancels a running countdown.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.aq.sdk.account.R;

import java.util.Locale;

/**
 * 可计时Button
 */
public class CountdownButton extends AppCompatButton {
    private static final String TAG = CountdownButton.class.getSimpleName();
    private static final String DEFAULT_COUNT_FORMAT = "%d";
    private static final long DEFAULT_COUNT = 60 * 1000;
    private static final long DEFAULT_INTERVAL = 1000;
    private CountDownTimer mCountDownTimer;
    private String mCountDownFormat = DEFAULT_COUNT_FORMAT;
    private long mCount;
    private long mInterval;
    private boolean mEnableCountDown = true;
    private String mFinishText;
    private String mBeginText;

    /**
     * Skips init, so no timer is created and start() does nothing, and mCount and mInterval stay
     * 0.
     */
    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        mCountDownFormat = ta.getString(R.styleable.CountDownButton_countDownFormat);
        if (mCountDownFormat == null) {
            mCountDownFormat = DEFAULT_COUNT_FORMAT;
        }
        mFinishText = ta.getString(R.styleable.CountDownButton_finishText);
        mBeginText = ta.getString(R.styleable.CountDownButton_beginText);
        if (ta.hasValue(R.styleable.CountDownButton_countDown)) {
            // The count is read only when the attribute is present. Otherwise it stays 0, and the
            // check below turns counting off.
            mCount = (int) ta.getFloat(R.styleable.CountDownButton_countDown,
                    DEFAULT_COUNT);
        }
        mInterval = (int) ta.getFloat(R.styleable.CountDownButton_countDownInterval
                , DEFAULT_INTERVAL);
        // Counting is allowed only when the total exceeds one tick and the XML flag, which
        // defaults to true, agrees. For example, 60000 over 1000 ms qualifies, but 1000 over 1000
        // does not.
        mEnableCountDown = mCount > mInterval && ta.getBoolean(
                R.styleable.CountDownButton_enableCountDown
                , true);
        ta.recycle();
        if (mCountDownTimer == null) {
            // The timer is rebuilt in start(), so later setCount, setInterval and setCountDown
            // values take effect.
            mCountDownTimer = newCountDownTimer();
        }
        initStatus();
    }

    private CountDownTimer newCountDownTimer() {
        return new CountDownTimer(mCount, mInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated: 59500 ms shows 59 with the default %d
                    // format.
                    setText(String.format(Locale.CHINA, mCountDownFormat, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // The flag must be cleared before setEnabled(true), or the guard in setEnabled
                    // would drop the call.
                    isCountDownNow = false;
                    setEnabled(true);
                    // Without a finish text, the last number shown stays on the button.
                    setText(TextUtils.isEmpty(mFinishText)
                            ? getText().toString()
                            : mFinishText);
                }
            };
    }

    /**
     * Shows the begin text and enables the button. It does not cancel a running timer.
     */
    public void initStatus() {
        setText(mBeginText);
        setEnabled(true);
        isCountDownNow = false;
    }

    private View.OnClickListener onClickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.onClickListener = l;
    }

    public void start() {
        if (mEnableCountDown) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = newCountDownTimer();
                mCountDownTimer.start();
                // setEnabled(false) runs before the flag is set, because once the flag is set the
                // guard would ignore the call.
                setEnabled(false);
                isCountDownNow = true;
            }
        }
    }

    public void setEnableCountDown(boolean enable) {
        // Enabling is refused unless count exceeds interval, so set both values before calling
        // this. setCountDown does it in that order.
        mEnableCountDown = mCount > mInterval && enable;
    }

    public void setCountDownFormat(String countDownFormat) {
        mCountDownFormat = countDownFormat;
    }

    /**
     * Takes effect at the next start(), which rebuilds the timer. mEnableCountDown is not
     * recomputed here.
     */
    public void setCount(long count) {
        mCount = count;
    }

    /**
     * Like setCount, this applies at the next start() and does not re-check mEnableCountDown.
     */
    public void setInterval(long interval) {
        mInterval = interval;
    }

    private boolean isCountDownNow;

    public boolean isCountDownNow() {
        return isCountDownNow;
    }

    /**
     * Stores all timer values and then re-checks enablement, so a count that is not above the
     * interval leaves start() inert.
     */
    public void setCountDown(long count, long countDownInterval,
                             String countDownFormat) {
        mCount = count;
        mCountDownFormat = countDownFormat;
        mInterval = countDownInterval;
        setEnableCountDown(true);
    }

    public void setFinishText(String finishText) {
        mFinishText = finishText;
    }

    public void removeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The flag is cleared before setEnabled(true) so that the guard lets the re-enable
        // through.
        isCountDownNow = false;
        setEnabled(true);
        setText(TextUtils.isEmpty(mFinishText) ? getText().toString() : mFinishText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calls are ignored while counting, so the button stays disabled for the whole countdown.
        if (isCountDownNow()) {
            return;
        }
        super.setEnabled(enabled);
        // Clickability follows the enabled state, so a disabled button also stops receiving
        // clicks.
        setClickable(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so its callbacks stop updating a view that is no longer shown.
        removeCountDown();
        super.onDetachedFromWindow();
    }
}
