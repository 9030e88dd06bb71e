/*
 * The given size is sent as u_resolution, the uniform the other effects fill with the viewport
 * size, so this shader works at the smaller size; it is fixed at construction.
 */
package com.fennorix.platform.postfx.effects;

import com.fennorix.platform.postfx.Effect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shows the scene at a lower resolution, in blocks of the screen over the given size.
 */
public final class LowResEffect extends Effect
{
	private final int width;
	private final int height;

	public LowResEffect(int lowWidth, int lowHeight)
	{
		super("lowres");
		width = lowWidth;
		height = lowHeight;
	}

	@Override
	protected final void setUniforms(ShaderProgram program)
	{
		program.setUniformf("u_resolution", width, height);
	}
}
