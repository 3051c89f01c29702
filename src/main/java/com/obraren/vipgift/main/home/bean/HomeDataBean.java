package com.obraren.vipgift.main.home.bean;

import android.content.Context;

import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.home.consts.HomeConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of a page (tab) as the server sends them, with the tab they were loaded for.
 */
public class HomeDataBean {

    /** Set once the user went through the new-user guide; its module is not shown again. */
    public static final String KEY_NEW_USER_GUIDE_DONE = "key_new_user_guide_done";
    /** Set once the user answered the question survey; its module is not shown again. */
    public static final String KEY_QUESTION_SURVEY_DONE = "key_question_survey_done";
    /** The module type of the question survey. */
    public static final int TYPE_QUESTION_SURVEY = 42;

    public List<ShowPositionModuleBean> showPositionModuleDtoList;
    public List<CategoryTopicModuleBean.ShowPositionCategoryDto> showPositionCategoryDtoList;
    private int topicModuleId;
    private int tabId;
    private String tabTitle;

    public int getTopicModuleId() {
        return topicModuleId;
    }

    public void setTopicModuleId(int topicModuleId) {
        this.topicModuleId = topicModuleId;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Gives every module the tab id, so its statistics tell where it was seen.
     */
    public void mergeStatiscsId() {
        if (showPositionModuleDtoList == null) {
            return;
        }
        for (ShowPositionModuleBean module : showPositionModuleDtoList) {
            module.setTabId(tabId);
        }
    }

    public void checkNewUserGuide(Context context) {
        removeModulesIfDone(context, KEY_NEW_USER_GUIDE_DONE, HomeConsts.BannerType.NEW_USER_GUIDE);
    }

    public void checkQuestionSurvey(Context context) {
        removeModulesIfDone(context, KEY_QUESTION_SURVEY_DONE, TYPE_QUESTION_SURVEY);
    }

    private void removeModulesIfDone(Context context, String doneKey, int type) {
        if (showPositionModuleDtoList == null
                || !SharedPreferenceUtils.getDefaultSharedPreference(context).getBoolean(doneKey, false)) {
            return;
        }
        List<ShowPositionModuleBean> done = new ArrayList<>();
        for (ShowPositionModuleBean module : showPositionModuleDtoList) {
            if (module.getType() == type) {
                done.add(module);
            }
        }
        showPositionModuleDtoList.removeAll(done);
    }
}
