/*
 * Only c() and d() here.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's graphics: c() and d() are the surface width and height in pixels.
 */
public interface Graphics
{
	int c();
	int d();
}
