/*
 * Backs an alphabetically grouped, checkable list of apps for AddGameListActivity. getView binds
 * each bean through an AppListItem and shows a letter header on the first row of each initial and
 * a divider on the rest. It also installs a check listener that keeps two lists. selectedList
 * holds the checked beans and is emptied by resetAppInfo or add2WhiteList. addedList mirrors the
 * same additions and removals, is handed to the activity after every change, and is emptied only
 * by clearOkViewTextList.
 */
package com.lorvaria.cleaner.gamesboost.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.gamesboost.AddGameListActivity;
import com.lorvaria.cleaner.setting.holder.AppListItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListAdapter extends BaseAdapter implements SectionIndexer {


    private List<AppInfoBean> appList = new ArrayList<>();
    private LayoutInflater inflater;
    private AddGameListActivity activity;
    private List<AppInfoBean> selectedList;
    private List<AppInfoBean> addedList;

    public AppListAdapter(Activity context) {

        // The context must be an AddGameListActivity, or this cast throws ClassCastException;
        // check changes are reported back to it.
        this.activity = (AddGameListActivity) context;
        inflater = LayoutInflater.from(context);
        selectedList = new ArrayList<AppInfoBean>();
        addedList = new ArrayList<AppInfoBean>();
    }

    public void clearOkViewTextList() {
        addedList.clear();
    }

    public void setData(List<AppInfoBean> appList) {

        // A null list is ignored and the previous one stays. A non-null list is kept by reference,
        // not copied.
        if (appList == null) {
            return;
        }
        this.appList = appList;
        notifyDataSetChanged();
    }

    public List<AppInfoBean> getData() {

        // An empty list comes back as null, so callers must check for null rather than for size.
        return appList.isEmpty() ? null : appList;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int i) {
        return appList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        AppListItem holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_list_item, viewgroup, false);
            holder = new AppListItem();
            holder.attch(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppListItem) convertView.getTag();
        }
        // A fresh listener is set on every bind and replaces whichever one a recycled row held.
        holder.setListern(new AppListItemHolder.OnCheckListener() {
            @Override
            public void onCheckListern(AppInfoBean appinfo, boolean selected) {

                if (selected) {
                    // The contains check keeps a bean from entering either list twice if it is
                    // reported as selected again.
                    if (!selectedList.contains(appinfo)) {
                        selectedList.add(appinfo);
                        addedList.add(appinfo);
                    }

                } else {
                    selectedList.remove(appinfo);
                    addedList.remove(appinfo);
                }

                // The activity gets the live addedList rather than a copy, so it also sees later
                // changes and clearOkViewTextList.
                activity.refreshAddToTaskIgnoreList(addedList);
            }
        });
        AppInfoBean appInfo = appList.get(i);
        // Example with sort letters A, B, B: row 1 gives section 66, and getPositionForSection(66)
        // returns 1, so it shows header B. Row 2 also gives 66, but 1 differs from 2, so it shows
        // the divider.
        final int section = getSectionForPosition(i);
        if (i == getPositionForSection(section)) {
            holder.mSpace.setVisibility(View.VISIBLE);
            holder.mSpace.setText(appInfo.getSortLetters());
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mSpace.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.VISIBLE);
        }
        // setData sets the checkbox from the bean's own select flag, so a recycled row does not
        // keep the previous item's tick.
        holder.setData(appInfo);
        return convertView;
    }

    public void resetAppInfo() {
        Iterator iterator = this.selectedList.iterator();

        while (iterator.hasNext()) {
            AppInfoBean item = (AppInfoBean) iterator.next();
            // Their select flag is cleared, and selectedList is emptied after the loop.
            item.setSelect(false);
        }
        this.selectedList.clear();

    }

    public void add2WhiteList() {
        Iterator iterator = this.selectedList.iterator();

        while (iterator.hasNext()) {
            AppInfoBean item = (AppInfoBean) iterator.next();
            item.setSelect(false);
            // This marks the beans as whitelisted and unselected. selectedList is emptied after the loop.
            item.setInWhiteList(true);
        }
        this.selectedList.clear();

    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Uses the raw first character, so sort letters must be non-empty or charAt throws.
        return appList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top on each bound row and compares the upper-cased first character. It
        // returns -1 when no row starts with that character.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = appList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
