/*
 * Sends only the viewport size, fixed at construction, as u_resolution on each draw.
 */
package com.fennorix.platform.postfx.effects;

import com.fennorix.platform.postfx.Effect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Darkens the scene towards the edges of the screen.
 */
public final class ShadowEffect extends Effect
{
	private final int width;
	private final int height;

	public ShadowEffect(int viewportWidth, int viewportHeight)
	{
		super("shadow");
		width = viewportWidth;
		height = viewportHeight;
	}

	@Override
	protected final void setUniforms(ShaderProgram program)
	{
		program.setUniformf("u_resolution", width, height);
	}
}
