package com.veltatro.services.floatview.guide;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorvaria.cleaner.R;
import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.FloatView;

/**
 * Overlay over the usage-access settings page that tells the user which switch to turn on.
 */
public class AccessGuideView extends FloatView {

    public AccessGuideView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_view_access_guide, this);
    }

    @Override
    public int getID() {
        return FloatViewConstants.FLOAT_VIEW_ACCESS_GUIDE;
    }
}
