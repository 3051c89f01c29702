/*
 * Pager adapter that shows fragments from a list set by the caller through setDatas. It has no
 * pages until that list is set. It saves and restores no state, and its destroyItem does nothing,
 * so fragments paged away are not removed by this adapter.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvaria.cleaner.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Description: 应用管理pager适配
 */
public class AppManageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> mDatas;

    public AppManageFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Before setDatas, getItem returns null and getCount returns 0.
        if (mDatas != null) {
            return mDatas.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no fragment state is kept for the pager to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Does not call the super method, so fragments stay attached when the pager releases a page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public ArrayList<BaseFragment> getDatas() {
        return mDatas;
    }

    public void setDatas(ArrayList<BaseFragment> datas) {
        // Stores the caller's list itself, so destroy() also empties that list.
        mDatas = datas;
    }

    public void destroy() {
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
    }
}
