/*
 * Runs the example activity through its lifecycle under Robolectric and checks several things:
 * startup order behind the splash, replacement of an installed res bundle by its age, scissor
 * scaling, pause and resume handling, and shutdown. The tests read the game's calls and the static
 * Journal.lines. The expected startGame and glScissor lines show a 960x640 surface against a
 * 480x320 config.
 */
package com.fennorix.platform.entry;

import static com.fennorix.platform.example.ExampleRun.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.fennorix.platform.canvas.ClippingCanvas;
import com.fennorix.platform.canvas.PlaybackManager;
import com.fennorix.platform.example.ExampleGame;
import com.fennorix.platform.example.ExampleRun;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Journal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
	/**
	 * The timestamp that config.bin is expected to hold after start-up replaces an older bundle.
	 * install writes either this value or one less.
	 */
	private static final long BUNDLED_TIMESTAMP = 1765756800000L;

	private final File filesDir = RuntimeEnvironment.getApplication().getFilesDir();

	/**
	 * Journal.lines is static and outlives each test, so it is emptied before every one.
	 */
	@Before
	public void clearJournal()
	{
		Journal.lines.clear();
	}

	/**
	 * Writes the same 12-byte record to res/config.bin and to config.bin: two shorts giving a 240
	 * by 160 size, then the timestamp as a long. The res folder is made first, because
	 * FileOutputStream cannot create missing parents.
	 */
	private void install(long timestamp) throws IOException
	{
		new File(filesDir, "res").mkdirs();
		for (String name : List.of("res/config.bin", "config.bin"))
		{
			DataOutputStream writer = new DataOutputStream(new FileOutputStream(new File(filesDir, name)));
			writer.writeShort(240);
			writer.writeShort(160);
			writer.writeLong(timestamp);
			writer.close();
		}
	}

	/**
	 * The two shorts take four bytes together, so one readInt skips them before the long is read.
	 */
	private long installedTimestamp() throws IOException
	{
		try (DataInputStream reader = new DataInputStream(new FileInputStream(new File(filesDir, "config.bin"))))
		{
			reader.readInt();
			return reader.readLong();
		}
	}

	@Test
	public void splashFrameThenStartUpThenFramesInsideABatch()
	{
		// setup() runs create, start and resume. The first frame after that is expected to draw
		// only the splash image, with no game calls yet.
		ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).setup();
		ExampleGame game = controller.get();
		frames(1);
		assertTrue(Journal.lines.contains("draw configs/startup.jpg at 480.0,320.0 color 1.00,1.00,1.00,1.00"));
		assertEquals(List.of(), game.calls);

		// The second frame runs start-up, which disposes the splash texture.
		frames(1);
		assertEquals(List.of("startup", "startGame 960x640 480x320"), game.calls);
		assertTrue(Journal.lines.contains("dispose texture configs/startup.jpg"));

		Journal.lines.clear();
		frames(1);
		// frame is the journal list itself, not a copy.
		List<String> frame = Journal.lines;
		// A game frame must open with the batch projection and end with the shapes end, and batch
		// begin must come before the text.
		assertEquals("batch projection ortho 0.0,0.0 480.0x320.0", frame.get(0));
		assertTrue(frame.indexOf("batch begin") < frame.indexOf("text \"Hello\" at 220.0,168.0 color 1.00,1.00,1.00,1.00"));
		assertEquals("shapes end", frame.get(frame.size() - 1));
		// Each test tears down its activity so that receivers and state do not carry over.
		controller.pause().stop().destroy();
	}

	@Test
	public void aResInstalledAtStartUpBehindTheSplashGivesTheScreenSize()
	{
		ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).setup();
		// The listener writes the res during start-up, behind the splash. startGame then reports
		// the 240x160 from the freshly installed config.
		controller.get().getGameEntry().setStartupListener(() ->
		{
			try
			{
				install(BUNDLED_TIMESTAMP);
			}
			catch (IOException ex)
			{
				// A lambda passed as a Runnable-style listener cannot throw a checked exception,
				// so the IOException is wrapped.
				throw new UncheckedIOException(ex);
			}
		});
		// Two frames cover the splash and then start-up. No "startup" entry is expected once a
		// listener is set.
		frames(2);
		assertEquals(List.of("startGame 960x640 240x160"), controller.get().calls);
		controller.pause().stop().destroy();
	}

	@Test
	public void withoutASplashStartUpRunsAtOnce()
	{
		// Only create() runs at first, so g.e can be replaced before start and resume use it.
		ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).create();
		AssetManager assets = controller.get().getAssets();
		// This Files reports configs/startup.jpg as missing and leaves every other path to the
		// real asset check, so the game finds no splash.
		com.badlogic.gdx.g.e = new Files(assets, filesDir.getPath())
		{
			@Override
			public com.badlogic.gdx.c.a b(String path)
			{
				return new com.badlogic.gdx.c.a(assets, path)
				{
					@Override
					public boolean c()
					{
						return path.equals("configs/startup.jpg") == false && super.c();
					}
				};
			}
		};
		controller.start().resume();
		// idle() runs only the tasks due now. That covers the posted resume task but not the 16 ms
		// frame, so start-up here happens without any frame.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("startup", "startGame 960x640 480x320"), controller.get().calls);
		controller.pause().stop().destroy();
	}

	@Test
	public void anOlderInstalledResIsDeletedAnEqualOneKept() throws IOException
	{
		// An installed res one older than the bundle is removed at start and config.bin then holds
		// the bundled timestamp. An equal one survives.
		install(BUNDLED_TIMESTAMP - 1);
		ExampleRun.start().pause().stop().destroy();
		assertFalse(new File(filesDir, "res").exists());
		assertEquals(BUNDLED_TIMESTAMP, installedTimestamp());

		install(BUNDLED_TIMESTAMP);
		ExampleRun.start().pause().stop().destroy();
		assertTrue(new File(filesDir, "res/config.bin").exists());
	}

	@Test
	public void resizeScalesTheScissorFromConfigToSurface()
	{
		ActivityController<ExampleGame> controller = ExampleRun.start();
		// On a started game, a 480x320 clip is expected as a 960x640 scissor at the origin, twice
		// the config size each way.
		ClippingCanvas canvas = new ClippingCanvas();
		canvas.setScreenSize(480, 320);
		canvas.restoreClip();
		assertTrue(Journal.lines.contains("glScissor 0,0 960x640"));
		controller.pause().stop().destroy();
	}

	@Test
	public void resumeShowsLoadingRebindsReloadsAndPlaysOnlyWithTheUserPresent()
	{
		ActivityController<ExampleGame> controller = ExampleRun.start();
		GameEntry entry = controller.get().getGameEntry();
		controller.pause();
		assertFalse(entry.isRunning());
		assertTrue(PlaybackManager.isPaused());

		Journal.lines.clear();
		// After resume and one frame, the test expects a "Loading..." dialog that is already
		// closed, a recompiled zoom shader and a reloaded splash texture.
		controller.resume();
		frames(1);
		assertTrue(entry.isRunning());
		assertFalse(PlaybackManager.isPaused());
		ProgressDialog dialog = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertTrue(Journal.lines.contains("compile shader zoom"));
		assertTrue(Journal.lines.contains("texture configs/startup.jpg 480x320"));

		// Screen off then pause: a user-present broadcast arriving while paused must not resume
		// playback.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		controller.pause();
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Broadcasts reach their receivers through the main looper, so it is idled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("not while paused", PlaybackManager.isPaused());

		// After screen on and resume, playback must wait for user present.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		controller.resume();
		frames(1);
		assertTrue("the lock screen shows", PlaybackManager.isPaused());
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PlaybackManager.isPaused());
		controller.pause().stop().destroy();
	}

	@Test
	public void shutDownReleasesEverything()
	{
		ActivityController<ExampleGame> controller = ExampleRun.start();
		Journal.lines.clear();
		// Shutdown must end the calls with release and dispose the batch, shapes, font and splash
		// first, in that order. It must also dispose the zoom shader and leave no broadcast
		// receivers registered.
		controller.pause().stop().destroy();
		assertEquals(List.of("startup", "startGame 960x640 480x320", "release"), controller.get().calls);
		assertEquals(List.of("batch dispose", "shapes dispose", "font dispose", "dispose texture configs/startup.jpg"), Journal.lines.subList(0, 4));
		assertTrue(Journal.lines.contains("dispose shader zoom"));
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}
}
