package com.veltatro.disguiser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvaria.cleaner.R;

/**
 * Disguise as a fingerprint scanner. A tap on the sensor "fails" and closes the locked app; a long
 * press passes on to the real lock.
 */
public class DisguiserFingerPrintView extends LinearLayout implements DisguiserPage {
    private UnlockListener listener;
    private int disguiserType;
    private final View guideTip;

    public DisguiserFingerPrintView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.disguiser_fingerprint_view, this);
        guideTip = findViewById(R.id.disguiser_guide_tip);
        View sensor = findViewById(R.id.disguiser_fingerprint);
        sensor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.failedUnlockAndExit();
                }
            }
        });
        sensor.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.successUnlock();
                }
                return true;
            }
        });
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
