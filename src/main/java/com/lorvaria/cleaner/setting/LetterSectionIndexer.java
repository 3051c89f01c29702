package com.lorvaria.cleaner.setting;

import android.widget.SectionIndexer;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import java.util.List;

/**
 * Sections of an app list sorted by sort letter: a section is the first char of an app's sort
 * letters, and it starts at the first app that has it.
 */
public class LetterSectionIndexer implements SectionIndexer {

    private final List<AppInfoBean> mApps;

    public LetterSectionIndexer(List<AppInfoBean> apps) {
        mApps = apps;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first position whose sort letter starts with section, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mApps.size(); i++) {
            if (mApps.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mApps.get(position).getSortLetters().charAt(0);
    }
}
