/*
 * Shows a full-screen network check page that starts a probe through the UNSDK singleton and
 * reports its result. Tapping start checks for a non-empty IP list and the SDK state, then shows a
 * progress dialog whose bar ticks up on a handler while the SDK works. The listener installed here
 * receives the result, fills in the page, jumps the bar to full and closes the progress dialog.
 * The result string is kept so the copy button can put it on the clipboard, and cancelling stops
 * the SDK and resets the page.
 */
package com.un.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.un.sdk.Interface.IUNSDKListener;
import com.un.sdk.UNSDK;
import com.twitter.sdk.android.core.UniRUtil;

public class UNNetworkCheckDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = UNNetworkCheckDialog.class.getSimpleName();

    /**
     * Set by the constructor, so it refers to the most recently constructed dialog.
     */
    public static UNNetworkCheckDialog INSTANCE;

    private ImageView account_network_state;
    private ImageButton account_network_back;
    private TextView tv_account_network_start;
    private TextView tv_account_network_copy;
    private TextView tv_account_network_text;
    private TextView tv_account_network_result_text;

    private Activity mContext;

    private String networkResult = "";
    /**
     * Set once the first result arrives and never cleared; until then the copy button does
     * nothing.
     */
    private boolean isNetworkTaskDone = false;

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Delay between progress ticks, set by networkCheckStart before the progress dialog is built.
     */
    private int stepDelayMs;
    private ProgressDialog progressDialog;

    private IUNSDKListener listener;

    protected View rootView;

    public UNNetworkCheckDialog(Activity context) {
        // The style is looked up by name at runtime rather than through a generated resource
        // constant.
        super(context, UniRUtil.getStyleId(context, "Theme_Dialog_Custom"));
        INSTANCE = this;
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initNetworkTest();
    }

    private void initNetworkTest() {
        setListener();
    }

    private void setListener() {
        // Only onNetworkCheckResult does anything; the ping, trace and info callbacks are left
        // empty.
        listener = new IUNSDKListener() {
            @Override
            public void onNetworkInfoResult(String networkInfo) {

            }

            @Override
            public void onNetworkCheckResult(String result) {
                Log.d(TAG, "========= onNetworkCheckResult");

                // UI changes are posted to the activity's UI thread inside networkFinish, while
                // the fields below are set directly.
                networkFinish();
                networkResult = result;
                isNetworkTaskDone = true;
                // Adds whatever is left to reach the maximum, so the bar shows full however many
                // ticks had run.
                progressDialog.incrementProgressBy(progressDialog.getMax() - progressDialog.getProgress());

                try {
                    // Holds the full bar on screen for 1.5 seconds before the progress dialog is
                    // dismissed.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    destroyDialog();
                }
                destroyDialog();
            }

            @Override
            public void onPingResult(String pingResult) {

            }

            @Override
            public void onTraceRouteResult(String traceResult) {

            }
        };
        UNSDK.getInstance().setListener(listener);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(mContext).inflate(UniRUtil.getLayoutId(mContext, "aq_dialog_account_network_test"), null);
        setContentView(rootView);
        // The window is made full screen and then sized to the display's width and height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();   //设置宽
        lp.height = display.getHeight();  //设置高
        Log.d(TAG, "width：" + lp.width);
        Log.d(TAG, "height：" + lp.height);
        getWindow().setAttributes(lp);

        // With both set to false, a touch outside or the back key does not close the page on its
        // own.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are resolved by name at runtime, so they are compared in an if-else chain
        // rather than a switch.
        if (id == UniRUtil.getId(mContext, "account_network_back")) {
            networkCheckPageBack();

        } else if (id == UniRUtil.getId(mContext, "account_network_start")) {
            networkCheckStart();

        } else if (id == UniRUtil.getId(mContext, "account_network_copy")) {
            copyNetworkResult();
        }
    }

    protected void initView() {
        account_network_back = findViewById(UniRUtil.getId(mContext, "account_network_back"));
        account_network_state = findViewById(UniRUtil.getId(mContext, "account_network_state"));
        tv_account_network_start = findViewById(UniRUtil.getId(mContext, "account_network_start"));
        tv_account_network_copy = findViewById(UniRUtil.getId(mContext, "account_network_copy"));
        tv_account_network_text = findViewById(UniRUtil.getId(mContext, "account_network_text"));
        tv_account_network_result_text = findViewById(UniRUtil.getId(mContext, "account_network_result_text"));

        account_network_back.setOnClickListener(this);
        tv_account_network_start.setOnClickListener(this);

        tv_account_network_copy.setOnClickListener(this);

        // Each call resets the page to its idle state, which is how cancelProgressDialog restores
        // it.
        enterNetworkCheckPage();

    }

    private void enterNetworkCheckPage() {
        account_network_state.setSelected(false);
        tv_account_network_start.setEnabled(true);
        tv_account_network_copy.setEnabled(false);
        tv_account_network_text.setVisibility(View.INVISIBLE);
        tv_account_network_result_text.setVisibility(View.INVISIBLE);
    }

    private void networkCheckPageBack() {
        Log.d(TAG, "网络探测 界面返回");
        dismiss();
    }

    /**
     * 网络探测 开始
     */
    private void networkCheckStart() {
        // Without any IP to probe, only a toast is shown and nothing else changes.
        if (UNSDK.getInstance().IPList == null || UNSDK.getInstance().IPList.size() == 0) {
            Toast.makeText(mContext, UniRUtil.getStringId(mContext, "account_center_network_toast_noIP"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers this dialog's listener again, so it is the one set on the SDK when each run
        // starts.
        setListener();
        networkResult = "";
        if (UNSDK.getInstance().checkState(mContext)) {
            tv_account_network_start.setEnabled(false);
            tv_account_network_copy.setEnabled(false);

            tv_account_network_text.setVisibility(View.VISIBLE);
            tv_account_network_result_text.setVisibility(View.INVISIBLE);
            account_network_state.setSelected(false);
            // The "$" in the waiting text is replaced by the IP count, e.g. "3" for three IPs.
            String waiText = mContext.getResources().getString(UniRUtil.getStringId(mContext, "account_center_network_wait")).replace("$", networkCheckTime());
            tv_account_network_text.setText(waiText);


            // Each IP adds 400 ms per tick: three IPs give 1200 ms, so the bar's 99 ticks take
            // about two minutes if no result comes first.
            stepDelayMs = Integer.valueOf(networkCheckTime()) * 400;
            buildProgressDialog();
            networkTask();
        } else {
            Toast.makeText(mContext, UniRUtil.getStringId(mContext, "account_center_network_toast_check"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交网络探测任务
     */
    public void networkTask() {
        UNSDK.getInstance().networkCheck();
    }

    /**
     * 预计探测时间
     */
    private String networkCheckTime() {
        // Falls back to "1" for a null or empty list, so the multiplication above never sees zero.
        return UNSDK.getInstance().IPList == null || UNSDK.getInstance().IPList.size() == 0 ? String.valueOf(1) :
                String.valueOf(UNSDK.getInstance().IPList.size());
    }

    /**
     * 探测完成
     */
    private void networkFinish() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                account_network_state.setSelected(true);
                tv_account_network_result_text.setVisibility(View.VISIBLE);
                tv_account_network_start.setEnabled(true);
                tv_account_network_copy.setEnabled(true);
                tv_account_network_text.setText(mContext.getResources().getString(UniRUtil.getStringId(mContext, "account_center_network_done")));
                tv_account_network_result_text.setText(parseResult());
            }
        });
    }

    private String parseResult() {
        // Labels the worst loss and delay the SDK recorded. Zero loss with a delay of 150 gives
        // GOOD in green. A loss of 5 with a delay of 300 gives BAD, and so does any zero delay.
        // Something like a loss of 1 with a delay of 250 falls through to NORMAL in amber.
        String title = "loss:" + UNSDK.getInstance().maxLoss + "%  avg:" + UNSDK.getInstance().maxDelay + "ms";
        if (UNSDK.getInstance().maxLoss == 0 && UNSDK.getInstance().maxDelay < 200 && UNSDK.getInstance().maxDelay != 0) {
            title += " " + "[GOOD]";
            tv_account_network_result_text.setTextColor(Color.GREEN);
        } else if ((UNSDK.getInstance().maxLoss > 2 && UNSDK.getInstance().maxDelay > 200) || UNSDK.getInstance().maxDelay == 0) {
            title += " " + "[BAD]";
            tv_account_network_result_text.setTextColor(Color.RED);
        } else {
            title += " " + "[NORMAL]";
            tv_account_network_result_text.setTextColor(Color.rgb(255, 210, 77));
        }
        return title;
    }

    /**
     * 复制 网络探测信息
     */
    private void copyNetworkResult() {
        if (!isNetworkTaskDone) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // 将测试结果信息放入剪贴板
        if (cm != null) {
            try {
                //清空剪切板数据
                ClipData clipData = cm.getPrimaryClip();
                cm.setPrimaryClip(clipData);
                cm.setText(null);
            } catch (Exception e) {
                Log.d(TAG, "clearClipboard e ===== " + e);
            }
        }
        // Copies the raw result string from the SDK, not the summary line shown on the page.
        ClipData clipData = ClipData.newPlainText("Label", networkResult);
        cm.setPrimaryClip(clipData);
        Toast.makeText(mContext, UniRUtil.getStringId(mContext, "account_center_network_toast_copied"), Toast.LENGTH_SHORT).show();
    }

    public void buildProgressDialog() {
        progressDialog = null;
        progressDialog = new ProgressDialog(mContext, 5);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // The cancel button stops the SDK and resets the page through cancelProgressDialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelProgressDialog();
            }
        });
        // show is posted to the UI thread because this method is public and can be called from
        // anywhere.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
        mRunnable = new Runnable() {
            // The counter lives in the runnable, so each new progress dialog gets a fresh count
            // from 1 to 99.
            int i = 1;

            @Override
            public void run() {
                if (i < 100) {
                    progressDialog.incrementProgressBy(1);
                    mHandler.postDelayed(this, stepDelayMs);
                    i++;
                }

            }
        };
        // The first tick runs right away; later ticks wait `stepDelayMs` ms each.
        mHandler.post(mRunnable);
    }

    public void destroyDialog() {
        // Removing the callbacks stops any pending tick so it cannot touch a dismissed dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void cancelProgressDialog() {
        // Acts only while the progress dialog is showing, so a later back press after the run ends
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            UNSDK.getInstance().cancel();
            destroyDialog();
            initView();
        }
    }

    @Override
    public void onBackPressed() {
        // Because the page was made non-cancelable, this call does not close it; the back key only
        // cancels a running check.
        super.onBackPressed();
        cancelProgressDialog();
    }
}
