/*
 * Holds one app entry for the game booster: package, label, sort letters, selection flag, open
 * time and id. It can be passed through a Parcel, and AppOpenTimeComparator orders entries by its
 * open time and id. Parcel writes and reads follow one fixed field order, so both sides must
 * change together.
 */
package com.lorvaria.cleaner.gamesboost.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GameBoostAppInfo implements Parcelable {
    private String packageName;
    private String appName;
    /**
     * Set through setSortLetters; stored as given, with no check or conversion.
     */
    private String  sortLetters;

    private boolean select;
    /**
     * AppOpenTimeComparator's primary key, where a larger value sorts earlier.
     */
    private int openTime;

    /**
     * AppOpenTimeComparator's tie-breaker when open times are equal, where a smaller id sorts
     * earlier.
     */
    private int id;

    public int get_id()
    {
        return  id;
    }

    public void  set_id(int id)
    {
        this.id = id;
    }

    public int getOpenTime()
    {
        return  openTime;
    }

    public void setOpenTime(int time)
    {
        this.openTime = time;
    }

    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select =select;
    }

    public String getSortLetters()
    {
        return sortLetters;
    }

    public void setSortLetters(String pinyin)
    {
        sortLetters = pinyin;
    }

    public String getPackageName()
    {
        return  packageName;
    }

    public void setPackageName(String name)
    {
        this.packageName = name;
    }

    public String  getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.sortLetters);
        // Parcel has no boolean write here, so select is stored as byte 1 or 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.openTime);
        dest.writeInt(this.id);
    }

    public GameBoostAppInfo() {
    }

    protected GameBoostAppInfo(Parcel in) {
        this.packageName = in.readString();
        this.appName = in.readString();
        this.sortLetters = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a selected entry.
        this.select = in.readByte() != 0;
        this.openTime = in.readInt();
        this.id = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds an entry through the Parcel constructor
     * and allocates typed arrays.
     */
    public static final Creator<GameBoostAppInfo> CREATOR = new Creator<GameBoostAppInfo>() {
        @Override
        public GameBoostAppInfo createFromParcel(Parcel source) {
            return new GameBoostAppInfo(source);
        }

        @Override
        public GameBoostAppInfo[] newArray(int size) {
            return new GameBoostAppInfo[size];
        }
    };
}
