/*
 * Response of game/is_change, whose data carries a single is_change value as a string.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GameIsChangeBean extends BaseBean<GameIsChangeBean.Data> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Stays null when the key is missing from the JSON.
         */
        private String is_change;

        public String getIs_change() {
            return is_change;
        }

        public void setIs_change(String is_change) {
            this.is_change = is_change;
        }
    }
}
