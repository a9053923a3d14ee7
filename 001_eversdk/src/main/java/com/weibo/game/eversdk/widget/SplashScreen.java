/*
 * Displays a full-screen image as a view laid over an activity's content, then fades it out and
 * removes it. show adds the view. dismissDelayed waits delayMillis, runs an alpha fade lasting
 * durationMillis and detaches the view when the fade ends. showOneTime chains the two.
 */
package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SplashScreen extends View {
    private Context mContext;

    /**
     * With the defaults the splash waits 2500 ms and fades for 300 ms, so it is gone about 2.8
     * seconds after dismissDelayed.
     */
    public long delayMillis = 2500;
    public long durationMillis = 300;


    /**
     * The context must be an Activity, because show casts it in order to add the view.
     */
    public SplashScreen(Context context, int resid) {
        super(context);
        setBackgroundResource(resid);
        mContext = context;
    }

    public SplashScreen(Context context, int resid, long delayMillis, long durationMillis) {
        super(context);
        setBackgroundResource(resid);
        mContext = context;
        this.delayMillis = delayMillis;
        this.durationMillis = durationMillis;
    }

    public void show() {
        // isShown is false until the view is attached and visible, so calling again after it is
        // attached adds nothing.
        if (!isShown()){
            ((Activity) mContext).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismissDelayed() {
        // Posts on the calling thread's looper, so this must be called from a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(durationMillis);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }


                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // removing the view may fail; errors are only logged
                        try {
                            // Removes the view only while it is still shown; if it is already
                            // detached, the end of the fade does nothing.
                            if (isShown()) {
                                setVisibility(View.GONE);
                                ((ViewGroup) getParent()).removeView(SplashScreen.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                startAnimation(alphaAnimation);
            }
        }, delayMillis);
    }

    public void showOneTime() {
        show();
        dismissDelayed();
    }
}
