/*
 * Keeps the asset path so the texture can be made again from it at any time. Only code in this
 * package, such as ResourceCache, can create one through the package-private constructor.
 */
package com.fennorix.platform.canvas;

import com.fennorix.platform.lifecycle.Releasable;
import com.badlogic.gdx.graphics.q;

/**
 * A region backed by the texture of an image asset.
 */
public final class SpriteRegion implements Region, Releasable
{
	private final String path;
	private q texture;

	SpriteRegion(String assetPath)
	{
		path = assetPath;
		// Loading at construction lets getWidth and getHeight be called right away.
		reload();
	}

	/**
	 * Makes the texture again from the asset, as after the GL context was lost.
	 */
	void reload()
	{
		texture = new q(com.badlogic.gdx.g.e.b(path));
	}

	@Override
	public final int getWidth()
	{
		return texture.getWidth();
	}

	@Override
	public final int getHeight()
	{
		return texture.getHeight();
	}

	public final q getTexture()
	{
		return texture;
	}

	@Override
	public final void b()
	{
		// The path stays, so reload() can make the texture again after this.
		texture.b();
	}
}
