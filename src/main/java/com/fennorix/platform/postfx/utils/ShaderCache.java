/*
 * One static map is shared by every effect and chain, so effects with the same name use one
 * program. A name is compiled from screenspace.vert and its own .frag on the first get.
 */
package com.fennorix.platform.postfx.utils;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;

/**
 * The compiled shaders by name, each drawn over the shared full-screen quad. clear() disposes them.
 */
public final class ShaderCache
{
	private static final HashMap<String, ShaderProgram> shaders = new HashMap<>();

	private ShaderCache()
	{
	}

	public static ShaderProgram get(String name)
	{
		return shaders.computeIfAbsent(name, fragmentName -> ShaderLoader.load("screenspace", fragmentName));
	}

	public static void clear()
	{
		// Because the programs are disposed before the map is emptied, an effect still holding one
		// needs rebind() before it draws again.
		for (ShaderProgram shader : shaders.values())
		{
			shader.dispose();
		}

		shaders.clear();
	}
}
