package com.badlogic.gdx.graphics;

/**
 * Stand-in for the engine's orthographic camera (obfuscated libGDX name): a() makes the projection
 * the viewport's box centred on the position.
 */
public class j extends a
{
	@Override
	public void a()
	{
		f.setToOrtho(a.x - j / 2, a.y - k / 2, j, k);
	}
}
