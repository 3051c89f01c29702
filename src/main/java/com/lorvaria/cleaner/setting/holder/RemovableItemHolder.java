/*
 * Binds one removable app row: its icon, its name, a divider line and a remove button. attch must
 * run before setData. The remove button only signals the registered listener and passes no item or
 * position, so the caller must know which row was tapped.
 */
package com.lorvaria.cleaner.setting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 *     功能描述  : 可删除的item holder
 * </pre>
 */
public class RemovableItemHolder {

    private ImageView icon;
    private TextView nameText;
    private ImageView removeView;
    private OnRemoveListener removeListener;
    private View line;

    public void attch(View root) {

        icon = (ImageView) root.findViewById(R.id.icon);
        nameText = (TextView) root.findViewById(R.id.app_name);
        removeView = (ImageView) root.findViewById(R.id.remove);
        line = root.findViewById(R.id.line);
    }

    /**
     * Position 0 hides the divider and every other position shows it, so only the first row draws
     * no line.
     */
    public void setData(AppInfoBean appInfo, int position) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).build();
        AppIconUrls.loadAppIcon(appInfo.getPackageName(),icon,icon.getContext());
        nameText.setText(appInfo.getAppName());
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // The listener field is read at click time, so a listener set after setData still receives
        // the tap. Each setData call replaces this click listener.
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onCheckListern();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnRemoveListener {
        public void onCheckListern();
    }

    public void setListern(OnRemoveListener listern) {
        this.removeListener = listern;
    }
}
