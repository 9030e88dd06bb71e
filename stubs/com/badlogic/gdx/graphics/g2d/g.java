/*
 * Nothing is drawn; each call only logs a line or sets the colour.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Journal;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the engine's sprite batch (obfuscated libGDX name): a() begin, c() end, e() flush,
 * b() dispose, d() and a(colour) the colour, a(texture, ...) draws. Each is a journal line.
 */
public class g
{
	private b color = new b(1, 1, 1, 1);

	public void a(Matrix4 projection)
	{
		Journal.log("batch projection " + projection);
	}

	public void a()
	{
		Journal.log("batch begin");
	}

	public void c()
	{
		Journal.log("batch end");
	}

	public void e()
	{
		Journal.log("batch flush");
	}

	public void b()
	{
		Journal.log("batch dispose");
	}

	public b d()
	{
		return color;
	}

	public void a(b newColor)
	{
		color = newColor;
	}

	public void a(float red, float green, float blue, float alpha)
	{
		color = new b(red, green, blue, alpha);
	}

	/**
	 * A colour packed by com.badlogic.gdx.utils.l.a(int): alpha, red, green, blue from the top byte.
	 */
	public void a(float packedColor)
	{
		int bits = Float.floatToRawIntBits(packedColor);
		color = new b(((bits >>> 16) & 0xFF) / 255f, ((bits >>> 8) & 0xFF) / 255f, (bits & 0xFF) / 255f, ((bits >>> 24) & 0xFE) / 255f);
	}

	public void a(q texture, float x, float y)
	{
		Journal.log("draw " + texture + " at " + x + "," + y + " color " + color);
	}

	public void a(q texture, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY,
			float rotation, int sourceX, int sourceY, int sourceWidth, int sourceHeight, boolean flipX, boolean flipY)
	{
		Journal.log("draw " + texture + " at " + x + "," + y + " origin " + originX + "," + originY + " size " + width + "x" + height
				+ " scale " + scaleX + "," + scaleY + " rotation " + rotation + " source " + sourceX + "," + sourceY + " "
				+ sourceWidth + "x" + sourceHeight + " flip " + flipX + "," + flipY + " color " + color);
	}
}
