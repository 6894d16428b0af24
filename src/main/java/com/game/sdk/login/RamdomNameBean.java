/*
 * Maps the random-name response: BaseBean typed with Data, whose username Jackson fills in.
 * Unknown JSON keys are skipped at both levels.
 */
package com.game.sdk.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.game.sdk.api.bean.BaseBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RamdomNameBean extends BaseBean<RamdomNameBean.Data> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
