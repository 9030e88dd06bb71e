/*
 * Drives simulated presses, drags and pinches through the running example game, then checks the
 * gesture calls the game records and the zoom shader pass that the journal logs for each frame.
 * Both tests use the game field from GameTest. They also use Journal.lines, a static list shared
 * by every test, so each read of it is cleared first.
 */
package com.fennorix.platform.entry;

import static com.fennorix.platform.example.ExampleRun.drag;
import static com.fennorix.platform.example.ExampleRun.frames;
import static com.fennorix.platform.example.ExampleRun.pinch;
import static com.fennorix.platform.example.ExampleRun.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennorix.platform.GameTest;
import com.badlogic.gdx.Journal;

import org.junit.Test;

import java.util.List;

public class InputTest extends GameTest
{
	/**
	 * Clears the shared journal before rendering one frame, so the returned text holds only that
	 * frame's lines. Callers search it with contains because the frame's other draw lines come
	 * along too.
	 */
	private String zoomPass()
	{
		Journal.lines.clear();
		frames(1);
		return String.join("\n", Journal.lines);
	}

	@Test
	public void touchesBecomeGesturesInScreenUnits()
	{
		// The two presses differ only in their last argument. The expected list reads the first as
		// a tap and the second as a long press.
		press(game, 480, 320, 100);
		press(game, 480, 320, 600);
		// The two drags also differ only in their argument. Both yield the same three pans, and
		// only the first ends in a fling.
		drag(game, 16);
		drag(game, 200);
		pinch(game);
		// In both drags the pans step by 20 from 70,50, so the drag argument does not change the
		// positions.
		assertEquals(List.of("touch down", "tap", "touch down", "long press",
				"touch down", "pan 70.0,50.0 by 20.0,0.0", "pan 90.0,50.0 by 20.0,0.0", "pan 110.0,50.0 by 20.0,0.0", "fling",
				"touch down", "pan 70.0,50.0 by 20.0,0.0", "pan 90.0,50.0 by 20.0,0.0", "pan 110.0,50.0 by 20.0,0.0",
				"touch down", "pinch", "pinch"), game.calls);
	}

	@Test
	public void zoomInputsSetTheOriginOnceAndTiltTowardTheTarget()
	{
		GameEntry entry = game.getGameEntry();
		// With a third argument of 1, the first frame is expected to set the origin at the given
		// point, with zoom 1.1333333 and strength -0.1.
		entry.setPrimaryInput(100, 50, 1);
		assertTrue(zoomPass().contains("shader pass zoom u_resolution=480.0,320.0 u_origin=100.0,50.0 u_zoom=1.1333333 u_strength=-0.1 u_samples=4.0"));
		// A second primary input moves only the target. After 60 frames the origin is still 100,50
		// while u_zoom has grown to 1.410256.
		entry.setPrimaryInput(300, 200, 1);
		frames(60);
		assertTrue(zoomPass().contains("u_origin=100.0,50.0 u_zoom=1.410256"));

		// A state of -1 clears the primary input. With only the secondary input left, exactly one
		// pass is expected, centred on the secondary point.
		entry.setPrimaryInput(0, 0, -1);
		entry.setSecondaryInput(300, 200, 0);
		String pass = zoomPass();
		// Splitting on "shader pass" gives one more piece than there are passes, hence the minus
		// one.
		assertEquals(1, pass.split("shader pass").length - 1);
		assertTrue(pass.contains("u_origin=300.0,200.0"));

		// Once both inputs are cleared, no shader pass may appear at all.
		entry.setSecondaryInput(0, 0, -1);
		assertTrue(zoomPass().contains("shader pass") == false);
	}
}
