/*
 * A full-screen dialog that sends the user to the settings screen named by the permission argument
 * and, when they come back, reports whether usage access is held. The positive button starts that
 * screen. onStop and onActivityResult each set a flag, and onResume reports onGrantSuccess or
 * onGrantFail to the GrantListener and dismisses only once both are set. The back view and the
 * decline button report onUserCancel and dismiss, and two value labels get a font loaded from
 * assets.
 */
package com.lorvaria.cleaner.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

public class RequestUsagePermissionDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = RequestUsagePermissionDialog.class.getSimpleName();
    private TextView mTvOpenSuper;
    private TextView mTvNotOpenSuper;
    private TextView mTvNormalValue;
    private TextView mTvSuperValue;
    private View mBackView;
    /**
     * The listener is kept only in this field, so a recreated fragment has no listener and every
     * callback is skipped.
     */
    private GrantListener mListener;
    public void addRequestResultListener(GrantListener listener) {
        this.mListener = listener;
    }

    private String mPermission;
    /**
     * Set by onActivityResult. Because the launch uses FLAG_ACTIVITY_NEW_TASK, the platform can
     * deliver a result right away, so this flag alone does not show the user has returned.
     */
    private boolean mActivityResult = false;
    /**
     * Set in onStop once the dialog's host leaves the foreground; together with mActivityResult it
     * marks a completed trip to the settings screen.
     */
    private boolean mStop = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPermission = arguments.getString("permission");
        }
    }

    //region lifecycle
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        LogUtils.Logger(TAG, "onResume");
        // Report the result only once the user has come back from the settings page
        if (mStop && mActivityResult){
            // Trace: a tap opens settings, onStop sets mStop, onActivityResult sets
            // mActivityResult, and the return triggers this onResume with both flags true.
            boolean granted = FloatWindowPermissionUtils.checkUsagePermission(getContext());
            if (granted){
                if (mListener != null){
                    mListener.onGrantSuccess();
                }
            } else {
                if (mListener != null){
                    mListener.onGrantFail();
                }
            }
            dismiss();
        }else {
            // Clears a stop that had no result with it, such as the user switching apps without
            // tapping the button, so that stop is not counted later.
            mStop = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.Logger(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.Logger(TAG, "onStop");
        mStop = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.Logger(TAG, "onPause");
    }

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
        return inflater.inflate(R.layout.request_usage_permission_dialog, container, false);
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
        mBackView = view.findViewById(R.id.lny_back);
        mTvOpenSuper = (TextView)view.findViewById(R.id.btn_open_super_boost);
        mTvNotOpenSuper = (TextView)view.findViewById(R.id.btn_not_open);

        mTvNormalValue = (TextView)view.findViewById(R.id.tv_normal_value);
        mTvSuperValue = (TextView)view.findViewById(R.id.tv_super_value);
        // This needs an attached activity for its assets, and the font applies only to the two
        // value labels.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "DIN Alternate Bold.ttf");
        if (typeface != null) {
           mTvNormalValue.setTypeface(typeface);
           mTvSuperValue.setTypeface(typeface);
        }
        mBackView.setOnClickListener(this);
        mTvOpenSuper.setOnClickListener(this);
        mTvNotOpenSuper.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.Logger(TAG, "onActivityResult");
        // Only records that a result came back; the check and the dismissal wait for onResume.
        mActivityResult = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The back view and the decline button share the cancel path.
        if (id == R.id.lny_back) {
            handleNegativeClick();
        }else if (id ==R.id.btn_open_super_boost){
            handlePositiveClick();
        }else if (id ==R.id.btn_not_open){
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
        // An empty or null action leaves the dialog open with no callback, and a failed launch is
        // caught and printed with the same effect.
        if (!TextUtils.isEmpty(mPermission)) {
            Intent intent = new Intent(mPermission);
            // NEW_TASK starts settings in its own task; see mActivityResult for how this affects
            // when the result arrives.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
