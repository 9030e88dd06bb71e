package com.badlogic.gdx.math;

/**
 * Stand-in for the engine's 3D vector: a(x, y, z) sets it.
 */
public class Vector3
{
	public float x;
	public float y;
	public float z;

	public Vector3 a(float newX, float newY, float newZ)
	{
		x = newX;
		y = newY;
		z = newZ;
		return this;
	}
}
