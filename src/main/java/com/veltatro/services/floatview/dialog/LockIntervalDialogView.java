package com.veltatro.services.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorvaria.cleaner.R;
import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.FloatView;

/**
 * Asks whether to change the lock interval: "change" opens the interval choice, "cancel" keeps it.
 */
public class LockIntervalDialogView extends FloatView {

    public LockIntervalDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_view_lock_interval, this);
    }

    public void setonChangeClickListener(OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void setonCancelClickListener(OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    @Override
    public int getID() {
        return FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL;
    }
}
