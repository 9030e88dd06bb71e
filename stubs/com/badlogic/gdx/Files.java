/*
 * Only asset handles and the local storage path are served here.
 */
package com.badlogic.gdx;

import android.content.res.AssetManager;

/**
 * Stand-in for the engine's files: internal files are the APK's assets, local storage is the app's
 * files directory.
 */
public class Files
{
	private final AssetManager assets;
	private final String localStoragePath;

	public Files(AssetManager assets, String localStoragePath)
	{
		this.assets = assets;
		this.localStoragePath = localStoragePath;
	}

	/**
	 * An internal file.
	 */
	public com.badlogic.gdx.c.a b(String path)
	{
		return new com.badlogic.gdx.c.a(assets, path);
	}

	public String getLocalStoragePath()
	{
		return localStoragePath;
	}
}
