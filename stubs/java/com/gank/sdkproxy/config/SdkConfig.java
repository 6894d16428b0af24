// Stand-in for the channel proxy SDK (outside code, not served): display options of the channel.
package com.gank.sdkproxy.config;

public class SdkConfig {

    private int assit_showing;
    private int scrren_oritentation;

    public int getAssit_showing() {
        return assit_showing;
    }

    public void setAssit_showing(int assit_showing) {
        this.assit_showing = assit_showing;
    }

    public int getScrren_oritentation() {
        return scrren_oritentation;
    }

    public void setScrren_oritentation(int scrren_oritentation) {
        this.scrren_oritentation = scrren_oritentation;
    }
}
