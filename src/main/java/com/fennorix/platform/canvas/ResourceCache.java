/*
 * Keeps one process-wide map from asset path to SpriteRegion, so every caller asking for a path
 * shares one region and its texture.
 */
package com.fennorix.platform.canvas;

import com.fennorix.platform.lifecycle.Releasable;

import java.util.HashMap;

/**
 * Caches the regions loaded from asset paths. reload() makes their textures again after a resume,
 * b() disposes them.
 */
public final class ResourceCache implements Releasable
{
	private static final ResourceCache instance = new ResourceCache();

	private final HashMap<String, SpriteRegion> regions = new HashMap<>();

	private ResourceCache()
	{
	}

	public static ResourceCache getInstance()
	{
		return instance;
	}

	public final Region getRegion(String assetPath)
	{
		// A new path makes a SpriteRegion, which loads its texture at once. Later calls return
		// that same object, so references stay valid across reload().
		return regions.computeIfAbsent(assetPath, SpriteRegion::new);
	}

	public final void reload()
	{
		for (SpriteRegion region : regions.values())
		{
			region.reload();
		}
	}

	@Override
	public final void b()
	{
		for (SpriteRegion region : regions.values())
		{
			region.b();
		}

		// After the clear, getRegion loads a path anew instead of returning a disposed region.
		regions.clear();
	}
}
