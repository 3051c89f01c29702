/*
 * Adapter for a sticky-header list of apps that can be locked, grouped by AppCategory. It flattens
 * every category's rows into one position space: getCount, getItem, getCategoryPostion and
 * isFooter all walk the shared categories list and subtract each category's item count until the
 * position falls inside one category, and headers are resolved to the category of the row they sit
 * above. Rows show an app icon loaded through ImageLoader and a lock checkmark. Clicking a row
 * toggles that app in LockAppManager and may show a one-time guide dialog. Two special categories
 * also get a header button that locks or unlocks the whole group.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.component.view.LinesLayout;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.app.AppCategory;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.home.data.lock.LockAppPlaceholder;
import com.veltatro.imageloader.AppIconUrls;
import com.veltatro.setting.data.LockDataManager;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁列表
 */
public class AppLockListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        com.veltatro.component.view.stickyheaderlistview.StickyHeaderAdapter {

    private final LayoutInflater inflater;
    /**
     * Categories in display order; every flat row position is resolved through this list, so its
     * order and each category's item count define both row and header placement.
     */
    private final List<AppCategory> categories;
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions displayOptions;


    public AppLockListAdapter(Context context) {
        this.context = context;
        categories = new ArrayList<AppCategory>();
        inflater = LayoutInflater.from(this.context);

        imageLoader = ImageLoader.getInstance();
        // Memory caching plus RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) keeps icon
        // bitmaps small; one placeholder drawable is used while loading, on failure and for an
        // empty URI.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnFail(R.drawable.icon_loading_image)
                .showImageForEmptyUri(R.drawable.icon_loading_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.icon_loading_image)
                .build();
    }

    /**
     * Replaces the contents of the existing list rather than the list object, so a list obtained
     * from getDatas stays current; it does not call notifyDataSetChanged, so the caller has to.
     */
    public void setDatas(List<AppCategory> datas) {
        categories.clear();
        categories.addAll(datas);
    }

    public List<AppCategory> getDatas() {
        return categories;
    }

