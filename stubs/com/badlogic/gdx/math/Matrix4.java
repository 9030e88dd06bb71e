package com.badlogic.gdx.math;

/**
 * Stand-in for the engine's 4x4 matrix: it holds only the orthographic box it was set to.
 */
public class Matrix4
{
	private String box = "identity";

	public void setToOrtho(float x, float y, float width, float height)
	{
		// Keeps text, not libGDX's sixteen matrix values.
		box = "ortho " + x + "," + y + " " + width + "x" + height;
	}

	@Override
	public String toString()
	{
		return box;
	}
}
