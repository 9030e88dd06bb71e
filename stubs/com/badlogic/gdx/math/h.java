package com.badlogic.gdx.math;

/**
 * Stand-in for the engine's 2D vector (obfuscated libGDX name).
 */
public class h
{
	public final float x;
	public final float y;

	public h(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
