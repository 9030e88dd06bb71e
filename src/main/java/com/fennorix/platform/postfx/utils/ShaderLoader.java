/*
 * Reads both sources as UTF-8 text and passes them, with the fragment name, to a new
 * ShaderProgram; ShaderCache calls load with screenspace as the vertex name.
 */
package com.fennorix.platform.postfx.utils;

import com.fennorix.platform.io.StreamUtils;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Compiles shaders from the sources NAME.vert and NAME.frag in the assets under basePath.
 */
public final class ShaderLoader
{
	/**
	 * Prepended as it is, so a non-empty path needs its trailing slash; an empty one leaves the
	 * file name as the whole path.
	 */
	public static String basePath = "";

	private ShaderLoader()
	{
	}

	private static String read(String fileName)
	{
		try
		{
			return new String(StreamUtils.readAll(com.badlogic.gdx.g.e.b(basePath + fileName).read()), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			// A missing or unreadable source becomes an unchecked exception naming the path, so
			// load needs no throws clause.
			throw new IllegalStateException("no shader source " + basePath + fileName, ex);
		}
	}

	public static ShaderProgram load(String vertexName, String fragmentName)
	{
		return new ShaderProgram(fragmentName, read(vertexName + ".vert"), read(fragmentName + ".frag"));
	}
}
