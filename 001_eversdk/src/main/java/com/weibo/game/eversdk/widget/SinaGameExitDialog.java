/*
 * Shows an exit confirmation dialog whose confirm and cancel buttons both close it, with the
 * outcome decided inside dismiss. A confirm click raises a flag before dismissing, so the
 * overridden dismiss reports onConfirm to the listener. Every other way of closing it, including
 * the cancel button, the back key and outside touches, reports onCancel. show clears the flag so
 * the same dialog can be reused.
 */
package com.weibo.game.eversdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.game.eversdk.utils.ResUtil;

/**
 * 退出确认界面
 *
 */
public class SinaGameExitDialog extends Dialog {

    private Button mConfirmButton;
    private Button mCancelButton;
    private TextView mExitMsgTv;
    private SinaGameExitListener sinaGameExitListener;
    /**
     * Set only by the confirm button and read in dismiss to choose the listener callback; cleared
     * on every show.
     */
    private boolean confirm = false;

    public interface SinaGameExitListener {
        void onConfirm();

        void onCancel();
    }

    public SinaGameExitDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        setContentView(ResUtil.getLayout(context, "sina_game_ever_exit_dialog"));
        initView();
        setParameter();
    }

    private void initView() {
        mExitMsgTv = findViewById(ResUtil.getId(getContext(), "sina_game_exit_confirmtext_view"));
        mConfirmButton = findViewById(ResUtil.getId(getContext(), "sina_game_exit_confirm_button"));
        mCancelButton = findViewById(ResUtil.getId(getContext(), "sina_game_exit_cancel_button"));

        mExitMsgTv.setText(ResUtil.getStringID(getContext(), "sina_game_exit_confirm"));
        mConfirmButton.setText(ResUtil.getString(getContext(), "sina_game_exit_button_exit"));
        mCancelButton.setText(ResUtil.getStringID(getContext(), "sina_game_exit_button_cancel"));

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm = true;
                SinaGameExitDialog.this.dismiss();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinaGameExitDialog.this.dismiss();
            }
        });
    }

    public void setSinaGameExitListener(SinaGameExitListener sinaGameExitListener) {
        this.sinaGameExitListener = sinaGameExitListener;
    }

    private void setParameter() {
        // The back key and outside touches cancel the dialog, which passes through dismiss and
        // reports onCancel.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Configuration configuration = getContext().getResources().getConfiguration();
        // Outside portrait orientation the content layout is narrowed to half the screen width;
        // for example, a screen 1920 pixels wide gives 960.
        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout mLinearlayout = findViewById(ResUtil.getId(getContext(), "sina_game_exit_dialog_linerlayout"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearlayout.getLayoutParams();
            Resources resources = getContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            layoutParams.width = (int) (0.5* displayMetrics.widthPixels);
            mLinearlayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // The dialog closes before the listener runs; when no listener is set, nothing is
        // reported.
        super.dismiss();
        if (confirm) {
            if (sinaGameExitListener != null) {
                sinaGameExitListener.onConfirm();
            }
        } else {
            if (sinaGameExitListener != null) {
                sinaGameExitListener.onCancel();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Cleared after showing so that a confirm from an earlier showing cannot turn a later
        // cancel into a confirm.
        confirm = false;
    }
}
