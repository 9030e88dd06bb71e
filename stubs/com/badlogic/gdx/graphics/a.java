/*
 * Fields start at zero; a() is left to subclasses.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for the engine's camera (obfuscated libGDX name): position a, viewport j by k, and the
 * projection f that a() updates.
 */
public abstract class a
{
	public final Vector3 a = new Vector3();
	public float j;
	public float k;
	public final Matrix4 f = new Matrix4();

	public abstract void a();
}
