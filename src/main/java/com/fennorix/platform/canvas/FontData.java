/*
 * Keeps one engine font for the whole process behind the Font interface. Every measurement goes
 * through getEngineFont, which makes the font whenever none is held.
 */
package com.fennorix.platform.canvas;

import com.fennorix.platform.lifecycle.Releasable;

/**
 * The game's font: the engine's bitmap font, made on first use and again after b() released it.
 */
public final class FontData implements Font, Releasable
{
	private static final FontData instance = new FontData();

	private com.badlogic.gdx.graphics.g2d.a engineFont;

	private FontData()
	{
	}

	public static FontData getInstance()
	{
		return instance;
	}

	public final com.badlogic.gdx.graphics.g2d.a getEngineFont()
	{
		if (engineFont == null)
		{
			engineFont = new com.badlogic.gdx.graphics.g2d.a();
		}

		return engineFont;
	}

	@Override
	public final int getWidth(String text)
	{
		return getEngineFont().getWidth(text);
	}

	@Override
	public final int getLineHeight()
	{
		return getEngineFont().getLineHeight();
	}

	@Override
	public final void b()
	{
		// Nulling the field after dispose makes the next getEngineFont build a fresh font rather
		// than reuse the disposed one; a second b() does nothing.
		if (engineFont != null)
		{
			engineFont.dispose();
			engineFont = null;
		}
	}
}
