/*
 * Unlike libGDX, a source without "void main" throws instead of compiling, and uniforms are only
 * logged by draw().
 */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Journal;

/**
 * Stand-in for the engine's shader program: it does not compile GLSL, it only refuses sources
 * without a main(). setUniformf keeps the values, draw() is one full-screen pass, a journal line.
 */
public class ShaderProgram
{
	private final String name;
	private final StringBuilder uniforms = new StringBuilder();

	public ShaderProgram(String name, String vertexSource, String fragmentSource)
	{
		if (vertexSource.contains("void main") == false || fragmentSource.contains("void main") == false)
		{
			throw new IllegalArgumentException("shader " + name + " has no main()");
		}

		this.name = name;
		Journal.log("compile shader " + name);
	}

	public void setUniformf(String uniform, float... values)
	{
		uniforms.append(' ').append(uniform).append('=');
		for (int i = 0; i < values.length; i++)
		{
			uniforms.append(i == 0 ? "" : ",").append(values[i]);
		}
	}

	public void draw()
	{
		Journal.log("shader pass " + name + uniforms);
		uniforms.setLength(0);
	}

	public void dispose()
	{
		Journal.log("dispose shader " + name);
	}
}
