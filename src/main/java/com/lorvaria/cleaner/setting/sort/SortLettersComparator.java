/*
 * Orders app beans by their sort letter. "@" comes before every other letter, "#" comes after
 * every other letter, and plain string order applies in between.
 */
package com.lorvaria.cleaner.setting.sort;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import java.util.Comparator;

/**
 * 按首字母排序
 */
public class SortLettersComparator implements Comparator<AppInfoBean> {
    /**
     * 排序为@>a~z>#
     */
    @Override
    public int compare(AppInfoBean o1, AppInfoBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            // For example, "#" compared with "a" skips the earlier branch and returns 1.
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
