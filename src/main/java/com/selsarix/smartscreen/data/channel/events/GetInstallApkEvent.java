package com.selsarix.smartscreen.data.channel.events;

/**
 * The TV's answer to the app-store command for its installed apps: the answer's JSON text.
 */
public class GetInstallApkEvent {

    public String result;

    public GetInstallApkEvent(String result) {
        this.result = result;
    }
}
