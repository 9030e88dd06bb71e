package com.fennorix.platform.canvas;

/**
 * a(text) is the text's width, c() the line height, both in screen units.
 */
public interface Font
{
	public int a(String text);
	public int c();
}
