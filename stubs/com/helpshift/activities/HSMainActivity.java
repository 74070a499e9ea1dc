// Stand-in for the support desk SDK's screen host (com.helpshift.activities.HSMainActivity), which
// is not served. The bridge starts it with the screen to show in its extras (SERVICE_MODE,
// HELPCENTER_MODE, FAQ ids); the webchat tells it through t(handled) whether it took a back press.
// No support desk is reached: the activity shows nothing.
package com.helpshift.activities;

import android.app.Activity;

import app.host.ChatHost;

public class HSMainActivity extends Activity implements ChatHost {

    /** The back press the webchat did not take closes the screen, as a plain back press does. */
    public void t(boolean handledByWebchat) {
        if (!handledByWebchat) {
            finish();
        }
    }
}
