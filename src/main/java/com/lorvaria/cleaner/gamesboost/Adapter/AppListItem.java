/*
 * Holds the views of one app row and links its checkbox and whole-row tap to the bound
 * AppInfoBean. attch must run before setData, which fills the looked-up views and installs fresh
 * click listeners. Both click paths end in updateSelection. That method tells the adapter's
 * listener first, then stamps the bean with the current time and its new select flag.
 */
package com.lorvaria.cleaner.gamesboost.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.setting.holder.AppListItemHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppListItem {
    private ImageView appIcon;
    private TextView appName;
    private CheckBox checkBox;
    private RelativeLayout itemLayout;

    public TextView mSpace;
    public TextView mLine;

    /**
     * Click handlers read this field at click time, so they act on the bean from the latest
     * setData.
     */
    private AppInfoBean appInfo;
    /**
     * Records only the result of the last whole-row tap; the checkbox itself holds the shown
     * state.
     */
    private boolean selected;
    private AppListItemHolder.OnCheckListener checkListener;

    public AppListItem() {
    }

    /**
     * The view must come from a layout with these ids, since setData writes to every field found
     * here.
     */
    public void attch(View view) {
        appIcon = (ImageView) view.findViewById(R.id.applist_icon);
        appName = (TextView) view.findViewById(R.id.applist_name);
        mSpace = (TextView) view.findViewById(R.id.catalog);
        mLine = (TextView) view.findViewById(R.id.app_list_line);
        checkBox = (CheckBox) view.findViewById(R.id.applist_checkbox);
        itemLayout = (RelativeLayout) view.findViewById(R.id.applist_item_layout);
    }

    public void setData(final AppInfoBean appInfo) {

        // A null bean leaves the row showing its previous content and listeners.
        if (appInfo == null) {
            return;
        }

        this.appInfo = appInfo;

        // The launcher icon stands in while loading, for an empty source and on failure; icons are
        // cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher) //设置图片Uri为空或是错误的时候显示的图片
                .build();
        AppIconUrls.loadAppIcon(appInfo.getPackageName(), appIcon, options);
        appName.setText(appInfo.getAppName());

        checkBox.setChecked(appInfo.isSelect());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state.
                updateSelection(AppListItem.this.appInfo, checkBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap outside the checkbox flips it by hand. On an unchecked box, invertChecked
                // returns true, the box is ticked and true is reported.
                selected = invertChecked();
                checkBox.setChecked(selected);
                updateSelection(AppListItem.this.appInfo, selected);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void updateSelection(AppInfoBean appInfo, boolean selected) {

        // The listener runs before setSelect, so during the callback the bean still reports its
        // old select flag.
        if (checkListener != null) {
            checkListener.onCheckListern(appInfo, selected);
        }
        appInfo.setInWhiteListUpdateTime(System.currentTimeMillis());
        appInfo.setSelect(selected);
    }

    private boolean invertChecked() {
        return !checkBox.isChecked();
    }

    public void setListern(AppListItemHolder.OnCheckListener listern) {
        this.checkListener = listern;
    }

    public interface OnCheckListener {
        void onCheckListern(AppInfoBean appInfo, boolean selected);
    }
}
