package com.badlogic.gdx.graphics.glutils;

/**
 * Stand-in for the engine's shape types (obfuscated libGDX name).
 */
public enum p
{
	Rectangle,
	FilledRectangle,
	FilledTriangle
}
