/*
 * The time is never advanced here, so the owner sets it with setTime before the chain renders. The
 * viewport size is fixed at construction and sent as u_resolution on each draw.
 */
package com.fennorix.platform.postfx.effects;

import com.fennorix.platform.postfx.Effect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A glow that moves with the time in seconds; it starts at time 0.
 */
public final class AnimatedEffect extends Effect
{
	private final int width;
	private final int height;
	private float time;

	public AnimatedEffect(int viewportWidth, int viewportHeight)
	{
		super("animated");
		width = viewportWidth;
		height = viewportHeight;
	}

	public final void setTime(float seconds)
	{
		time = seconds;
	}

	@Override
	public final void reset()
	{
		super.reset();
		time = 0;
	}

	@Override
	protected final void setUniforms(ShaderProgram program)
	{
		program.setUniformf("u_resolution", width, height);
		program.setUniformf("u_time", time);
	}
}
