/*
 * Mutable event with the authentication flag, token and username of a logged-in account; each
 * field stays null until its setter is called.
 */
package com.game.sdk.api.event;

public class LoginSucessEvent {
    /**
     * A String, matching LoginMobileSucessBean but not the int in AppLoginSucessBean.
     */
    private String is_authentication;
    private String token;
    private String username;

    public String getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
