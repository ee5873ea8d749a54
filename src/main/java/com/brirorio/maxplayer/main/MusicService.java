/*
 * A service with only a stop path: a start command carrying the stop action makes it stop itself,
 * any other command leaves it running, and binding is not offered.
 */
package com.brirorio.maxplayer.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The music service; the action com.brirorio.maxplayer.ACTION_STOP stops it. */
public class MusicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.brirorio.maxplayer.ACTION_STOP".equals(intent.getAction())) {
            stopSelf();
        }
        // If the process is killed, the system does not recreate the service until another start
        // command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