    /**
     * Only these two category keys get the lock-all button and a localized header title; they are
     * compared exactly as spelled.
     */
    private boolean isSpecialCategory(String category) {
        return "categoty_recommend".equals(category) || "categoty_setting".equals(category);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final CategoryHeaderHolder headerHolder;
        // A recycled view is reused only when its tag is a header holder, since row views carry an
        // AppItemHolder instead.
        if (null != convertView && convertView.getTag() instanceof CategoryHeaderHolder) {
            headerHolder = (CategoryHeaderHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.applock_list_category_view, parent, false);
            headerHolder = new CategoryHeaderHolder(convertView);
            convertView.setTag(headerHolder);
        }

        int categoryPosition = getCategoryPostion(position);
        final AppCategory category = categories.get(categoryPosition);

        if (null != category && isSpecialCategory(category.getCategory())) {
            headerHolder.mLockAllButton.setVisibility(View.VISIBLE);

            // One pass over the category: allLocked stays true only if no app is unlocked, so an
            // empty category also counts as all locked; atLeastOneLockedState marks a partial
            // selection and picks the half-checked icon.
            boolean allLocked = true;
            boolean atLeastOneLockedState = false;
            for (AppInfo appInfo : category.getDatas()) {
                if (!appInfo.isLocked()) {
                    allLocked = false;
                } else {
                    atLeastOneLockedState = true;
                }
            }

            if (allLocked) {
                headerHolder.mLockAllButton.setImageResource(R.drawable.app_manage_item_check_select);
            } else if (atLeastOneLockedState) {
                headerHolder.mLockAllButton.setImageResource(R.drawable.junk_clean_not_all_choose);
            } else {
                headerHolder.mLockAllButton.setImageResource(R.drawable.app_manage_item_check_normal);
            }

            // The click acts on the state captured at bind time: if everything was locked it
            // unlocks each locked app, otherwise it locks each unlocked one, updating both
            // LockAppManager and the AppInfo flag before redrawing the list.
            final boolean lockAll = allLocked;
            headerHolder.mLockAllButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    for (AppInfo appInfo : category.getDatas()) {
                        if (lockAll) {
                            if (appInfo.isLocked()) {
                                LockAppManager.getInstance(context).delLockApp(appInfo);
                                appInfo.setLocked(false);
                            }
                        } else {
                            if (!appInfo.isLocked()) {
                                LockAppManager.getInstance(context).addLockApp(appInfo);
                                appInfo.setLocked(true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            headerHolder.mLockAllButton.setVisibility(View.GONE);
        }

        if ("categoty_recommend".equals(category.getCategory())) {
            headerHolder.mCategoryName.setText(R.string.applock_recommend_category_name);

        } else if ("categoty_setting".equals(category.getCategory())) {
            headerHolder.mCategoryName.setText(R.string.applock_setting_category_name);
        } else {
            headerHolder.mCategoryName.setText(category.getCategory());
        }

        // The first category sits flush with the top and every later header gets the settings gap;
        // both branches set the margin because a recycled header may carry the other value.
        if (categoryPosition == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerHolder.mHeaderLayout.getLayoutParams();
            params.topMargin = 0;
            headerHolder.mHeaderLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerHolder.mHeaderLayout.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.settings_item_gap_height);
            headerHolder.mHeaderLayout.setLayoutParams(params);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of one category return the same id (the category index), which groups them
        // under one header.
        return getCategoryPostion(position);
    }

    @Override
    public int getCount() {
        // Headers are not rows; the count is the sum of category item counts, e.g. counts 3 and 2
        // give 5.
        int count = 0;
        if (null != categories) {
            for (int i = 0, n = categories.size(); i < n; ++i) {
                AppCategory category = categories.get(i);
                if (null != category) {
                    count += category.getItemCount();
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (null == categories || position < 0 || position > getCount()) {
            return null;
        }
        // Subtracts earlier categories' counts until the offset fits. Example with counts 3 and 2
        // at position 4: offset 4 is not below 3, so count becomes 3; offset 1 is below 2, so item
        // 1 of the second category is returned.
        int count = 0;

        for (int i = 0, n = categories.size(); i < n; ++i) {
            AppCategory category = categories.get(i);

            int categoryCount = category.getItemCount();
            int itemPosition = position - count;

            if (itemPosition < categoryCount) {
                return category.getDataItem(itemPosition);
            }

            count += categoryCount;
        }

        return null;
    }

    /**
     * True when the position is the last row of some category; with counts 3 and 2, positions 2
     * and 4 are footers.
     */
    public boolean isFooter(int position) {
        if (null == categories || (position < 0 || position > getCount())) {
            return false;
        }
        int count = 0;
        for (int i = 0, n = categories.size(); i < n; ++i) {
            AppCategory category = categories.get(i);
            int categoryCount = category.getItemCount();
            int itemPosition = position - count;
            if (itemPosition == (categoryCount - 1)) {
                return true;
            }
            count += categoryCount;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the flat position of the first row of the category with this key, or -1 if none
     * matches; with counts 3 and 2 the second category starts at 3.
     */
    public int getPositionForCategory(String category) {

        int categoryCount = 0;

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategory().equals(category)) {
                return categoryCount;
            }
            categoryCount += categories.get(i).getItemCount();
        }
        return -1;
    }

    /**
     * Returns the index of the category holding a flat position. Example with counts 3 and 2 at
     * position 3: 3-3=0 is not negative, so the index becomes 1; 0-2 is negative, so the loop
     * stops and returns 1. A position past the last row yields categories.size().
     */
    public int getCategoryPostion(int position) {
        int categoryCount = 0;
        for (int i = 0; i < categories.size(); i++) {
            position -= categories.get(i).getItemCount();
            if (position < 0) {
                break;
            }
            categoryCount++;
        }
        return categoryCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppItemHolder holder;
        // A recycled view is reused only when it carries an AppItemHolder, so header views are
        // never bound as rows.
        if (convertView != null && convertView.getTag() instanceof AppItemHolder) {
            holder = (AppItemHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.applock_list_item_view, parent, false);
            convertView.setBackgroundColor(Color.WHITE);
            holder = new AppItemHolder(convertView);
            convertView.setTag(holder);
        }

        Object object = getItem(position);
        // A position with no AppInfo returns the view unchanged, keeping whatever it last showed.
        if (null == object || !(object instanceof AppInfo)) {
            return convertView;
        }

        AppInfo appInfo = (AppInfo) object;
        holder.mAppName.setText(appInfo.getAppName());

        // The icon URI is built from package and activity name; the loader resolves it
        // asynchronously into the holder's ImageView.
        String url = AppIconUrls.getComponentImageUri(appInfo.getAppPkgName(), appInfo.getActivityName());
        imageLoader.displayImage(url, holder.mAppIcon, displayOptions);

        // Rows whose app has a tip are given the taller height, others the standard one; both
        // branches set it because views are recycled.
        if (!TextUtils.isEmpty(appInfo.getAppTip())) {
            convertView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.applock_list_item_with_tip_height);
        } else {
            convertView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.applock_list_item_height);
        }
        updateSelectIcon(holder.mSelect, appInfo);

        int categoryPosition = getCategoryPostion(position);
        AppCategory category = categories.get(categoryPosition);

        // The divider is hidden under the app that is last in its category's own data list and
        // shown for every other row.
        if (category.getDatas().indexOf(appInfo) == category.getItemCount() - 1) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }

        // The footer background marks the end of a category section; white is set otherwise so a
        // recycled footer view does not keep it.
        if (isFooter(position)) {
            convertView.setBackgroundResource(R.drawable.boost_listview_footer_bg);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;

    }

    private void updateSelectIcon(ImageView selectView, AppInfo appInfo) {
        if (appInfo.isLocked()) {
            selectView.setImageResource(R.drawable.app_manage_item_check_select);
        } else {
            selectView.setImageResource(R.drawable.app_manage_item_check_normal);
        }
    }

    /**
     * Chooses add or delete from the app's current lock flag, then posts a LockAppPlaceholder on
     * the default EventBus for any subscriber before redrawing.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = getItem(position);
        if (null != object && object instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) object;
            if (!appInfo.isLocked()) {
                LockAppManager.getInstance(context).addLockApp(appInfo);
            } else {
                LockAppManager.getInstance(context).delLockApp(appInfo);
            }
            EventBus.getDefault().post(new LockAppPlaceholder());
            AppCategoryManager appCategoryManager = AppCategoryManager.getInstance(context);
            // The guide dialog appears only for an app whose package is reported as conflicting
            // and only while the guide flag is set; the flag is cleared right after showing, so it
            // appears once until reset.
            if (appCategoryManager.isConlictPackage(appInfo.getAppPkgName()) && LockDataManager.getInstance(context).needGuideManyLock()) {
                final SweetAlertDialog dialog = new SweetAlertDialog(context, 3);

                LinesLayout linesLayout = new LinesLayout(context);
                int size = context.getResources().getDimensionPixelSize(R.dimen.applock_same_pkg_icon_right_margin);
                linesLayout.setItemPadding(size);
                linesLayout.setLinePadding(size);
                // Every installed app whose package is also conflicting gets an icon of the
                // same-package size in one wrapping LinesLayout shown in the dialog.
                List<AppInfo> appInfos = AppCategoryManager.getInstance(context).getAppResolveInfos();
                if (null != appInfos) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        if (appCategoryManager.isConlictPackage(appInfos.get(i).getAppPkgName())) {
                            ImageView imageView = new ImageView(context);
                            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                                    context.getResources().getDimensionPixelSize(R.dimen.applock_same_pkg_icon_size),
                                    context.getResources().getDimensionPixelSize(R.dimen.applock_same_pkg_icon_size));
                            imageView.setLayoutParams(imageLayoutParams);
                            imageLoader.displayImage(AppIconUrls.getComponentImageUri(appInfos.get(i).getAppPkgName(),
                                            appInfos.get(i).getActivityName()),
                                    imageView);
                            linesLayout.addView(imageView);
                            dialog.addContent(linesLayout);
                        }
                    }
                }
                dialog.showCancelButton(false)
                        .setTitleText(context.getResources().getString(R.string.notice))
                        .setContentText(context.getResources().getString(R.string.many_lock_guide))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
                LockDataManager.getInstance(context).setNeedGuideManyLock(false);
            }

            notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Empties the shared category list; the adapter then reports zero rows.
     */
    public void destroy() {
        categories.clear();
    }


    /**
     * Caches the header's child views in the view tag so rebinding skips findViewById.
     */
    public static class CategoryHeaderHolder {
        public final ImageView mLockAllButton;
        public final TextView mCategoryName;
        public final RelativeLayout mHeaderLayout;

        public CategoryHeaderHolder(View rootView) {
            mLockAllButton = (ImageView) rootView.findViewById(R.id.applocker_category_lock_all);
            mCategoryName = (TextView) rootView.findViewById(R.id.applocker_category_name);
            mHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        }
    }

    /**
     * Caches a row's child views in the view tag so rebinding skips findViewById.
     */
    public static class AppItemHolder {
        public final TextView mAppName;
        public final ImageView mAppIcon;
        public final LinearLayout mLockButton;
        public final ImageView mBottomLine;
        public final ImageView mSelect;

        public AppItemHolder(View rootView) {
            mAppName = (TextView) rootView.findViewById(R.id.applocker_item_name);
            mAppIcon = (ImageView) rootView.findViewById(R.id.applocker_item_icon);
            mLockButton = (LinearLayout) rootView.findViewById(R.id.applocker_item_lock_bt);
            mBottomLine = (ImageView) rootView.findViewById(R.id.applock_item_bottom_line);
            mSelect = (ImageView) rootView.findViewById(R.id.applocker_item_select);
        }
    }

}
