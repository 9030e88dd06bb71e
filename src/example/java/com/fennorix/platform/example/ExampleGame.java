/*
 * Implements the Application hooks for a small demo. The gesture and release hooks only append a
 * line to calls, which ExampleRun prints and clears after each step. render draws with the Canvas
 * and then drives the scene. startGame loads the picture that render draws, and onCreate sets up
 * the start-up listener and the plugin manager once the engine entry exists.
 */
package com.fennorix.platform.example;

import android.os.Bundle;

import com.fennorix.platform.canvas.Canvas;
import com.fennorix.platform.canvas.Region;
import com.fennorix.platform.canvas.ResourceCache;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.SceneHost;
import com.fennorix.platform.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: each frame it draws a part of the splash image, a text and a shape, then the
 * effect scene when it runs. A tap turns the zoom on at the screen's centre, a long press turns it
 * off. It notes in calls what the platform hands it.
 */
public class ExampleGame extends Application
{
	public final List<String> calls = new ArrayList<>();
	public PluginManager plugins;
	private Region picture;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Application.onCreate makes the GameEntry, so getGameEntry() returns null until this call
		// has run.
		super.onCreate(savedInstanceState);

		getGameEntry().setStartupListener(() -> calls.add("startup"));
		plugins = new PluginManager(this);
	}

	@Override
	public void startGame(int surfaceWidth, int surfaceHeight, int screenWidth, int screenHeight)
	{
		calls.add("startGame " + surfaceWidth + "x" + surfaceHeight + " " + screenWidth + "x" + screenHeight);
		picture = ResourceCache.getInstance().getRegion("configs/startup.jpg");
	}

	@Override
	public void render(Canvas canvas)
	{
		canvas.setColor(0xFFFFFFFF);
		// Draws the 64 x 48 pixels from the picture's top-left corner at 16,16 with map 0, scale 1
		// and no rotation; -1 as a byte is 255, full alpha.
		canvas.drawRegion(picture, 16, 16, 0, 0, 64, 48, 0, 1, 1, (short)0, (short)0, (short)0, (byte)-1);
		canvas.drawText("Hello", 240, 160, 1 | 2);
		canvas.setColor(0xFFFF0000);
		canvas.fillRect(16, 280, 100, 20);

		SceneHost scene = getGameEntry().getScene();
		// The scene updates only while it runs, so a stopped scene leaves the frame as drawn
		// above.
		if (scene.isRunning() == true)
		{
			scene.update();
		}
	}

	@Override
	public void pan(float x, float y, float deltaX, float deltaY)
	{
		calls.add("pan " + x + "," + y + " by " + deltaX + "," + deltaY);
	}

	@Override
	public void pinch()
	{
		calls.add("pinch");
	}

	@Override
	public void onTouchDown()
	{
		calls.add("touch down");
	}

	@Override
	public void onTap()
	{
		calls.add("tap");
		getGameEntry().setPrimaryInput(240, 160, 1);
	}

	@Override
	public void onLongPress()
	{
		calls.add("long press");
		getGameEntry().setPrimaryInput(0, 0, -1);
	}

	@Override
	public void onFling()
	{
		calls.add("fling");
	}

	@Override
	public void b()
	{
		calls.add("release");
		plugins.b();
	}
}
