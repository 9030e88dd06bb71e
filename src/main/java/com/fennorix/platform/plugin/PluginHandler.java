/*
 * Handles message 0 by looking up a PluginLoader for the message's path in the manager's cache. On
 * first use it creates one and stores it there, then launches it with the manager's application,
 * its extras and the message's Object[] parameters. Exceptions are printed and swallowed, and
 * messages with any other code are ignored.
 */
package com.fennorix.platform.plugin;

import android.os.Handler;
import android.os.Message;

final class PluginHandler extends Handler
{
	final PluginManager manager;

	PluginHandler(PluginManager originator)
	{
		super();
		manager = originator;
	}

	@Override
	public final void handleMessage(Message m)
	{
		switch (m.what)
		{
			case 0:
				try
				{
					PluginLoader loader;
					String pluginPath = m.getData().getString("pluginPath");

					// Thanks to the cache, a path is loaded and instantiated once, and later
					// launches reuse that instance.
					loader = (PluginLoader)manager.loadedPlugins.get(pluginPath);
					if (loader == null)
					{
						loader = new PluginLoader(manager.application, pluginPath, manager.pluginDir);
						manager.loadedPlugins.put(pluginPath, loader);
					}

					loader.launch(manager.application, manager.extras, (Object[])m.obj);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
		}
	}
}
