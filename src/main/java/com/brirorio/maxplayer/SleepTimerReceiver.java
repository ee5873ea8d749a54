/*
 * When its broadcast arrives, resets the sleep timer with a zero value and starts MusicService
 * with the stop action.
 */
package com.brirorio.maxplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirorio.maxplayer.main.MusicService;
import com.brirorio.maxplayer.timer.SleepTimer;

public class SleepTimerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SleepTimer.getInstance().setTimer(context, 0L);
		Intent serviceIntent = new Intent(context, MusicService.class);
        serviceIntent.setAction("com.brirorio.maxplayer.ACTION_STOP");
        context.startService(serviceIntent);
	}
}
