/*
 * One static flag for the whole process; ExternalEventsReceiver resumes it on unlock while the
 * game runs, and ExampleRun prints it after each step.
 */
package com.fennorix.platform.canvas;

/**
 * Whether the game's playback is paused: pause() with the game, resume() when it may play again.
 */
public final class PlaybackManager
{
	private static boolean paused;

	private PlaybackManager()
	{
	}

	public static void pause()
	{
		paused = true;
	}

	public static void resume()
	{
		paused = false;
	}

	public static boolean isPaused()
	{
		return paused;
	}
}
