package com.veltatro.disguiser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Disguise as an "app has stopped" error. Tapping OK closes the locked app; a long press on OK
 * passes on to the real lock.
 */
public class DisguiserErrorView extends LinearLayout implements DisguiserPage {
    private UnlockListener listener;
    private int disguiserType;
    private final TextView messageView;
    private final View guideTip;

    public DisguiserErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.disguiser_error_view, this);
        messageView = (TextView) findViewById(R.id.disguiser_message);
        guideTip = findViewById(R.id.disguiser_guide_tip);
        View ok = findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.failedUnlockAndExit();
                }
            }
        });
        ok.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.successUnlock();
                }
                return true;
            }
        });
        setAppName("");
    }

    public void setAppName(String appName) {
        messageView.setText(getResources().getString(R.string.disguiser_error_message, appName));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setIsGuideMode(boolean isGuideMode) {
        guideTip.setVisibility(isGuideMode ? VISIBLE : GONE);
    }

    @Override
    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDisguiserType(int type) {
        disguiserType = type;
    }

    @Override
    public int getDisguiserType() {
        return disguiserType;
    }
}
