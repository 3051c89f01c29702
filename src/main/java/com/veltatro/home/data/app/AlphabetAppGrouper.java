/*
 * Splits an app list into letter categories by the uppercased first character of each name. Names
 * that do not start with an ASCII letter go into a '#' category placed first. A new category
 * starts whenever the letter differs from the previous matched app's letter, so the input must
 * already be sorted by name or one letter can appear in several categories.
 */
package com.veltatro.home.data.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphabetAppGrouper implements AppLoader<AppCategory> {
    private final List<AppInfo> apps;
    public static final String CATEGORY_SIGNAL = "#";
    public AlphabetAppGrouper(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public List<AppCategory> getApps(Context context) {
        List<AppInfo> list = apps;
        List<AppCategory> categories = new ArrayList<>();
        AppCategory signalCategory = new AppCategory();
        signalCategory.setCategory(CATEGORY_SIGNAL);
        AppCategory appCategory = null;
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        String letter = null;
        String lastLetter = null;
        for(int i = 0;i < list.size();i++){
            AppInfo appInfo = list.get(i);
            String appName = appInfo.getAppName();
            if(!TextUtils.isEmpty(appName)){
                letter = appName.substring(0,1).toUpperCase();
            }else{
                letter = "";
            }

            Matcher matcher = pattern.matcher(letter);
            // Empty or missing names become "" and fail the match, so they go to '#', as does a
            // name like "2048".
            if(!matcher.matches()){
                signalCategory.addItem(appInfo);
                continue;
            }

            if(!letter.equals(lastLetter)){
                appCategory = new AppCategory();
                appCategory.setCategory(letter);
                categories.add(appCategory);
                lastLetter = letter;
            }
            appCategory.addItem(appInfo);
        }
        // The '#' group is added only when it holds items.
        if(signalCategory.getDatas() != null && !signalCategory.getDatas().isEmpty()){
            categories.add(0, signalCategory);
        }

        return categories;
    }
}
