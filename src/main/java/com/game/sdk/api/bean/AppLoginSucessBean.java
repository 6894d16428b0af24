/*
 * Shape of a successful login/app result: data holds the account name, token, password, an
 * authentication flag, an alternate name and an auto-login switch. login/app itself returns a
 * String, so this bean is filled only by code that parses that text.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 盒子登录成功
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppLoginSucessBean extends BaseBean<AppLoginSucessBean.Data> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private String username;
        private String token;
        private String password;
        /**
         * An int here but a String in LoginMobileSucessBean, so the same JSON key maps to
         * different types in the two beans; a missing value reads as 0.
         */
        private int is_authentication;
        /**
         * Unlike the snake_case fields, this one maps to the camelCase key altUsername.
         */
        private String altUsername;
        /**
         * A missing key leaves this false.
         */
        private boolean autoLogin;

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

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getIs_authentication() {
            return is_authentication;
        }

        public void setIs_authentication(int is_authentication) {
            this.is_authentication = is_authentication;
        }

        public String getAltUsername() {
            return altUsername;
        }

        public void setAltUsername(String altUsername) {
            this.altUsername = altUsername;
        }

        @JsonProperty("autoLogin")
        public boolean isAutoLogin() {
            return autoLogin;
        }

        @JsonProperty("autoLogin")
        public void setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
        }
    }
}
