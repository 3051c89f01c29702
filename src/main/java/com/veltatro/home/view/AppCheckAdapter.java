/*
 * Backs a checkable list of apps split into an optional recommended section and a second section,
 * each with a header row, followed by one footer row. setDatas loads the full app list, then
 * setCheckDatas moves the recommended apps to the front of that list and marks them checked, so
 * indices below mRecCount form the recommended section and the rest form the other. getCount,
 * getItemViewType and getItem all map list positions onto those indices around the header rows.
 * Item clicks and the header's select-all button edit the shared checked list, report its size
 * through CheckItemCallback and redraw via notifyDataSetChanged.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatro.home.data.app.AppInfo;
import com.veltatro.imageloader.AppIconUrls;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AppCheckAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    
    /**
     * TYPE_SETTING_FOOTER and TYPE_REC_DIVIDER mark the last app row of a section, which getView
     * draws like an item but with the footer background and no bottom line; TYPE_FOOTER is the
     * extra row after everything.
     */
    private static final int TYPE_SETTING_HEADER = 0;
    private static final int TYPE_SETTING_ITEM = 1;
    private static final int TYPE_SETTING_FOOTER = 2;
    
    private static final int TYPE_REC_HEADER = 3;
    private static final int TYPE_REC_ITEM = 4;
    private static final int TYPE_REC_DIVIDER = 5;
    
    private static final int TYPE_FOOTER = 6;

    private final Context mContext;
    /**
     * All apps in display order; after setCheckDatas the first mRecCount entries are the
     * recommended apps. getDatas hands out this same list.
     */
    private final List<AppInfo> mDatas;
    private final LayoutInflater mInflater;
    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mDisplayOptions;

    /**
     * Apps currently checked, across both sections; contains and remove are used on it, so
     * membership follows AppInfo.equals.
     */
    private List<AppInfo> mCheckedDatas;
    /**
     * Number of recommended apps at the head of mDatas; zero means there is no recommended section
     * and no recommendation header row.
     */
    private int mRecCount;
    private CheckItemCallback mCheckCallBack;

    public AppCheckAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mCheckedDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();
        // Icons load through the shared ImageLoader with one placeholder for loading, failure and
        // empty URIs, cached in memory and decoded as RGB_565, which uses half the memory of
        // ARGB_8888 and has no alpha.
        mDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.icon_loading_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.icon_loading_image)
                .showImageOnLoading(R.drawable.icon_loading_image)
                .build();
    }

    /**
     * Replaces the list contents without calling notifyDataSetChanged; it must run before
     * setCheckDatas, whose de-duplication only sees apps already in mDatas.
     */
    public void setDatas(List<AppInfo> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    public void setRecCheckCallBack(CheckItemCallback callback){
        mCheckCallBack = callback;
    }

    /**
     * Marks the given apps as recommended: they become checked, any equal entry is removed from
     * mDatas, and the whole list is re-added at index 0. Example: mDatas [A,B,C] with recDatas [C]
     * gives mDatas [C,A,B], mRecCount 1 and C checked.
     */
    public void setCheckDatas(List<AppInfo> recDatas){
        mRecCount = recDatas.size();
        mCheckedDatas.addAll(recDatas);
        for (AppInfo appInfo: mCheckedDatas) {
            if (mDatas.contains(appInfo)) {
                mDatas.remove(appInfo);
            }
        }
        // Prepending keeps the recommended apps at indices 0 to mRecCount-1, which the header
        // logic and getItem rely on.
        mDatas.addAll(0, recDatas);
    }

    public List<AppInfo> getDatas(){
        return mDatas;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows, so neither headers nor footer appear. Otherwise rows are
        // the apps plus the setting header and the footer (+2), plus the recommendation header
        // when there are recommendations (+3); 5 apps with 2 recommended give 8 rows.
        if (mDatas != null && mDatas.size() > 0) {
            if (mRecCount == 0) {
                return mDatas.size() + 2;
            } else {
                return mDatas.size() + 3;
            }
        }

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SETTING_HEADER:
            case TYPE_REC_HEADER:
                AppLockListAdapter.CategoryHeaderHolder headerHolder;
                // The adapter reports only BaseAdapter's single view type, so a recycled view may
                // hold either layout; the tag check inflates a header layout whenever the recycled
                // view is not one.
                if (convertView == null || !(convertView.getTag() instanceof AppLockListAdapter.CategoryHeaderHolder)) {
                    convertView = mInflater.inflate(R.layout.applock_list_category_view, parent, false);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            mContext.getResources().getDimensionPixelSize(R.dimen.applock_list_category_heard_height)));
                    headerHolder = new AppLockListAdapter.CategoryHeaderHolder(convertView);
                    convertView.setTag(headerHolder);

                } else {
                    headerHolder = (AppLockListAdapter.CategoryHeaderHolder) convertView.getTag();
                }
                
                // The recommendation header shows a three-state select-all icon derived from the
                // first mRecCount apps: all checked, some checked, or none. With 3 recommended and
                // 1 checked, checkAll ends false and checkPart true, so the partial icon is shown.
                if(getItemViewType(position) == TYPE_REC_HEADER){
                    headerHolder.mCategoryName.setText(R.string.applock_recommend_category_name);
                    headerHolder.mLockAllButton.setVisibility(View.VISIBLE);
                    // 判断是否全选
                    boolean checkAll = true;
                    boolean checkPart = false;
                    for (int i = 0 ; i < mRecCount ; i++){
                        if (mCheckedDatas.contains(mDatas.get(i))) {
                            checkPart = true;
                        } else {
                            checkAll = false;
                        }
                    }
                    if (checkAll) {
                        headerHolder.mLockAllButton.setImageResource(R.drawable.app_manage_item_check_select);
                    }else {
                        if (checkPart) {
                            headerHolder.mLockAllButton.setImageResource(R.drawable.junk_clean_not_all_choose);
                        }else {
                            headerHolder.mLockAllButton.setImageResource(R.drawable.app_manage_item_check_normal);
                        }
                    }
                }else {
                    // The other header hides its select-all button.
                    headerHolder.mCategoryName.setText(R.string.applock_setting_category_name);
                    headerHolder.mLockAllButton.setVisibility(View.GONE);
                }
                
                // Select-all toggles a whole section: if every app in it is checked they are all
                // unchecked, otherwise only the unchecked ones are added, so no app is added
                // twice.
                headerHolder.mLockAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(getItemViewType(position) == TYPE_REC_HEADER){
                            // 全选状态判断
                            boolean checkAll = true;
                            for (int i = 0 ; i < mRecCount ; i++){
                                if (!mCheckedDatas.contains(mDatas.get(i))) {
                                    checkAll = false;
                                }
                            }

                            if (checkAll) {
                                for (int i = 0 ; i < mRecCount ; i++){
                                    mCheckedDatas.remove(mDatas.get(i));
                                }
                                
                            }else {
                                for (int i = 0 ; i < mRecCount ; i++){
                                    if (!mCheckedDatas.contains(mDatas.get(i))) {
                                        mCheckedDatas.add(mDatas.get(i));
                                    }
                                }
                            }
                        }else {
                            // 全选状态判断
                            boolean checkAll = true;
                            // The second section spans indices mRecCount to the end of mDatas.
                            for (int i = mRecCount ; i < mDatas.size() ; i++){
                                if (!mCheckedDatas.contains(mDatas.get(i))) {
                                    checkAll = false;
                                }
                            }

                            if (checkAll) {
                                for (int i = mRecCount ; i < mDatas.size() ; i++){
                                    mCheckedDatas.remove(mDatas.get(i));
                                }

                            }else {
                                for (int i = mRecCount ; i < mDatas.size() ; i++){
                                    if (!mCheckedDatas.contains(mDatas.get(i))) {
                                        mCheckedDatas.add(mDatas.get(i));
                                    }
                                }
                            }
                        }

                        // The callback gets the total checked count across both sections, then the
                        // list is redrawn so headers and checkboxes reflect the new state.
                        if (mCheckCallBack != null) {
                            mCheckCallBack.onCheckItem(mCheckedDatas.size());
                        }
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                
                break;
            case TYPE_SETTING_ITEM:
            case TYPE_SETTING_FOOTER:
            case TYPE_REC_ITEM:
            case TYPE_REC_DIVIDER:
                AppItemHolder appItemHolder;
                // Same recycling guard as for headers, here for the app row layout.
                if (convertView == null || !(convertView.getTag() instanceof AppItemHolder)) {
                    convertView = mInflater.inflate(R.layout.applock_rec_dialog_list_item_view2,
                            parent, false);
                    appItemHolder = new AppItemHolder(convertView);
                    convertView.setTag(appItemHolder);
                } else {
                    appItemHolder = (AppItemHolder) convertView.getTag();
                }
                // getItem shifts the position past the header rows; a null result leaves the row's
                // recycled content untouched.
                final AppInfo countEntity = getItem(position);
                if (countEntity != null) {

                    appItemHolder.mAppName.setText(countEntity.getAppName());
                    mImageLoader.displayImage(AppIconUrls.getComponentImageUri(countEntity.getAppPkgName(),countEntity.getActivityName()), appItemHolder.mAppIcon, mDisplayOptions);
                    countEntity.getAppTip();
                    // Rows without an app name get no checkbox.
                    if(TextUtils.isEmpty(countEntity.getAppName())){
                        appItemHolder.mCheckBox.setVisibility(View.GONE);
                    }else {
                        appItemHolder.mCheckBox.setVisibility(View.VISIBLE);
                        if(mCheckedDatas.contains(countEntity)){
                            appItemHolder.mCheckBox.setImageResource(R.drawable.app_manage_item_check_select);
                        }else {
                            appItemHolder.mCheckBox.setImageResource(R.drawable.app_manage_item_check_normal);
                        }
                    }
                }

                // Ordinary rows get a white background and a divider line; the last row of each
                // section gets the footer background and no line.
                if (getItemViewType(position) == TYPE_REC_ITEM || getItemViewType(position) == TYPE_SETTING_ITEM) {
                    convertView.setBackgroundColor(Color.WHITE);
                    appItemHolder.mBottomLine.setVisibility(View.VISIBLE);
                }else {
                    appItemHolder.mBottomLine.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.boost_listview_footer_bg);
                }
                
                break;
            case TYPE_FOOTER:
                // The trailing footer is inflated fresh on each call with no parent, so its list
                // layout params are set by hand.
                convertView = mInflater.inflate(R.layout.boost_list_footer_view, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.boost_boost_footer_height2)));
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas == null) {
            return 0;
        }

        // With recommendations, position 0 is their header, 1 to mRecCount-1 are items, mRecCount
        // is the last recommended app, mRecCount+1 the other header, then items up to the last app
        // at position size+1, and anything beyond is the footer. With 2 recommended of 5 apps: 0
        // header, 1 item, 2 last, 3 header, 4–5 items, 6 last, 7 footer.
        if(mRecCount != 0){
            if (position == 0) {
                return TYPE_REC_HEADER;
            }else if(position < mRecCount){
                return TYPE_REC_ITEM;
            }else if(position == mRecCount) {
                return TYPE_REC_DIVIDER;
            }else if(position == mRecCount + 1){
                return TYPE_SETTING_HEADER;
            }else if(position - 1 < mDatas.size()){
                return TYPE_SETTING_ITEM;
            }else if(position - 1 == mDatas.size()){
                return TYPE_SETTING_FOOTER;
            }
            
        }else {
            // Without recommendations there is one header, so the last app sits at position size;
            // with 3 apps: 0 header, 1–2 items, 3 last app, 4 footer.
            if (position == 0) {
                return TYPE_SETTING_HEADER;
            }else if(position < mDatas.size()){
                return TYPE_SETTING_ITEM;
            }else if(position == mDatas.size()){
                return TYPE_SETTING_FOOTER;
            }
            
        }

        return TYPE_FOOTER;
    }

    @Override
    public AppInfo getItem(int position) {
        if (mDatas == null) {
            return null;
        }

        // Positions 1 to mRecCount map to index position-1; positions above mRecCount+1 skip both
        // headers and map to position-2. With 2 recommended of 5 apps, position 2 gives index 1,
        // position 4 gives index 2, and positions 0, 3 and 7 give null.
        if(mRecCount != 0){
            if (position <= mRecCount) {
                if (position > 0) {
                    return mDatas.get(position - 1);
                }
            }else if(position - 2 < mDatas.size() && position > mRecCount + 1){
                return mDatas.get(position - 2);
            }

        }else {
            // With a single header the index is position-1, so the header and footer positions
            // give null.
            if(position - 1 < mDatas.size() && position > 0){
                return mDatas.get(position - 1);
            }
        }
        
        return null;
    }
    
    /**
     * Returns the live checked list, so callers see later toggles.
     */
    public List<AppInfo> getCheckDatas(){
        return mCheckedDatas;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    /**
     * Clears only the app list, so getCount drops to 0; checked apps are kept.
     */
    public void destroy(){
        mDatas.clear();
    }

    /**
     * Caches the views of one app row so getView avoids findViewById on recycled rows.
     */
    public static class AppItemHolder {
        public final TextView mAppName;
        public final ImageView mAppIcon;
        public final ImageView mCheckBox;
        public final View mBottomLine;

        public AppItemHolder(View convertView) {

            mAppName = (TextView) convertView
                    .findViewById(R.id.applock_rec_list_item_name);

            mAppIcon = (ImageView) convertView
                    .findViewById(R.id.applock_rec_list_item_icon);

            mCheckBox = (ImageView) convertView
                    .findViewById(R.id.applock_rec_list_item_checkbox);

            mBottomLine = convertView.findViewById(R.id.applock_rec_list_item_bottom_line);
        }
    }

    /**
     * Receives the number of checked apps after each item or select-all toggle.
     */
    public interface CheckItemCallback{
        void onCheckItem(int checkCount);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer positions give null and change nothing; an app row flips its checked
        // state. The click is tracked either way.
        final AppInfo item = getItem(position);
        if (item != null) {
            if(mCheckedDatas.contains(item)){
                mCheckedDatas.remove(item);
            }else {
                mCheckedDatas.add(item);
            }
            notifyDataSetChanged();

            if (mCheckCallBack != null) {
                mCheckCallBack.onCheckItem(mCheckedDatas.size());
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
