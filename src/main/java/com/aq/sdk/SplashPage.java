/*
 * Launch screen that fades in a chain of drawables and then opens the game activity. It inflates
 * the wf_splash layout and fades the wf_splash drawable into the wf_splash_img view over 2000 ms.
 * It then tries wf_splash1, wf_splash2 and so on, stopping at the first name with no drawable. The
 * game activity's class name comes from the string resource WF_Game_Activity.
 */
package com.aq.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.aq.sdk.base.utils.ResUtil;

public class SplashPage extends Activity {
    ImageView mImage = null;
    /**
     * Number suffix for the next image: imageName is defaultName plus index, so index 2 gives
     * "wf_splash2".
     */
    private int index = 0;
    /**
     * Uses SPLASH_LAYOUT before it is declared, which compiles because it is a compile-time
     * constant.
     */
    private String defaultName = SPLASH_LAYOUT;
    private String imageName = SPLASH_LAYOUT;

    private static final String SPLASH_LAYOUT = "wf_splash";
    private static final String SPLASH_IMAGE = "wf_splash_img";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because requestWindowFeature must come before any content is
        // added.
        setFullScreen();
        setContentView(getResources().getIdentifier(SPLASH_LAYOUT, "layout", getPackageName()));
        mImage = (ImageView) findViewById(getResources().getIdentifier(SPLASH_IMAGE, "id", getPackageName()));
        appendAnimation();
    }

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

    private void appendAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // A repeat count of 0 makes each fade play once, from fully transparent to opaque.
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        // The first pass uses wf_splash itself, with no number; numbered names start at 1.
        mImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
        mImage.setAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the first image, index becomes 1 and wf_splash1 is looked up. If only
                // wf_splash and wf_splash1 exist, two images are shown and the chain stops when
                // wf_splash2 resolves to 0.
                index += 1;
                imageName = defaultName + index;
                // 判断是否还有下一张动画
                if (ResUtil.getDrawableId(SplashPage.this, imageName) != 0) {
                    appendAnimation();
                } else {
                    startGameActivity();
                }
            }
        });
    }

    private void startGameActivity() {
        try {
            // If the string resource or the class is missing, this throws; the catch prints the
            // error and the page stays open.
            Class<?> activityClass =  Class.forName( getResources().getString(getResources().getIdentifier(
                    "WF_Game_Activity", "string", getPackageName())));
            startActivity(new Intent(SplashPage.this, activityClass));
            SplashPage.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
