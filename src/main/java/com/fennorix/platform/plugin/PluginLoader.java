/*
 * Loads a plugin archive with a DexClassLoader whose parent is the system class loader's parent,
 * so classes resolve from the plugin file and that parent rather than from this app's loader. The
 * constructor takes the first activity listed in the archive's package info, creates it through
 * its no-argument constructor and looks up its setActivity and onCreate methods. launch calls
 * those two in that order, and release drops all three references.
 */
package com.fennorix.platform.plugin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fennorix.platform.entry.Application;
import com.fennorix.platform.lifecycle.Releasable;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PluginLoader implements Releasable
{
	private Object classInstance;
	private Method setActivityMethod;
	private Method onCreateMethod;

	public PluginLoader(Application app, String pluginPath, String optimizedDirectory) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		PackageManager packageManager;
		ClassLoader parentClassLoader;
		PackageInfo packageInfo;

		parentClassLoader = ClassLoader.getSystemClassLoader().getParent();
		DexClassLoader classLoader = new DexClassLoader(pluginPath, optimizedDirectory, null, parentClassLoader);

		packageManager = app.getPackageManager();
		packageInfo = packageManager.getPackageArchiveInfo(pluginPath, PackageManager.GET_ACTIVITIES);

		// When the archive lists no activities, no class is loaded and all three fields stay null.
		if (packageInfo.activities != null && packageInfo.activities.length > 0)
		{
			Class<?> classDef = classLoader.loadClass((packageInfo.activities[0].name));

			Constructor<?> constructor = classDef.getConstructor();
			classInstance = constructor.newInstance();

			// getDeclaredMethod finds only methods declared on that class itself, not inherited
			// ones, and setAccessible allows non-public ones to be invoked.
			setActivityMethod = classDef.getDeclaredMethod("setActivity", Activity.class, Object[].class);
			setActivityMethod.setAccessible(true);

			onCreateMethod = classDef.getDeclaredMethod("onCreate", Bundle.class);
			onCreateMethod.setAccessible(true);
		}
	}

	public final void launch(Application app, Bundle parameters, Object[] extraParameters) throws IllegalAccessException, InvocationTargetException
	{
		// setActivity is invoked before onCreate, so the instance receives the application and
		// extra parameters before its creation code runs.
		setActivityMethod.invoke(classInstance, app, extraParameters);
		onCreateMethod.invoke(classInstance, parameters);
	}

	@Override
	public final void b()
	{
		classInstance = null;
		onCreateMethod = null;
		setActivityMethod = null;
	}
}
