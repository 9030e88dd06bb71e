/*
 * Gives every test class a running game. Before each test, ExampleRun.start passes the splash and
 * start-up frames. The calls and the journal are then emptied so that assertions see only what the
 * test causes. After each test the activity is paused, stopped and destroyed, in that order.
 */
package com.fennorix.platform;

import com.fennorix.platform.example.ExampleGame;
import com.fennorix.platform.example.ExampleRun;
import com.badlogic.gdx.Journal;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example game before each test, past its start-up frame, and finishes it after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	protected ActivityController<ExampleGame> controller;
	protected ExampleGame game;

	@Before
	public void startGame()
	{
		controller = ExampleRun.start();
		game = controller.get();
		game.calls.clear();
		Journal.lines.clear();
	}

	@After
	public void finishGame()
	{
		controller.pause().stop().destroy();
	}
}
