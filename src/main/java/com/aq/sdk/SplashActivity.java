/*
 * Full-screen launch screen that shows the drawable game_splash, if the app has one, and then
 * opens the activity whose class name is in activityName. With the image it waits 2000 ms. Without
 * it, no content view is set and the next activity is posted at once. Back presses are ignored, so
 * the screen ends only by starting the next activity.
 */
package com.aq.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashActivity extends Activity {
    private String activityName;
    /**
     * Both branches in appendAnimation post this same step, with or without a delay.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startNextActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        appendAnimation();
    }

    private void appendAnimation() {
        ImageView imageView = new ImageView(this);
        Handler handler = new Handler(getMainLooper());
        // getIdentifier returns 0 when no such drawable exists, and that value picks the no-delay
        // branch below.
        int drawableId = getResources().getIdentifier("game_splash", "drawable", getPackageName());
        setContentView(imageView, drawableId);
        // placeholder for the game activity class name
        this.activityName = "{CKSDK_Game_Activity}";
        if (drawableId == 0) {
            handler.post(this.runnable);
        } else {
            handler.postDelayed(this.runnable, 2000L);
        }
    }

    private void setContentView(ImageView imageView, int drawableId) {
        if (drawableId != 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
            setContentView(imageView);
        }
    }

    private void startNextActivity() {
        try {
            Class<?> activityClass = Class.forName(this.activityName);
            startActivity(new Intent(this, activityClass));
            // finish runs only after a successful start; if the class cannot be loaded, the error
            // is printed and this screen stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Runs before any content view is set, since requestWindowFeature is only accepted before
     * content is added.
     */
    private void setFullScreen() {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏底部导航条
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().setAttributes(params);
        }
        // From API 28 the layout also extends into the display cutout; older versions hide the
        // navigation bar through the decor view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //隐藏状态栏
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//全屏显示，有刘海的设计也全屏显示
            getWindow().setAttributes(params1);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

}
