// Stand-in for the support desk SDK's screen host (com.helpshift.activities.HSMainActivity), which
// is not served. The bridge starts it with the screen to show in its extras (SERVICE_MODE,
// HELPCENTER_MODE, FAQ ids); the webchat tells it through t(handled) whether it took a back press.
// No support desk is reached: the activity shows a plain screen naming the screen it was asked for
// and its ids.
package com.helpshift.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.host.ChatHost;

public class HSMainActivity extends Activity implements ChatHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Support desk (not reachable here)");
        for (String key : new String[] {"SERVICE_MODE", "HELPCENTER_MODE", "FAQ_SECTION_ID", "SINGLE_FAQ_PUBLISH_ID", "source"}) {
            String value = getIntent().getStringExtra(key);
            if (value != null) {
                text.append('\n').append(key).append(": ").append(value);
            }
        }
        TextView view = new TextView(this);
        view.setId(android.R.id.text1);
        view.setPadding(48, 48, 48, 48);
        view.setTextSize(18);
        view.setText(text);
        setContentView(view);
    }

    /** The back press the webchat did not take closes the screen, as a plain back press does. */
    public void t(boolean handledByWebchat) {
        if (!handledByWebchat) {
            finish();
        }
    }
}
