package com.zalderen.androidinfo.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the installed-apps list: display name, icon, package name and a system flag. All
 * four start unset until their setters run.
 */
public class InstalledAppModel {
    private String appName;
    private Drawable appIcon;
    private String packageName;
    private boolean isSystem;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }


    /**
     * Debug text only. The icon appears as the Drawable's own toString, not as image data.
     */
    @Override
    public String toString() {
        return "InstalledAppModel{" +
                "appName='" + appName + '\'' +
                ", appIcon=" + appIcon +
                ", isSystem=" + isSystem +
                '}';
    }
}
