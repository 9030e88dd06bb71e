/*
 * Bridges the Android activity and the engine. onCreate creates the GameEntry and hands it to
 * AndroidApplication's initialize, and the subclass implements the abstract hooks. setSurfaceSize
 * stores the size that InputDispatcher divides by when it maps touch pixels to screen units, so it
 * has to be set before touches arrive.
 */
package com.fennorix.platform.entry;

import android.os.Bundle;

import com.fennorix.platform.canvas.Canvas;
import com.fennorix.platform.lifecycle.Releasable;
import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The game's Activity. onCreate hands a new GameEntry to the engine; the subclass is the game and
 * gets start-up, frames, gestures and the release in b() through the hooks below. Gesture
 * positions are in screen units.
 */
public abstract class Application extends AndroidApplication implements Releasable
{
	private GameEntry gameEntry;

	private int surfaceWidth;
	private int surfaceHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		gameEntry = new GameEntry(this);
		// The entry exists before initialize hands it to the engine, so every later engine call
		// finds getGameEntry() set.
		initialize(gameEntry);
	}

	/**
	 * For the start-up listener, the zoom inputs and the scene.
	 */
	public final GameEntry getGameEntry()
	{
		return gameEntry;
	}

	public final void setSurfaceSize(int width, int height)
	{
		surfaceWidth = width;
		surfaceHeight = height;
	}

	public final int getSurfaceWidth()
	{
		return surfaceWidth;
	}

	public final int getSurfaceHeight()
	{
		return surfaceHeight;
	}

	public abstract void startGame(int surfaceWidth, int surfaceHeight, int screenWidth, int screenHeight);

	public abstract void render(Canvas canvas);

	public abstract void pan(float x, float y, float deltaX, float deltaY);

	public abstract void pinch();

	public abstract void onTouchDown();

	public abstract void onTap();

	public abstract void onLongPress();

	public abstract void onFling();
}
