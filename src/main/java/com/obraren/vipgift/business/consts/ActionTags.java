/*
 * Short string tags that identify dialogs, grouped in a nested interface.
 */
package com.obraren.vipgift.business.consts;

/**
 * Action标识,Dialog,Activity
 */

public class ActionTags {

    public interface DialogTags {
        String HOME_SIGNIN = "A1";  //签到
        String SEARCH_RECOMMEND_DIALOG = "A2"; //为您推荐 dialog
    }
}
