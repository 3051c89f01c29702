package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app listed in the reward dialog.
 */
public class InstalledApp implements Parcelable {
    private String appName;
    private String packageName;

    public InstalledApp() {
    }

    protected InstalledApp(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
    }

    public static final Creator<InstalledApp> CREATOR = new Creator<InstalledApp>() {
        @Override
        public InstalledApp createFromParcel(Parcel in) {
            return new InstalledApp(in);
        }

        @Override
        public InstalledApp[] newArray(int size) {
            return new InstalledApp[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
    }
}
