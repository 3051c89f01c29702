/*
 * Keeps the security mail, question and answer in the findpreference file, each cached in a field
 * after its first load. Setters update the field and write synchronously. The object can also
 * cross processes as a Parcelable carrying only the three strings. An unparceled copy has no
 * context or preferences, so resetContext must be called before any load or save reaches storage.
 */
package com.veltatro.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veltatro.setting.SettingConstants;

public class LockSecurePreferences implements Parcelable {

    private SharedPreferences preferences;

    private String securityMail;
    private String securityQuestion;
    private String securityAnswer;

    private Context context;

    public LockSecurePreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.FINDPREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Re-points the object at storage from the given context, the step an unparceled instance
     * needs before loadString or saveString can run.
     */
    public void resetContext(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.FINDPREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * 获取安全问题答案
     *
     * @return
     */
    String getSecurityAnswer() {
        String answer = securityAnswer;
        // Only a null or empty cache triggers a load, so an empty stored answer is read from
        // storage again on every call.
        if (TextUtils.isEmpty(answer)) {
            answer = loadString(SettingConstants.PreferenceKeys.KEY_SECURITY_ANSWER);
            securityAnswer = answer;
        }
        return answer;
    }

    /**
     * 设置安全问题答案
     */
    void setSecurityAnswer(String answer) {
        this.securityAnswer = answer;
        saveString(SettingConstants.PreferenceKeys.KEY_SECURITY_ANSWER, answer);
    }

    /**
     * 获取安全问题
     *
     * @return
     */
    String getSecurityQuestion() {
        String question = securityQuestion;
        if (TextUtils.isEmpty(question)) {
            question = loadString(SettingConstants.PreferenceKeys.KEY_SECURITY_QUESTION);
            securityQuestion = question;
        }
        return question;
    }

    /**
     * 设置安全问题
     */
    void setSecurityQuestion(String question) {
        this.securityQuestion = question;
        saveString(SettingConstants.PreferenceKeys.KEY_SECURITY_QUESTION, question);
    }

    /**
     * 获取安全邮箱
     *
     * @return
     */
    String getSecurityMail() {
        String mail = securityMail;
        if (TextUtils.isEmpty(mail)) {
            mail = loadString(SettingConstants.PreferenceKeys.KEY_SECURITY_MAIL);
            securityMail = mail;
        }
        return mail;
    }

    /**
     * 设置安全邮箱
     */
    void setSecurityMail(String mail) {
        this.securityMail = mail;
        saveString(SettingConstants.PreferenceKeys.KEY_SECURITY_MAIL, mail);
    }

    private void saveString(String key, String value) {
        // The lazy reopen covers a null preferences field but still needs context, which the
        // Parcel constructor leaves null.
        if (preferences == null) {
            preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.FINDPREFERENCE, Context.MODE_PRIVATE);
        }
        // commit writes to disk before returning, so the value is saved once this method ends.
        preferences.edit().putString(key, value).commit();
    }

    private String loadString(String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.FINDPREFERENCE, Context.MODE_PRIVATE);
        }
        // A missing key yields the empty string.
        return preferences.getString(key, "");
    }

    /****************************************** 支持跨进程 Parcelable ******************************************/
    public static final Creator<LockSecurePreferences> CREATOR = new Creator<LockSecurePreferences>() {
        @Override
        public LockSecurePreferences createFromParcel(Parcel in) {
            return new LockSecurePreferences(in);
        }

        @Override
        public LockSecurePreferences[] newArray(int size) {
            return new LockSecurePreferences[size];
        }
    };

    /**
     * Reads the strings in the order writeToParcel writes them, mail, question, answer; reordering
     * either side swaps the values.
     */
    protected LockSecurePreferences(Parcel in) {
        securityMail = in.readString();
        securityQuestion = in.readString();
        securityAnswer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(securityMail);
        dest.writeString(securityQuestion);
        dest.writeString(securityAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
