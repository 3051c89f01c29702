/*
 * Lists white-listed apps, each row with a remove control. Removing a row deletes the app from the
 * white list through AppManager and drops it from the shown list. It then redraws, so the
 * remaining rows rebind with their new positions.
 */
package com.lorvaria.cleaner.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.setting.activity.BlankTaskIgnoreActivity;
import com.lorvaria.cleaner.setting.holder.RemovableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class BlankTaskIgnoreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AppInfoBean> taskList;
    private AppManager appManager;
    public BlankTaskIgnoreActivity mActivity;


    public BlankTaskIgnoreAdapter(BlankTaskIgnoreActivity activity,
                                  AppManager appManager) {
        this.taskList = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.appManager = appManager;
        mActivity = activity;
    }

    /**
     * Null is ignored. The caller's list is kept by reference, so removals below also change that
     * list.
     */
    public void setData(List<AppInfoBean> taskList) {
        if (taskList == null) {
            return;
        }

        this.taskList = taskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.taskList.size();
    }

    @Override
    public AppInfoBean getItem(int position) {
        return this.taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RemovableItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.task_ignore_list_item, parent, false);

            itemHolder = new RemovableItemHolder();
            itemHolder.attch(convertView);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (RemovableItemHolder) convertView.getTag();
        }

        // The holder is rebound and its listener replaced on each call because convertView may be
        // recycled from another row.
        itemHolder.setData(getItem(position),position);
        itemHolder.setListern(new RemovableItemHolder.OnRemoveListener() {
            @Override
            public void onCheckListern() {
                // Uses the position captured at bind time; notifyDataSetChanged right after the
                // removal rebinds the rows, so later clicks see the shifted positions.
                AppInfoBean item = getItem(position);
                appManager.removeAppInWhiteList(item);
                taskList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
