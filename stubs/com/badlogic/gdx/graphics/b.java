/*
 * Final channels; toString prints two decimals each, 1 as 1.00.
 */
package com.badlogic.gdx.graphics;

/**
 * Stand-in for the engine's colour (obfuscated libGDX name): red, green, blue and alpha, 0 to 1.
 */
public class b
{
	public final float red;
	public final float green;
	public final float blue;
	public final float alpha;

	public b(float red, float green, float blue, float alpha)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	@Override
	public String toString()
	{
		return String.format("%.2f,%.2f,%.2f,%.2f", red, green, blue, alpha);
	}
}
