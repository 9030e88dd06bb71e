/*
 * The size of an image that Canvas.drawRegion draws parts from; SpriteRegion reports its
 * texture's.
 */
package com.fennorix.platform.canvas;

/**
 * An image to draw parts of.
 */
public interface Region
{
	public int getWidth();
	public int getHeight();
}
