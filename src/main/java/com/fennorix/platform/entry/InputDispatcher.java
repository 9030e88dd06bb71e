/*
 * Keeps a start and a current position for each of the first two pointers, plus the flags for the
 * gesture under way. touchDown starts a gesture when pointer 0 goes down, touchDragged decides
 * between pan and pinch as the fingers move, and touchUp judges the whole gesture when pointer 0
 * lifts. Any later pointer is ignored throughout.
 */
package com.fennorix.platform.entry;

import android.os.SystemClock;

import com.fennorix.platform.canvas.ClippingCanvas;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.h;

/**
 * Turns the touches on the game's view into GameEntry's gesture calls, positions in screen units.
 * A press is a touch down. One finger that moves past the slop pans; two fingers pinch. When the
 * first finger lifts, a press that did not move is a tap, or a long press when held that long, and
 * a pan released quickly is a fling.
 */
final class InputDispatcher implements InputProcessor
{
	/**
	 * In screen units, measured from where pointer 0 went down.
	 */
	private static final float TAP_SLOP = 8;
	private static final long LONG_PRESS_TIME = 500;
	private static final long FLING_TIME = 250;

	private final Application application;
	private final GameEntry entry;

	/**
	 * Indices 0 and 1 are pointers 0 and 1; an entry is null while that finger is up.
	 */
	private final h[] initial = new h[2];
	private final h[] current = new h[2];
	private long downTime;
	private boolean panning;
	private boolean pinching;

	InputDispatcher(Application app, GameEntry game)
	{
		application = app;
		entry = game;
	}

	private h toScreen(int x, int y)
	{
		// Scales by screen size over surface size: with a 960 x 640 surface and a 480 x 320
		// screen, 480,320 becomes 240,160.
		return new h(x * (float)ClippingCanvas.screenWidth / application.getSurfaceWidth(),
				y * (float)ClippingCanvas.screenHeight / application.getSurfaceHeight());
	}

	@Override
	public final void touchDown(int x, int y, int pointer)
	{
		if (pointer > 1)
		{
			return;
		}

		initial[pointer] = toScreen(x, y);
		// Both start as the same object. touchDragged replaces current instead of changing it, so
		// initial keeps the start.
		current[pointer] = initial[pointer];

		if (pointer == 0)
		{
			downTime = SystemClock.uptimeMillis();
			panning = false;
			pinching = false;
			// Each new first finger clears the previous gesture's pan and pinch flags before h()
			// is called.
			entry.h();
		}
		else
		{
			// Once a second finger has been down, the gesture stays a pinch until pointer 0 goes
			// down again, even after that finger lifts.
			pinching = true;
		}
	}

	@Override
	public final void touchDragged(int x, int y, int pointer)
	{
		// A drag for a pointer that is not down is dropped.
		if (pointer > 1 || current[pointer] == null)
		{
			return;
		}

		h last = current[pointer];
		current[pointer] = toScreen(x, y);

		// Pinching takes precedence. Otherwise pointer 0 pans once it is more than 8 units from
		// its start; 6,6 away is about 8.49. From then on every move pans, even back inside the
		// slop.
		if (pinching == true)
		{
			if (current[0] != null && current[1] != null)
			{
				// Called only once both fingers have positions, with both start points and both
				// current ones.
				entry.a(initial[0], initial[1], current[0], current[1]);
			}
		}
		else if (panning == true || Math.hypot(current[0].x - initial[0].x, current[0].y - initial[0].y) > TAP_SLOP)
		{
			panning = true;
			// The delta is taken from the previous position, not the start: moves from x 100 to
			// 120 and then to 140 give deltas of 20 and 20.
			entry.a(current[0].x, current[0].y, current[0].x - last.x, current[0].y - last.y);
		}
	}

	@Override
	public final void touchUp(int x, int y, int pointer)
	{
		if (pointer > 1)
		{
			return;
		}

		initial[pointer] = null;
		current[pointer] = null;

		// Releasing the second finger, or the first during a pinch, ends the gesture with no tap,
		// long press or fling.
		if (pointer != 0 || pinching == true)
		{
			return;
		}

		// downTime was set by this gesture's pointer 0 touchDown.
		long heldTime = SystemClock.uptimeMillis() - downTime;
		if (panning == false)
		{
			// A still press released at 499 ms taps; at 500 ms or later it is a long press.
			if (heldTime < LONG_PRESS_TIME)
			{
				entry.i();
			}
			else
			{
				entry.j();
			}
		}
		else if (heldTime < FLING_TIME)
		{
			// A pan ending under 250 ms after the press flings; a slower one ends with no call.
			entry.k();
		}
	}
}
