package com.badlogic.gdx.d;

/**
 * Stand-in for the engine's gesture listener (obfuscated libGDX name): a(x, y, dx, dy) pan,
 * a(h, h, h, h) pinch, h() touch down, i() tap, j() long press, k() fling.
 */
public interface c
{
	boolean a(float x, float y, float deltaX, float deltaY);
	boolean a(com.badlogic.gdx.math.h initialPointer1, com.badlogic.gdx.math.h initialPointer2,
			com.badlogic.gdx.math.h pointer1, com.badlogic.gdx.math.h pointer2);
	boolean h();
	boolean i();
	boolean j();
	boolean k();
}
