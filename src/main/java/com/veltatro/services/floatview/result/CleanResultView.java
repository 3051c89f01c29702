package com.veltatro.services.floatview.result;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorvaria.cleaner.R;
import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.FloatView;

/**
 * Bottom banner that reports a finished clean.
 */
public class CleanResultView extends FloatView {

    public CleanResultView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_view_clean_result, this);
    }

    @Override
    public int getID() {
        return FloatViewConstants.FLOAT_VIEW_CLENA_RESULT;
    }
}
