/*
 * Measures with a fixed advance of 8 and a line height of 16, so "Hello" is 40 wide. Drawing only
 * logs a line.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Journal;

/**
 * Stand-in for the engine's bitmap font (obfuscated libGDX name): text is measured with a fixed
 * advance and line height; a(batch, text, x, y[, width]) draws, a(r, g, b, a) sets the colour.
 */
public class a
{
	private static final int ADVANCE = 8;
	private static final int LINE_HEIGHT = 16;

	private String color = "1.00,1.00,1.00,1.00";

	public void a(float red, float green, float blue, float alpha)
	{
		color = String.format("%.2f,%.2f,%.2f,%.2f", red, green, blue, alpha);
	}

	public void a(g batch, CharSequence text, float x, float y)
	{
		Journal.log("text \"" + text + "\" at " + x + "," + y + " color " + color);
	}

	public void a(g batch, CharSequence text, float x, float y, float width)
	{
		Journal.log("text \"" + text + "\" at " + x + "," + y + " width " + width + " color " + color);
	}

	public int getWidth(String text)
	{
		return text.length() * ADVANCE;
	}

	public int getLineHeight()
	{
		return LINE_HEIGHT;
	}

	public void dispose()
	{
		Journal.log("font dispose");
	}
}
