package com.fennorix.platform.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.fennorix.platform.entry.Application;
import com.fennorix.platform.io.StreamUtils;
import com.fennorix.platform.lifecycle.Releasable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies plugin APKs from assets/plugins into the app files directory on first use and launches
 * them through PluginHandler. Loaders are cached by full path.
 */
public final class PluginManager implements Releasable
{
	// Path building support
	private StringBuilder pathBuilder;

	// Plugins support
	HashMap loadedPlugins;
	String pluginPath;
	String pluginDir;

	// Loading support
	private Message message;

	// Context
	Application application;

	private Handler handler;

	Bundle extras;

	public PluginManager(Application caller)
	{
		this.application = caller;

		this.pathBuilder = new StringBuilder();

		// Plugins local directory
		pathBuilder.append(Environment.getDataDirectory().toString());
		// Resolves to "/data/data/<package>/files/". The existence check uses this path while the
		// copy goes through openFileOutput, so both must point at the same directory.
		pathBuilder.append("/data/");
		pathBuilder.append(this.application.getApplicationContext().getPackageName());
		pathBuilder.append("/files/");

		pluginDir = pathBuilder.toString();

		this.extras = new Bundle();

		loadedPlugins = new HashMap();

		// Disk and network access on this thread is logged. Leaked SQLite objects anywhere in the
		// VM end the process.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			StrictMode.setVmPolicy(vmPolicy);
		}

		message = new Message();

		// Handler that launches the plugins
		handler = new PluginHandler(this);
	}

	/**
	 * Returns null when the asset cannot be read.
	 */
	private static byte[] readAsset(Context context, String path)
	{
		byte[] buffer = null;

		AssetManager assets = context.getResources().getAssets();

		try
		{
			InputStream stream = assets.open(path);
			buffer = StreamUtils.readAll(stream);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return buffer;
	}

	/**
	 * Example: "map" gives pluginFileName "map.apk" and pluginPath pluginDir + "map.apk". An
	 * existing file is never copied again, even if the asset has changed.
	 */
	public final void launchPlugin(String pluginName, Object... parameters)
	{
		final String PLUGIN_EXT = ".apk";

		pathBuilder.delete(0, pathBuilder.length());
		pathBuilder.append(pluginName);
		pathBuilder.append(PLUGIN_EXT);

		String pluginFileName = pathBuilder.toString();

		pathBuilder.insert(0, pluginDir);
		pluginPath = pathBuilder.toString();

		try
		{
			// Check if the plugin is already available in the local directory
			File pluginFile = new File(pluginPath);
			if (pluginFile.exists() == false)
			{
				// Open the plugin file stored in the assets folder and copy it over to the local directory
				String sourcePath = "plugins/" + pluginFileName;

				byte[] fileData = readAsset(application, sourcePath);
				try (FileOutputStream stream = application.openFileOutput(pluginFileName, Context.MODE_PRIVATE))
				{
					stream.write(fileData);
					stream.flush();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			// A failed copy leaves no partial file behind, so the next launch copies again
			application.deleteFile(pluginFileName);
			return;
		}

		// Launch the plugin! The message carries its own path, as pluginPath changes with the next launch
		message = Message.obtain();
		message.what = 0;
		message.obj = parameters;
		message.getData().putString("pluginPath", pluginPath);
		handler.sendMessage(message);
	}

	/**
	 * Releases every cached loader. launchPlugin must not be called afterwards, because handler
	 * and the paths are null.
	 */
	@Override
	public final void b()
	{
		message = null;
		handler = null;

		this.pathBuilder.delete(0, this.pathBuilder.length());
		this.pathBuilder = null;
		this.extras = null;

		pluginPath = null;
		pluginDir = null;
		application = null;

		Iterator it = loadedPlugins.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry pair = (Map.Entry)it.next();
			PluginLoader loader = (PluginLoader)pair.getValue();

			loader.b();
		}

		loadedPlugins.clear();
		loadedPlugins = null;
	}
}
