/*
 * Shows a transparent loading dialog with a text label and an image that spins endlessly about its
 * center. When built with showdelay true, show opens the dialog but keeps its content invisible
 * for 700 ms, then reveals it and starts the spin. A dialog dismissed within that time never
 * displays anything.
 */
package com.weibo.game.eversdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.game.eversdk.utils.ResUtil;

public class SinaGameLoadingDialog extends Dialog {

    private TextView mContentTv;
    private RotateAnimation roateanimation;
    private ImageView mDialogIv;
    private View mViewContainer;
    /**
     * One full turn every 900 ms, repeated forever at constant speed because of the linear
     * interpolator.
     */
    private static final long ANIMATION_DUR = 900;

    /**
     * Bound to the looper of the thread that builds the dialog, so it must be built on a thread
     * that has one, normally the main thread.
     */
    private Handler mHandler = new Handler();

    private static final long mShowDelayTime = 700;
    private boolean mShowDelay = true;

    public SinaGameLoadingDialog(Context context, boolean showdelay) {
        super(context, android.R.style.Theme_Dialog);
        mShowDelay = showdelay;
        setContentView(ResUtil.getLayout(context, "sina_game_ever_loadingdialog"));
        mContentTv = findViewById(ResUtil.getId(context, "sina_game_loadingmsg_tv"));
        mViewContainer = findViewById(ResUtil.getId(context, "sina_game_progress_dlg_layout"));
        mDialogIv = findViewById(ResUtil.getId(context, "sina_game_progressdialog_iv"));
        mContentTv.setText(ResUtil.getStringID(context, "sina_game_loadding"));
        roateanimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roateanimation.setDuration(ANIMATION_DUR);
        roateanimation.setRepeatCount(Animation.INFINITE);
        roateanimation.setInterpolator(new LinearInterpolator());
        setDialogParamete(context);
    }

    private void setDialogParamete(Context context) {
        // A dim amount of zero with FLAG_DIM_BEHIND leaves the screen behind undimmed.
        getWindow().getAttributes().dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back key closes the dialog.
        setCancelable(true);

    }

    /**
     * 设置文字
     *
     * @param content
     */
    public void setContent(String content) {
        mContentTv.setText(content);
    }

    /**
     * Takes a string resource id rather than text.
     */
    public void setContent(int contentId) {
        mContentTv.setText(contentId);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        if (mShowDelay) {
            mViewContainer.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips revealing and animating if the dialog was dismissed during the delay.
                    if (isShowing()) {
                        mViewContainer.setVisibility(View.VISIBLE);
                        mDialogIv.startAnimation(roateanimation);
                    }
                }
            }, mShowDelayTime);
        } else {
            mViewContainer.setVisibility(View.VISIBLE);
            mDialogIv.startAnimation(roateanimation);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
