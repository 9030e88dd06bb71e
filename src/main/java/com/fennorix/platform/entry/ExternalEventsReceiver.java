/*
 * Holds one flag that onReceive sets from each broadcast's action. It reads the owning GameEntry's
 * isRunning to decide whether an unlock may resume playback. Any action other than USER_PRESENT
 * clears the flag, so what clears it depends only on which broadcasts reach this receiver.
 */
package com.fennorix.platform.entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.platform.canvas.PlaybackManager;

/**
 * Follows the screen: the user counts as present from the start, not once the screen goes off or
 * on (the lock screen shows), and again when the device is unlocked. Unlocking resumes playback
 * while the game runs.
 */
final class ExternalEventsReceiver extends BroadcastReceiver
{
	private final GameEntry owner;
	private boolean userPresent = true;

	ExternalEventsReceiver(GameEntry game)
	{
		owner = game;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) == true)
		{
			userPresent = true;

			// Without a running game, playback stays paused even after unlock.
			if (owner.isRunning() == true)
			{
				PlaybackManager.resume();
			}
		}
		else
		{
			userPresent = false;
		}
	}

	public final boolean isUserPresent()
	{
		return userPresent;
	}
}
