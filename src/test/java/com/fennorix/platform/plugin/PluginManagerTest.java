/*
 * Launches plugins through game.plugins while capturing System.err, then checks the copied APK.
 * Whether the launch reached the loader and the handler is judged by the stack frames in the
 * printed traces.
 */
package com.fennorix.platform.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennorix.platform.GameTest;
import com.fennorix.platform.io.StreamUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Robolectric loads no dex and its files directory is not the one PluginManager checks, so the
 * loader stops on this host; the copy and the hand-over to the handler run.
 */
public class PluginManagerTest extends GameTest
{
	/**
	 * Swaps System.err for an autoflushing in-memory stream and idles the main looper so any
	 * posted handler message runs. The original stream is put back in finally, even if the launch
	 * throws, and the text printed meanwhile is returned.
	 */
	private String launch(String name, Object... parameters)
	{
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream standardError = System.err;
		System.setErr(new PrintStream(errors, true));
		try
		{
			game.plugins.launchPlugin(name, parameters);
			shadowOf(Looper.getMainLooper()).idle();
		}
		finally
		{
			System.setErr(standardError);
		}
		return errors.toString();
	}

	@Test
	public void theBundledApkIsCopiedAndTheLaunchHandedToTheHandler() throws IOException
	{
		// The copy in the files directory must match the bundled asset byte for byte.
		String errors = launch("demo", "level", 3);
		assertArrayEquals(StreamUtils.readAll(game.getAssets().open("plugins/demo.apk")),
				StreamUtils.readAll(new FileInputStream(new File(game.getFilesDir(), "demo.apk"))));
		// The trace must pass through both the loader constructor and handleMessage, which shows
		// the failure came after the hand-over.
		assertTrue(errors, errors.contains("at com.fennorix.platform.plugin.PluginLoader.<init>"));
		assertTrue(errors, errors.contains("at com.fennorix.platform.plugin.PluginHandler.handleMessage"));
	}

	@Test
	public void aPluginWithNoBundledApkIsPrintedNotCopiedNorLaunched()
	{
		// A missing asset must print a FileNotFoundException, leave no copy behind and never reach
		// the handler.
		String errors = launch("missing");
		assertTrue(errors, errors.contains("java.io.FileNotFoundException: plugins/missing.apk"));
		assertFalse(new File(game.getFilesDir(), "missing.apk").exists());
		assertFalse(errors, errors.contains("PluginHandler.handleMessage"));
	}
}
