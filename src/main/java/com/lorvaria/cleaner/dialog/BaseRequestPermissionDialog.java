/*
 * Base for the permission dialogs. It holds one result listener that subclasses report to, and
 * turns a dialog cancel into onUserCancel. It also passes fragment lifecycle and visibility events
 * to the analytics helper after each framework call.
 */
package com.lorvaria.cleaner.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseRequestPermissionDialog extends DialogFragment {

    /**
     * Callbacks the subclasses fire: a grant check that passes or fails after returning from
     * settings, or the user declining.
     */
    public interface RequestResultListener {

        void onGrantSuccess();

        void onGrantFail();

        void onUserCancel();
    }

    /**
     * Single listener slot that may stay null, so each call site in these dialogs checks it first.
     */
    protected RequestResultListener mListener;

    /**
     * Replaces any earlier listener rather than adding one, whatever the method name suggests.
     */
    public void addRequestResultListener(RequestResultListener listener) {
        mListener = listener;
    }

    /**
     * Runs for back-press or outside-touch cancels but not for dismiss(), so subclasses that
     * dismiss from their own buttons report onUserCancel themselves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onUserCancel();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
