package com.quavafen.stepaward.module.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obraren.sceneadsdk.view.ticker.TickerView;
import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;

/**
 * Tells the coins just earned; once closed, the coin count on screen is updated.
 */
public class CoinIncreaseDialog {

    private final Dialog dialog;
    private final TickerView coinView;

    /**
     * Called when the dialog has closed.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public CoinIncreaseDialog(Context context, String coins, TickerView coinView, OnCloseListener listener) {
        this.coinView = coinView;
        dialog = new CommonDialogBuilder(context).title("恭喜获得").message("+" + coins + "金豆")
                .setOnClickButton("我知道了", null).build();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
