/*
 * Runs the game's GL lifecycle on top of the canvas pipeline. a() builds the pipeline and blend
 * state and reads config.bin for the logical screen size. It then either runs setup at once or
 * builds a splash texture and leaves ready false, so that g() draws the splash and runs setup on
 * its second frame. After setup, g() eases the tilt set by setPrimaryInput and setSecondaryInput
 * into the main zoom layer and lets the application draw between beginBatch and endBatch. The
 * gesture methods forward to the application, e() and f() pause and resume playback, and b()
 * releases what the other methods built.
 */
package com.fennorix.platform.entry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Display;

import com.fennorix.platform.canvas.ClippingCanvas;
import com.fennorix.platform.canvas.FileHelper;
import com.fennorix.platform.canvas.FontData;
import com.fennorix.platform.canvas.PlaybackManager;
import com.fennorix.platform.canvas.ResourceCache;
import com.fennorix.platform.lifecycle.Releasable;
import com.fennorix.platform.postfx.utils.ShaderCache;
import com.fennorix.platform.postfx.utils.ShaderLoader;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.math.Matrix4;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class GameEntry implements Releasable, c_2, com.badlogic.gdx.d.c
{
	/**
	 * Package-private so that LoadingCallback can use it as the context for the loading dialog.
	 */
	Application application;
	private ExternalEventsReceiver eventsReceiver;

	private StartupListener startupListener;

	/**
	 * Its position and size come from the config width and height in a(int, int), not from the
	 * window size.
	 */
	private com.badlogic.gdx.graphics.a camera;
	private com.badlogic.gdx.graphics.g2d.g spriteBatch;
	private o shapeRenderer;

	private ClippingCanvas pipeline;

	private MainScene scene;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Stays false while a splash is pending, and in that state g() draws nothing but the splash.
	 */
	private boolean ready;
	/**
	 * g() sets this on the first splash frame, and setup runs on the next frame. The splash is
	 * therefore drawn in at least one full frame before the blocking setup work starts.
	 */
	private boolean splashShown;
	private q splashTexture;
	/**
	 * Zero point for the seconds that g() passes to glowLayer.setTime.
	 */
	private long startTime;

	/**
	 * Static, so it holds whichever thread last ran a() or f().
	 */
	public static Thread mainThread;
	/**
	 * Set to false by e() and back to true by f().
	 */
	private boolean running = true;

	/**
	 * Written by LoadingCallback, which creates the dialog on message 0 and clears it on message
	 * 1.
	 */
	ProgressDialog loadingDialog;
	private Handler handler;
	/**
	 * Field initializers run before the constructor body, so this callback already exists when the
	 * handler is created.
	 */
	private Handler.Callback messageCallback = new LoadingCallback(this);

	/**
	 * new Handler(callback) binds to the looper of the thread that calls this constructor, so the
	 * dialog messages from f() are handled on that thread. The broadcast receiver registered here
	 * is unregistered in b().
	 */
	public GameEntry(Application app)
	{
		Display display = app.getWindowManager().getDefaultDisplay();

		application = app;
		application.setSurfaceSize(display.getWidth(), display.getHeight());
		handler = new Handler(messageCallback);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

		eventsReceiver = new ExternalEventsReceiver(this);
		application.registerReceiver(eventsReceiver, intentFilter);
	}

	/**
	 * config.bin starts with two shorts, which loadConfig reads as width and height, followed by a
	 * long timestamp. Only the timestamp is kept. A missing file or a failed read yields 0, so any
	 * positive bundled timestamp counts as newer.
	 */
	private static long readInstalledConfigTimestamp()
	{
		final String CONFIG_FILE = "config.bin";

		long timestamp = 0;

		try
		{
			InputStream stream;
			File file = FileHelper.getFile(CONFIG_FILE);
			if (file.exists() == false)
			{
				return 0;
			}

			stream = new FileInputStream(file);

			try (DataInputStream reader = new DataInputStream(stream))
			{
				reader.readShort();
				reader.readShort();
				timestamp = reader.readLong();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return timestamp;
	}

	/**
	 * Reads the same layout from the bundled copy under "res/". On failure it returns 0, which is
	 * never greater than an installed timestamp of 0 or more, so nothing gets deleted.
	 */
	private static long readBundledConfigTimestamp()
	{
		long timestamp = 0;

		try
		{
			InputStream stream = FileHelper.openBundled("res/", "config.bin");

			try (DataInputStream reader = new DataInputStream(stream))
			{
				reader.readShort();
				reader.readShort();
				timestamp = reader.readLong();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return timestamp;
	}

	/**
	 * Called only after the pipeline exists. It runs twice, once before and once after
	 * pipeline.init(), with or without the splash. If it throws before the reads, screenWidth and
	 * screenHeight keep their previous values, which are 0 on the first call.
	 */
	private void loadConfig()
	{
		// An exception at any step skips the rest, including pipeline.setScreenSize.
		try
		{
			long installedTimestamp = readInstalledConfigTimestamp();
			long bundledTimestamp = readBundledConfigTimestamp();

			// If the installed assets are for any reason outdated, delete them
			if (bundledTimestamp > installedTimestamp)
			{
				// For example, an installed timestamp of 100 and a bundled one of 200 remove the
				// "res" directory. Equal timestamps keep it.
				FileHelper.deleteDirectory(FileHelper.getFile("res"));
			}

			InputStream stream = FileHelper.openStream("config.bin");
			try (DataInputStream reader = new DataInputStream(stream))
			{
				screenWidth = reader.readShort();
				screenHeight = reader.readShort();
				long timestamp = reader.readLong();

				FileHelper.applyTimestamp(timestamp);
			}

			// The pipeline takes its size from config.bin, not from the display.
			pipeline.setScreenSize(screenWidth, screenHeight);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * basePath is assigned before MainScene is constructed, so it is already in place when the
	 * effects are built. Every layer starts disabled, and setPrimaryInput and setSecondaryInput
	 * later enable the main and high-quality layers.
	 */
	private void setupScene()
	{
		ShaderLoader.basePath = "shaders/";
		scene = new MainScene();
		scene.lowResLayer.setEnabled(false);
		scene.overlayLayer.setEnabled(false);
		scene.shadowLayer.setEnabled(false);
		scene.glowLayer.setEnabled(false);
		scene.mainLayer.setEnabled(false);
		scene.highQualityLayer.setEnabled(false);
		scene.spinning = false;
	}

	@Override
	public final void a()
	{
		startTime = System.currentTimeMillis();
		mainThread = Thread.currentThread();

		pipeline = new ClippingCanvas();
		spriteBatch = pipeline.getSpriteBatch();
		shapeRenderer = pipeline.getShapeRenderer();

		// Enable alpha blending and the scissor test
		com.badlogic.gdx.g.g.glEnable(GLES20.GL_BLEND);
		com.badlogic.gdx.g.g.glEnable(GLES20.GL_SCISSOR_TEST);
		com.badlogic.gdx.g.g.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		camera = new j();

		com.badlogic.gdx.g.d.a(new InputDispatcher(application, this));

		// This first read supplies screenWidth and screenHeight for drawing the splash and for
		// a(int, int) before setup has run.
		loadConfig();

		splashShown = false;
		com.badlogic.gdx.c.a splashImg = com.badlogic.gdx.g.e.b("configs/startup.jpg");
		// The first branch defers setup to g() and keeps the splash texture. The second branch
		// runs the same setup sequence as g() right away.
		if (splashImg.c() == true)
		{
			splashTexture = new q(splashImg);
			splashTexture.a(s.Linear, s.Linear);
			ready = false;
		}
		else
		{
			if (startupListener != null)
			{
				startupListener.onStartup();
			}

			// loadConfig runs again after pipeline.init() so that setScreenSize reaches the
			// initialized pipeline. setupScene comes after it because MainScene sizes its effects
			// from ClippingCanvas.screenWidth and screenHeight.
			pipeline.init();
			loadConfig();
			setupScene();

			application.startGame(application.getSurfaceWidth(), application.getSurfaceHeight(), screenWidth, screenHeight);

			ready = true;
		}
	}

	@Override
	public final void a(int width, int height)
	{
		// The camera is centered on the config-size area; for example, a 960x540 config puts it at
		// (480, 270).
		float x = screenWidth;
		float y = screenHeight;

		camera.a.a(x / 2, y / 2, 0);
		camera.j = x;
		camera.k = y;

		application.setSurfaceSize(width, height);
		// The scale maps config units to window pixels. A 1920x1080 window over a 960x540 config
		// gives 2.0 on each axis.
		ClippingCanvas.setScreenScale((double)width / screenWidth, (double)height / screenHeight);
	}

	/**
	 * An effect value of -1 turns the main layer off. The origin is set only when the layer goes
	 * from off to on, so later calls leave it in place. This method and setSecondaryInput both
	 * write the same targetTilt, so the last call wins.
	 */
	public final void setPrimaryInput(int primaryX, int primaryY, float maximumEffect)
	{
		if (maximumEffect == -1)
		{
			scene.mainLayer.setEnabled(false);
		}
		else
		{
			if (scene.mainLayer.isEnabled() == false)
			{
				scene.mainLayer.setEnabled(true);
				scene.mainLayer.setOrigin(primaryX, primaryY);
			}

			scene.targetTilt = maximumEffect;
			scene.targetTilt = com.badlogic.gdx.math.b.c(scene.targetTilt);
		}
	}

	public final void setStartupListener(StartupListener newListener)
	{
		startupListener = newListener;
	}

	/**
	 * Does the same as setPrimaryInput, but for highQualityLayer.
	 */
	public final void setSecondaryInput(int secondaryX, int secondaryY, float thresholdAmount)
	{
		if (thresholdAmount == -1)
		{
			scene.highQualityLayer.setEnabled(false);
		}
		else
		{
			if (scene.highQualityLayer.isEnabled() == false)
			{
				scene.highQualityLayer.setEnabled(true);
				scene.highQualityLayer.setOrigin(secondaryX, secondaryY);
			}

			scene.targetTilt = thresholdAmount;
			scene.targetTilt = com.badlogic.gdx.math.b.c(scene.targetTilt);
		}
	}

	@Override
	public final boolean a(float screenX, float screenY, float deltaX, float deltaY)
	{
		if (application != null)
		{
			application.pan(screenX, screenY, deltaX, deltaY);
		}

		return true;
	}

	@Override
	public final boolean a(com.badlogic.gdx.math.h initialPointer1, com.badlogic.gdx.math.h initialPointer2,
			com.badlogic.gdx.math.h pointer1, com.badlogic.gdx.math.h pointer2)
	{
		if (application != null)
		{
			application.pinch();
		}

		return true;
	}

	/**
	 * The listener, pipeline, receiver and handler are cleared here, then the application and the
	 * font, resource and shader caches are released.
	 */
	@Override
	public final void b()
	{
		startupListener = null;

		pipeline.dispose();
		pipeline = null;

		application.unregisterReceiver(eventsReceiver);
		eventsReceiver = null;

		// Release resources
		application.b();

		FontData.getInstance().b();
		ResourceCache.getInstance().b();
		ShaderCache.clear();

		messageCallback = null;
		handler = null;
		loadingDialog = null;
	}

	public final SceneHost getScene()
	{
		return scene;
	}

	public final boolean isRunning()
	{
		return running;
	}

	@Override
	public final void e()
	{
		running = false;
		PlaybackManager.pause();
	}

	/**
	 * Messages 0 and 1 are queued in that order on the same handler, so the dialog is created
	 * before the dismiss reads it. scene is null until setup has run, for example while the splash
	 * is still pending.
	 */
	@Override
	public final void f()
	{
		running = true;
		handler.sendEmptyMessage(0);

		if (scene != null)
		{
			scene.effectChain.rebind();
		}

		// Playback resumes only when eventsReceiver reports the user as present, otherwise it
		// stays paused.
		if (eventsReceiver.isUserPresent() == true)
		{
			PlaybackManager.resume();
		}

		mainThread = Thread.currentThread();
		ResourceCache.getInstance().reload();
		handler.sendEmptyMessage(1);
	}

	@Override
	public final void g()
	{
		camera.a();
		Matrix4 projectionMatrix = camera.f;

		spriteBatch.a(projectionMatrix);
		shapeRenderer.a(projectionMatrix);

		// Make sure we clear the framebuffer before rendering anything
		com.badlogic.gdx.g.g.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		if (ready == false)
		{
			// Display the splash screen
			spriteBatch.a();
			spriteBatch.a(splashTexture, screenWidth, screenHeight);

			if (splashShown == true)
			{
				if (startupListener != null)
				{
					startupListener.onStartup();
				}

				pipeline.init();
				loadConfig();
				setupScene();

				application.startGame(application.getSurfaceWidth(), application.getSurfaceHeight(), screenWidth, screenHeight);

				ready = true;

				splashTexture.b();
				splashTexture = null;
			}
			else
			{
				splashShown = true;
			}

			spriteBatch.c();

			return;
		}

		float time = (System.currentTimeMillis() - startTime) / 1000.0f;

		float factor = 1.5f;

		// The result works out to currentTilt * 0.675 + targetTilt / 30. With targetTilt 1 and
		// currentTilt 0, the first frame gives about 0.033, and the value settles near 0.1026,
		// which is a zoom of about 1.41.
		scene.currentTilt = scene.currentTilt * factor + ((scene.targetTilt / factor - scene.currentTilt * factor) * 0.1f);
		scene.currentTilt *= 0.5f;
		scene.mainLayer.setZoom(1 + scene.currentTilt * 4);
		// setupScene sets spinning to false, so the strength changes here only once something sets
		// it to true.
		if (scene.spinning == true)
		{
			scene.mainLayer.setStrength(-0.1f * scene.currentTilt);
		}

		scene.glowLayer.setTime(time);

		pipeline.beginBatch();
		application.render(pipeline);
		pipeline.endBatch();
	}

	/**
	 * This method and the next three each forward one gesture to the application and return true,
	 * whether or not an application is set.
	 */
	@Override
	public final boolean h()
	{
		if (application != null)
		{
			application.onTouchDown();
		}

		return true;
	}

	@Override
	public final boolean i()
	{
		if (application != null)
		{
			application.onTap();
		}

		return true;
	}

	@Override
	public final boolean j()
	{
		if (application != null)
		{
			application.onLongPress();
		}

		return true;
	}

	@Override
	public final boolean k()
	{
		if (application != null)
		{
			application.onFling();
		}

		return true;
	}
}
