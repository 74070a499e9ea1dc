/*
 * Holds a poll token and URL alongside the ConfigStore passed in; token and URL start null.
 */
package app.notif;

import app.config.ConfigStore;

public final class PollRequest {
    public ConfigStore owner;
    public String pollToken;
    public String pollUrl;

    public PollRequest(ConfigStore cs) {
        // set fields
        this.owner = cs;
    }
}
