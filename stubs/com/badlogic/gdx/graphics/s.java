package com.badlogic.gdx.graphics;

/**
 * Stand-in for the engine's texture filters (obfuscated libGDX name).
 */
public enum s
{
	Linear
}
