/*
 * Lines stay until a caller clears the static list.
 */
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's renderer: it draws no pixels. Every draw, shape, text, shader pass and GL
 * call of the stand-in appends one readable line here, which the example prints and tests read.
 */
public final class Journal
{
	public static final List<String> lines = new ArrayList<>();

	private Journal()
	{
	}

	public static void log(String line)
	{
		lines.add(line);
	}
}
