/*
 * Response of user/bind_mobile: data tells whether the account has a phone bound and which number.
 * BindPhoneEvent has the same two fields.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BindMobileSucess extends BaseBean<BindMobileSucess.Data> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Arrives as a string; the values it can take are not set anywhere here.
         */
        private String is_bind;
        private String mobile;

        public String getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(String is_bind) {
            this.is_bind = is_bind;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
