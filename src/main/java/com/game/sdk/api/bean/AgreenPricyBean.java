/*
 * Response of agreement/config, where data is a list of title and url entries. The same Data type
 * is reused by GameSDKBean.AgreementList for its login and privacy entries.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreenPricyBean extends BaseBean<List<AgreenPricyBean.Data>> {
    /**
     * Has its own ignore-unknown annotation, since the one on the outer class does not cover
     * nested types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
