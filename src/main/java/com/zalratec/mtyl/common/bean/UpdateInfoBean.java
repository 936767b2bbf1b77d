/*
 * Holds the update description as setters fill it in. version and minimum_support_version are kept
 * as strings and versionCode as an int, so the strings must be parsed before they can be compared
 * as numbers.
 */
package com.zalratec.mtyl.common.bean;

/**
 * The app's update description (update.xml).
 */
public class UpdateInfoBean extends BaseBean {
    private String version;
    private String url;
    private String description;
    private String name;
    private String update_date;
    private int mandatory_upgrade;
    private String minimum_support_version;
    private int versionCode;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * name and update_date have setters but no getters, so this class stores them and never reads
     * them back.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public int getMandatory_upgrade() {
        return mandatory_upgrade;
    }

    /**
     * Stored as an int flag exactly as given; nothing here maps it to a boolean.
     */
    public void setMandatory_upgrade(int mandatory_upgrade) {
        this.mandatory_upgrade = mandatory_upgrade;
    }

    public String getMinimum_support_version() {
        return minimum_support_version;
    }

    public void setMinimum_support_version(String minimum_support_version) {
        this.minimum_support_version = minimum_support_version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Compared as an int, 12 is greater than 9, whereas the strings "12" and "9" order the other
     * way.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
