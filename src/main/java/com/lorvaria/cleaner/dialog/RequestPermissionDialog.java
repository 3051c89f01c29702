/*
 * A full-screen dialog that asks the user to grant a permission. The positive button starts an
 * activity whose Intent action is the permission string from the arguments. When that activity
 * returns, onActivityResult queries the usage-access check, reports success or failure to the
 * GrantListener, and dismisses. The negative button and cancelling report onUserCancel, and
 * lifecycle and click methods also forward events to the Sensors Data analytics helper.
 */
package com.lorvaria.cleaner.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;
import com.lorvaria.cleaner.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RequestPermissionDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = RequestPermissionDialog.class.getSimpleName();
    private TextView mBtPositive;
    private View mBtNegative;
    private TextView mTvContent;
    /**
     * The listener lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none and every callback is skipped by the null checks.
     */
    private GrantListener mListener;
    public void addRequestResultListener(GrantListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the Intent action read from the arguments in onCreate; it is null when there are no
     * arguments or no such key.
     */
    private String mPermission;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPermission = arguments.getString("permission");
        }
    }

    //region lifecycle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.Logger(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.Logger(TAG, "onDestroy");
    }
    //endregion

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_permission_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.Logger(TAG, "onCancel");
        // This fires on back press or an outside touch. Calling dismiss() from the negative button
        // does not pass through here, so each user action reports onUserCancel once.
        if (mListener != null) {
            mListener.onUserCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.Logger(TAG, "onDismiss");
    }

    private void initView(View view) {
        mTvContent = (TextView)view.findViewById(R.id.tv_content);
        mBtPositive = (TextView)view.findViewById(R.id.bt_positive);
        mBtNegative = (View)view.findViewById(R.id.bt_negative);

        mBtPositive.setOnClickListener(this);
        mBtNegative.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.Logger(TAG, "onActivityResult");
        // The request code, result code and data are ignored; the outcome comes only from
        // checkUsagePermission at return time.
        boolean granted = FloatWindowPermissionUtils.checkUsagePermission(getContext());
        if (granted) {
            if (mListener != null) {
                mListener.onGrantSuccess();
            }
        } else {
            if (mListener != null) {
                mListener.onGrantFail();
            }
        }
        // Dismisses after either outcome, so one grant flow ends the dialog.
        dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_positive) {
            handlePositiveClick();
        } else if (id == R.id.bt_negative) {
            handleNegativeClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleNegativeClick() {
        if (mListener != null) {
            mListener.onUserCancel();
        }
        dismiss();
    }

    private void handlePositiveClick() {
        // An empty or null action does nothing and leaves the dialog open. A launch failure, such
        // as no matching activity, is caught and printed and also leaves the dialog open with no
        // callback.
        if (!TextUtils.isEmpty(mPermission)) {
            Intent intent = new Intent(mPermission);
            try {
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface GrantListener {

        void onGrantSuccess();

        void onGrantFail();

        void onUserCancel();
    }
}
