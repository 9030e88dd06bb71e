package com.badlogic.gdx.math;

/**
 * Stand-in for the engine's maths helpers (obfuscated libGDX name): a(deg) sine and b(deg) cosine of
 * an angle in degrees, c(value) its magnitude.
 */
public final class b
{
	private b()
	{
	}

	public static float a(float degrees)
	{
		// Exact, unlike libGDX's table-based sine approximation.
		return (float)Math.sin(Math.toRadians(degrees));
	}

	public static float b(float degrees)
	{
		return (float)Math.cos(Math.toRadians(degrees));
	}

	public static float c(float value)
	{
		return Math.abs(value);
	}
}
