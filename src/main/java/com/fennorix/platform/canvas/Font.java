/*
 * Lets layout measure text without knowing the engine font; FontData implements it.
 */
package com.fennorix.platform.canvas;

/**
 * The text's width and the line height, both in screen units.
 */
public interface Font
{
	public int getWidth(String text);
	public int getLineHeight();
}
