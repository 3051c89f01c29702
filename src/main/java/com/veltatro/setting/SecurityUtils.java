/*
 * Answers two yes/no questions from the strings LockDataManager holds: is a recovery detail
 * stored, and is an unlock secret stored. Each treats a null or empty string as absent.
 */
package com.veltatro.setting;

import android.content.Context;
import android.text.TextUtils;

import com.veltatro.setting.data.LockDataManager;

public class SecurityUtils {

    /**
     * 判断是否设置过安全设置（邮箱或安全问题）
     * @param context
     * @return
     */
    public static boolean hasSecurty(Context context){
        boolean securityEmailNull = TextUtils.isEmpty(LockDataManager.getInstance(context).getSecurityMail());
        boolean securityAnswerNull = TextUtils.isEmpty(LockDataManager.getInstance(context).getSecurityAnswer());

        // True when either the mail or the answer is present; a stored question alone does not
        // count.
        return (!securityEmailNull || !securityAnswerNull);
    }

    /**
     * 判断是否设置过密码或图案
     * @param context
     * @return
     */
    public static boolean hasPasscode(Context context){
        boolean passpordNull = TextUtils.isEmpty(LockDataManager.getInstance(context).getPasswordKey());
        boolean patternKeyNull = TextUtils.isEmpty(LockDataManager.getInstance(context).getPatternKey());

        return (!passpordNull || !patternKeyNull);
    }
}
