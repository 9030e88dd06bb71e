/*
 * There is nothing to set per draw, so setUniforms is empty. The chain still gives this effect
 * blending when it is the last enabled pass.
 */
package com.fennorix.platform.postfx.effects;

import com.fennorix.platform.postfx.Effect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Lays the overlay tone of its shader over the scene. It has no parameters.
 */
public final class OverlayEffect extends Effect
{
	public OverlayEffect()
	{
		super("overlay");
	}

	@Override
	protected final void setUniforms(ShaderProgram program)
	{
	}
}
