/*
 * Record of one saved account, stored with Jackson, as the ignore-unknown annotation shows. The
 * annotation also lets records holding extra keys still load.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 本地共享的账号记录（GameFileUtils 读写的 JSON 文件）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveAccountBean {
    private String phone;
    private String xh_name;
    private String username;
    private String token;
    /**
     * Read through getAutoXh, which Jackson maps to the key autoXh; a missing key gives false.
     */
    private boolean autoXh;
    /**
     * The password is held as plain text in the record.
     */
    private String password;
    /**
     * An int flag, while the login beans carry authentication as a string or an int, so callers
     * convert when copying.
     */
    private int isAuth;
    /**
     * Keeps the owning package name with each record.
     */
    private String package_name;
    /**
     * A long with no unit fixed here; a missing value reads as 0.
     */
    private long updateDate;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getXh_name() {
        return xh_name;
    }

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getAutoXh() {
        return autoXh;
    }

    public void setAutoXh(boolean autoXh) {
        this.autoXh = autoXh;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
