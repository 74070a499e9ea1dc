/*
 * AsyncTask that hands a context, intent and target class to TimeAlarm.handleLocalNotification on
 * a background thread; the string arguments given to execute are ignored.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sellerex.titan.TimeAlarm;

public final class NotificationAlarmTask extends AsyncTask<String, Void, Void> {
    public Context context;
    public Intent intent;
    public Class distClass;

    public NotificationAlarmTask(Context context, Intent intent, Class<?> distClass) {
        this.context = context;
        this.intent = intent;
        this.distClass = distClass;
    }

    /**
     * Runs off the main thread and produces no result, so onPostExecute receives null.
     */
    @Override
    public final Void doInBackground(String... args) {
        TimeAlarm.handleLocalNotification(this.context, this.intent, this.distClass);
        return null;
    }
}
