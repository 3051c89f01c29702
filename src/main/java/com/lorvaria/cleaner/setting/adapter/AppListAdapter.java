/*
 * Backs a list of apps with a letter header above the first row of each sort letter and a check
 * control on every row. Each check or uncheck from a row's holder updates two lists, selectedApps
 * and ignoreList, then hands ignoreList to the owning AppListActivity. setData swaps in the rows
 * to show. resetAppInfo and add2WhiteList then change only the picked apps' flags and request no
 * redraw.
 */
package com.lorvaria.cleaner.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.setting.activity.AppListActivity;
import com.lorvaria.cleaner.setting.holder.AppListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter implements SectionIndexer {

    private List<AppInfoBean> appList;
    private LayoutInflater inflater;
    private AppListActivity activity;
    private List<AppInfoBean> selectedApps;
    private List<AppInfoBean> ignoreList;

    public AppListAdapter(Activity activity) {
        this.appList=new ArrayList<>();
        // The cast requires an AppListActivity; any other Activity throws ClassCastException here.
        this.activity = (AppListActivity) activity;
        this.inflater = LayoutInflater.from(activity);
        this.selectedApps = new ArrayList<>();
        ignoreList = new ArrayList<>();
    }

    /**
     * Empties only ignoreList; selectedApps and the apps' select flags stay as they are.
     */
    public void clearOkViewTextList(){
        ignoreList.clear();
    }

    /**
     * A null list is ignored and the old rows stay. The given list object itself is kept, not
     * copied.
     */
    public void setData(List<AppInfoBean> appList) {
        if(appList == null){
            return;
        }
        this.appList = appList;
        notifyDataSetChanged();
    }

    public List<AppInfoBean> getData(){
        // Callers get null rather than an empty list when nothing is loaded.
        return appList.isEmpty() ? null : appList;
    }

    @Override
    public int getCount() {
        return this.appList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppListItemHolder h = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.app_list_item, parent, false);

            h = new AppListItemHolder();
            h.attch(convertView);

            convertView.setTag(h);
        } else {
            h = (AppListItemHolder) convertView.getTag();
        }

        // The listener is set on every bind because a recycled holder may have served another row.
        // It uses the adapter's lists, not the position.
        h.setListern(new AppListItemHolder.OnCheckListener() {
            @Override
            public void onCheckListern(AppInfoBean app,boolean isChecked) {
                if(isChecked){
                    // The contains checks keep both lists free of duplicates when the same app is
                    // checked twice.
                    if(!selectedApps.contains(app)){
                        selectedApps.add(app);
                    }
                    if(!ignoreList.contains(app)){
                        ignoreList.add(app);
                    }
                }else{
                    selectedApps.remove(app);
                    ignoreList.remove(app);
                }
                // Passes the adapter's own ignoreList object, so the activity sees later changes
                // to it too.
                activity.refreshAddToTaskIgnoreList(ignoreList);
            }
        });
        AppInfoBean appInfoBean = appList.get(position);
        /**
         * 根据position获取分类的首字母的Char ascii值
         */
        int section = getSectionForPosition(position);

        /**
         * 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
         */
        if (position == getPositionForSection(section)) {
            // Example with sort letters A, A, B: rows 0 and 2 are the first of their letter and
            // get the header; row 1 shows the divider line instead.
            h.mSpace.setVisibility(View.VISIBLE);
            h.mSpace.setText(appInfoBean.getSortLetters());
            h.mLine.setVisibility(View.GONE);
        } else {
            h.mSpace.setVisibility(View.GONE);
            h.mLine.setVisibility(View.VISIBLE);
        }

        h.setData(appInfoBean);

        return convertView;
    }

    /**
     * Clears the select flag on picked apps but leaves selectedApps filled; no redraw is requested
     * here.
     */
    public void resetAppInfo(){
        for(AppInfoBean bean : selectedApps){
            bean.setSelect(false);
        }
    }

    /**
     * Marks each picked app as white-listed and unselected; selectedApps keeps its entries and no
     * redraw is requested.
     */
    public void add2WhiteList() {
        for (AppInfoBean bean : selectedApps) {
            bean.setSelect(false);
            bean.setInWhiteList(true);
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the position and section mapping below is used.
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each call can take one pass over the list; -1 means no
        // row starts with that letter. Each item's sort letters must be non-empty or charAt(0)
        // throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = appList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The section number is the first char's code, e.g. 'B' gives 66.
        return appList.get(position).getSortLetters().charAt(0);
    }
}
