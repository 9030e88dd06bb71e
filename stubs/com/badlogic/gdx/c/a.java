/*
 * Reads APK assets only; c() opens one to test existence.
 */
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's file handle (obfuscated libGDX name), here an asset of the APK:
 * c() tells whether it exists.
 */
public class a
{
	private final AssetManager assets;
	public final String path;

	public a(AssetManager assets, String path)
	{
		this.assets = assets;
		this.path = path;
	}

	public boolean c()
	{
		try (InputStream stream = assets.open(path))
		{
			return true;
		}
		catch (IOException ex)
		{
			return false;
		}
	}

	public InputStream read() throws IOException
	{
		return assets.open(path);
	}
}
