package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Journal;
import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the engine's shape renderer (obfuscated libGDX name): a(type) begin, a() end,
 * a(r, g, b, a) colour, b(x, y, w, h) and c(x, y, w, h) rectangles, a(x1, ..., y3) a triangle,
 * b() dispose. Each shape is a journal line with the type it was begun with.
 */
public class o
{
	private p type;
	private String color = "1.00,1.00,1.00,1.00";

	public void a(Matrix4 projection)
	{
		Journal.log("shapes projection " + projection);
	}

	public void a(p shapeType)
	{
		type = shapeType;
		Journal.log("shapes begin " + type);
	}

	public void a()
	{
		Journal.log("shapes end");
	}

	public void a(float red, float green, float blue, float alpha)
	{
		color = String.format("%.2f,%.2f,%.2f,%.2f", red, green, blue, alpha);
	}

	public void b(float x, float y, float width, float height)
	{
		// Only writes a journal line and draws nothing; unlike libGDX's shape renderer, it never
		// throws when begin was not called first.
		Journal.log(type + " at " + x + "," + y + " size " + width + "x" + height + " color " + color);
	}

	public void c(float x, float y, float width, float height)
	{
		Journal.log(type + " at " + x + "," + y + " size " + width + "x" + height + " color " + color);
	}

	public void a(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		Journal.log(String.format("%s %.1f,%.1f %.1f,%.1f %.1f,%.1f color %s", type, x1, y1, x2, y2, x3, y3, color));
	}

	public void b()
	{
		Journal.log("shapes dispose");
	}
}
