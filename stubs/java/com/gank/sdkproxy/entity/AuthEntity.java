// Stand-in for the channel proxy SDK (outside code, not served): whether the game is open, with
// the notice shown when it is not.
package com.gank.sdkproxy.entity;

public class AuthEntity {

    private boolean open;
    private String openContent;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getOpenContent() {
        return openContent;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }
}
