/*
 * Schedules or cancels a one-shot broadcast to SleepTimerReceiver through AlarmManager, by way of
 * one shared instance.
 */
package com.brirorio.maxplayer.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brirorio.maxplayer.SleepTimerReceiver;

/** The sleep timer: an alarm that fires SleepTimerReceiver. */
public class SleepTimer {

    /**
     * Created eagerly when the class loads; the instance itself holds no state.
     */
    private static final SleepTimer instance = new SleepTimer();

    public static SleepTimer getInstance() {
        return instance;
    }

    /** SleepTimerReceiver fires after ms milliseconds; 0 cancels the timer. */
    public void setTimer(Context context, long ms) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code 0 and the same explicit intent give a matching PendingIntent on
        // every call, so cancel() finds the alarm an earlier call set, and set() replaces that
        // alarm instead of adding a second one. Newer Android releases require the mutability
        // flag.
        PendingIntent fire = PendingIntent.getBroadcast(context, 0, new Intent(context, SleepTimerReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (ms == 0) {
            alarms.cancel(fire);
        } else {
            // Elapsed realtime counts from boot, including deep sleep, and ignores wall-clock
            // changes; the WAKEUP type wakes the device. E.g. ms = 60000 fires one minute after
            // this call.
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ms, fire);
        }
    }
}
