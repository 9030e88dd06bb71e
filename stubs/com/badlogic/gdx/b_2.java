/*
 * Just two constants in this stub.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's application types (obfuscated libGDX name).
 */
public enum b_2
{
	Android,
	Desktop
}
