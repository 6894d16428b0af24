/*
 * Models one combined configuration response: data groups app info, login-method switches, the
 * login and privacy agreement entries, and an is-change value. Each nested type is a plain Jackson
 * bean with its own ignore-unknown annotation, and the agreement entries reuse
 * AgreenPricyBean.Data. No GameSdkApi method is typed with this bean, so it is filled by whatever
 * code parses a response into it.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GameSDKBean extends BaseBean<GameSDKBean.Data> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Each of these four stays null when its key is absent.
         */
        private Appinfo appinfo;
        private LoginConfig loginConfig;
        /**
         * A JSON object with login and privacy members, not an array.
         */
        private AgreementList agreementList;
        /**
         * Camel-case key isChangeSpeedv here, while GameIsChangeBean reads the same kind of value
         * from is_change.
         */
        private String isChangeSpeedv;

        public Appinfo getAppinfo() {
            return appinfo;
        }

        public void setAppinfo(Appinfo appinfo) {
            this.appinfo = appinfo;
        }

        public LoginConfig getLoginConfig() {
            return loginConfig;
        }

        public void setLoginConfig(LoginConfig loginConfig) {
            this.loginConfig = loginConfig;
        }

        public AgreementList getAgreementList() {
            return agreementList;
        }

        public void setAgreementList(AgreementList agreementList) {
            this.agreementList = agreementList;
        }

        public String getIsChangeSpeedv() {
            return isChangeSpeedv;
        }

        public void setIsChangeSpeedv(String isChangeSpeedv) {
            this.isChangeSpeedv = isChangeSpeedv;
        }
    }

    /**
     * App display fields, all kept as the strings the server sends.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Appinfo {
        private String icon;
        private String logo;
        private String name;
        /**
         * qqkefu is used as the JSON key exactly as spelled.
         */
        private String qqkefu;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQqkefu() {
            return qqkefu;
        }

        public void setQqkefu(String qqkefu) {
            this.qqkefu = qqkefu;
        }
    }

    /**
     * Holds one string switch per login method: account, app and mobile. The values meaning on or
     * off are not fixed here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoginConfig {
        private String account_login;
        private String app_login;
        private String mobile_login;

        public String getAccount_login() {
            return account_login;
        }

        public void setAccount_login(String account_login) {
            this.account_login = account_login;
        }

        public String getApp_login() {
            return app_login;
        }

        public void setApp_login(String app_login) {
            this.app_login = app_login;
        }

        public String getMobile_login() {
            return mobile_login;
        }

        public void setMobile_login(String mobile_login) {
            this.mobile_login = mobile_login;
        }
    }

    /**
     * Holds one agreement entry for each key instead of the list that agreement/config returns.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AgreementList {
        private AgreenPricyBean.Data login;
        private AgreenPricyBean.Data privacy;

        public AgreenPricyBean.Data getLogin() {
            return login;
        }

        public void setLogin(AgreenPricyBean.Data login) {
            this.login = login;
        }

        public AgreenPricyBean.Data getPrivacy() {
            return privacy;
        }

        public void setPrivacy(AgreenPricyBean.Data privacy) {
            this.privacy = privacy;
        }
    }
}
