package com.veltatro.services.floatview;

import android.content.Context;

import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.camera.LockCameraView;
import com.veltatro.services.floatview.dialog.LockIntervalDialogView;
import com.veltatro.services.floatview.dialog.LockIntervalSelectDialogView;
import com.veltatro.services.floatview.guide.AccessGuideView;
import com.veltatro.services.floatview.install.AppInstallView;
import com.veltatro.services.floatview.result.CleanResultView;

/**
 * Creates the float view for a FloatViewConstants type.
 */
public class FloatViewFactory {

    /**
     * @return the view, or null for an unknown type
     */
    public static FloatView createFloatView(Context context, int type) {
        switch (type) {
            case FloatViewConstants.FLOAT_VIEW_ACCESS_GUIDE:
                return new AccessGuideView(context);
            case FloatViewConstants.FLOAT_VIEW_INSTALL:
                return new AppInstallView(context);
            case FloatViewConstants.FLOAT_VIEW_CAMERA:
                return new LockCameraView(context);
            case FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL:
                return new LockIntervalDialogView(context);
            case FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL_SELECT:
                return new LockIntervalSelectDialogView(context);
            case FloatViewConstants.FLOAT_VIEW_CLENA_RESULT:
                return new CleanResultView(context);
            default:
                return null;
        }
    }
}
