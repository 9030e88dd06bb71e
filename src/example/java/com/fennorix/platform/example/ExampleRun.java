/*
 * Drives the example game through Robolectric's activity controller and paused main looper. Frames
 * advance by idling the looper 16 ms each. Touches are built as MotionEvents and dispatched to the
 * view inside the activity's content. run() walks the game through its life and calls print after
 * each step. print dumps and then clears both the game's calls and the engine journal, so every
 * printed block holds only what that step caused.
 */
package com.fennorix.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fennorix.platform.canvas.PlaybackManager;
import com.badlogic.gdx.Journal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The example's start (README): runs ExampleGame under Robolectric on a 960 x 640 surface, touches
 * it, pauses and resumes it, sends screen events, launches plugins and finishes it, printing after
 * each step what the game was handed and the engine journal. Its helpers drive the game in the
 * tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
	/**
	 * Starts the game and lets the splash frame and the start-up frame pass.
	 */
	public static ActivityController<ExampleGame> start()
	{
		// setup() carries the activity through create, start and resume before any frame has
		// passed.
		ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).setup();
		frames(2);
		return controller;
	}

	public static void frames(int count)
	{
		// Each frame counts as 16 ms, so frames(2) idles the main looper for 32 ms and runs
		// whatever was posted within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	/**
	 * One touch event on the game's view; xy holds a position in surface pixels for each finger.
	 */
	public static void touch(ExampleGame game, int action, float... xy)
	{
		// An odd count drops the last value; an empty xy gives an event with no pointers.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Ids follow the order of the pairs, so the first pair is always id 0.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}

		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. The remaining arguments give no meta or button
		// state, a precision of 1 on each axis, and zero for device, edge flags, source and flags.
		MotionEvent event = MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
	}

	/**
	 * Press at a point and release it after heldTime milliseconds.
	 */
	public static void press(ExampleGame game, float x, float y, long heldTime)
	{
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		// The held time decides the gesture: 50 ms in run() stays under InputDispatcher's 500 ms
		// and taps, while 600 ms passes it and gives a long press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldTime));
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * One finger from (100, 100) right by 40 pixels a step, three steps stepTime milliseconds apart.
	 */
	public static void drag(ExampleGame game, long stepTime)
	{
		touch(game, MotionEvent.ACTION_DOWN, 100, 100);
		for (int step = 1; step <= 3; step++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepTime));
			// With 16 ms steps the release comes about 48 ms after the press, under
			// InputDispatcher's 250 ms fling time. With 200 ms steps it comes after about 600 ms,
			// so the slow drag pans and ends without a fling.
			touch(game, MotionEvent.ACTION_MOVE, 100 + 40 * step, 100);
		}
		touch(game, MotionEvent.ACTION_UP, 220, 100);
	}

	/**
	 * Two fingers that move apart.
	 */
	public static void pinch(ExampleGame game)
	{
		touch(game, MotionEvent.ACTION_DOWN, 400, 300);
		// The index shifted into the action names the pointer that goes down, here the second pair
		// at 500,300, 100 pixels right of the first.
		touch(game, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 300, 500, 300);
		// Both fingers move 50 pixels outwards, so their distance grows from 100 to 200 pixels.
		touch(game, MotionEvent.ACTION_MOVE, 350, 300, 550, 300);
		// The second finger lifts first. The pinch flag is still set when the first finger lifts,
		// so the gesture ends without a tap or a fling.
		touch(game, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 350, 300, 550, 300);
		touch(game, MotionEvent.ACTION_UP, 350, 300);
	}

	private static void print(String step, ExampleGame game)
	{
		System.out.println("== " + step + " ==");
		for (String call : game.calls)
		{
			System.out.println("game: " + call);
		}
		System.out.println("playback paused: " + PlaybackManager.isPaused());
		for (String line : Journal.lines)
		{
			System.out.println("  " + line);
		}
		// Clearing after printing keeps each block to what happened since the previous print.
		game.calls.clear();
		Journal.lines.clear();
	}

	@Test
	public void run()
	{
		ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).setup();
		ExampleGame game = controller.get();
		// One frame at a time, so the splash frame, the start-up and the first game frame print
		// separately.
		frames(1);
		print("start-up and the splash frame", game);
		frames(1);
		print("second frame: start-up runs", game);
		frames(1);
		print("a frame of the game", game);

		press(game, 480, 320, 50);
		// Drops the gesture's own journal lines, so the print shows the frame drawn after the tap.
		Journal.lines.clear();
		frames(1);
		print("tap (the game turns the zoom on), then a frame", game);
		press(game, 480, 320, 600);
		Journal.lines.clear();
		frames(1);
		print("press and hold (the game turns the zoom off), then a frame", game);
		drag(game, 16);
		Journal.lines.clear();
		print("quick swipe", game);
		drag(game, 200);
		Journal.lines.clear();
		print("slow drag", game);
		pinch(game);
		print("two-finger drag", game);

		controller.pause();
		print("pause", game);
		controller.resume();
		frames(1);
		print("resume", game);
		// The latest dialog is cast to ProgressDialog to read its message; whether it still shows
		// is printed, not asserted.
		ProgressDialog dialog = (ProgressDialog)ShadowDialog.getLatestDialog();
		System.out.println("dialog \"" + shadowOf(dialog).getMessage() + "\" was shown, is showing now: " + dialog.isShowing());

		// Screen off makes ExternalEventsReceiver clear its user-present flag, so the pause and
		// resume below happen while the user counts as absent.
		game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		controller.pause();
		controller.resume();
		frames(1);
		Journal.lines.clear();
		print("screen off, pause and resume: the user is not present", game);
		game.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Idling the looper delivers the broadcast. On user present the receiver resumes playback
		// if the game runs, which the print's paused line shows.
		shadowOf(Looper.getMainLooper()).idle();
		print("user present", game);

		game.plugins.launchPlugin("demo");
		shadowOf(Looper.getMainLooper()).idle();
		// File.length() gives 0 when the copy does not exist.
		System.out.println("copied: " + new File(game.getFilesDir(), "demo.apk").length() + " bytes");
		print("plugin demo (the loader's stop on this host above)", game);
		game.plugins.launchPlugin("missing");
		shadowOf(Looper.getMainLooper()).idle();
		print("plugin missing (its errors above)", game);

		// Takes the activity through its last lifecycle steps in order; the finish print shows
		// what the game was handed on the way.
		controller.pause().stop().destroy();
		print("finish", game);
	}
}
