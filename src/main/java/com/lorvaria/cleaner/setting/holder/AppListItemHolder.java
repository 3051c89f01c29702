/*
 * Binds one app row in a selectable list: the icon, the app name and a check box that mirrors the
 * bean's selected flag. attch must run on the row view before setData, because setData uses the
 * views it looks up. A tap on the check box or on the rest of the row ends in applyCheckState.
 * That method tells the registered listener first, then writes the new state and a timestamp into
 * the bean.
 */
package com.lorvaria.cleaner.setting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 *     功能描述  : 应用列表item
 * </pre>
 */
public class AppListItemHolder {

    private AppInfoBean appInfo;
    /**
     * Public so code outside this class can show or hide these two views; this class only looks
     * them up.
     */
    public TextView mLine;
    public TextView mSpace;
    private ImageView icon;
    private TextView nameText;
    private CheckBox checkBox;
    private RelativeLayout itemLayout;
    private boolean selected;
    private OnCheckListener checkListener;

    public AppListItemHolder() {
    }

    public void attch(View root) {
        icon = (ImageView) root.findViewById(R.id.applist_icon);
        nameText = (TextView) root.findViewById(R.id.applist_name);
        mSpace = (TextView) root.findViewById(R.id.catalog);
        mLine = (TextView) root.findViewById(R.id.app_list_line);
        checkBox = (CheckBox) root.findViewById(R.id.applist_checkbox);
        itemLayout = (RelativeLayout) root.findViewById(R.id.applist_item_layout);
    }

    /**
     * A null bean returns early and leaves the previous bean and click listeners in place. Each
     * call replaces both click listeners, so a recycled row acts only on its latest bean.
     */
    public void setData(final AppInfoBean appInfo) {
        if (appInfo == null) {
            return;
        }
        this.appInfo = appInfo;
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).build();
        AppIconUrls.loadAppIcon(appInfo.getPackageName(),icon,icon.getContext());
        nameText.setText(appInfo.getAppName());
        checkBox.setChecked(appInfo.isSelect());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // By the time onClick runs, the check box has already toggled itself, so
                // isChecked() gives the new state.
                applyCheckState(AppListItemHolder.this.appInfo , checkBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The row itself is not a check box, so the new state is the inverse of the box's
                // current state, and it is pushed to the box by hand.
                selected = isUnchecked();
                checkBox.setChecked(selected);
                applyCheckState(AppListItemHolder.this.appInfo, selected);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The listener runs before the bean is updated. It still sees the old isSelect() value on the
     * bean, while checked carries the new one.
     */
    private void applyCheckState(AppInfoBean appInfo, boolean checked) {
        if (checkListener != null) {
            checkListener.onCheckListern(appInfo , checked);
        }
        appInfo.setInWhiteListUpdateTime(System.currentTimeMillis());
        appInfo.setSelect(checked);
    }

    private boolean isUnchecked() {
        return !checkBox.isChecked();
    }

    public interface OnCheckListener {
        public void onCheckListern(AppInfoBean appInfo , boolean isChecked);
    }

    public void setListern(OnCheckListener listern) {
        this.checkListener = listern;
    }
}
