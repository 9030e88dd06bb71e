package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.Journal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's texture (obfuscated libGDX name): it keeps the image's path and size,
 * read from the file; a(min, mag) sets the filters, b() disposes it.
 */
public class q
{
	private final String path;
	private final int width;
	private final int height;

	public q(com.badlogic.gdx.c.a file)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded; unlike a libGDX texture, no pixels reach the GPU.
		options.inJustDecodeBounds = true;

		try (InputStream stream = file.read())
		{
			BitmapFactory.decodeStream(stream, null, options);
		}
		catch (IOException ex)
		{
			throw new IllegalArgumentException("no image at " + file.path, ex);
		}

		path = file.path;
		width = options.outWidth;
		height = options.outHeight;
		Journal.log("texture " + path + " " + width + "x" + height);
	}

	public void a(s minFilter, s magFilter)
	{
		Journal.log("filter " + path + " " + minFilter + "," + magFilter);
	}

	public void b()
	{
		Journal.log("dispose texture " + path);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	@Override
	public String toString()
	{
		return path;
	}
}
