package com.fennorix.platform.canvas;

/**
 * An image to draw parts of: a() is its width, c() its height.
 */
public interface Region
{
	public int a();
	public int c();
}
