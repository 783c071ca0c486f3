/*
 * Holds an app's label, package name and version name; each field starts null and changes only
 * through its setter, which stores the value with no checks.
 */
package com.zalderen.androidinfo.model;

public class AppInfoModel {
    private String label;
    private String packageName;
    private String versionName;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
