package com.badlogic.gdx.utils;

/**
 * Stand-in for the engine's number helpers (obfuscated libGDX name): a(argb) packs a colour into a
 * float, dropping alpha's lowest bit so that the float is never NaN.
 */
public final class l
{
	private l()
	{
	}

	public static float a(int argb)
	{
		return Float.intBitsToFloat(argb & 0xFEFFFFFF);
	}
}
