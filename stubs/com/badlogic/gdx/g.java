/*
 * Fields stay null until AndroidApplication.initialize assigns them.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's globals (obfuscated libGDX name): a application, b graphics, d input,
 * e files, g and j GL. The Android backend stand-in sets them when it is initialised.
 */
public final class g
{
	public static Application a;
	public static Graphics b;
	public static Input d;
	public static Files e;
	public static GL g;
	public static GL j;

	private g()
	{
	}
}
