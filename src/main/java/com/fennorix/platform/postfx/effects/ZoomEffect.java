/*
 * Holds the zoom parameters that setUniforms sends on each draw. The setters only store values, so
 * a change shows on the next render. The sample count comes from the Quality chosen once at
 * construction.
 */
package com.fennorix.platform.postfx.effects;

import com.fennorix.platform.postfx.Effect;
import com.fennorix.platform.postfx.filters.Quality;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Zooms the scene about an origin in screen units, with a radial blur of the given strength. It
 * starts at the centre, zoom 1, strength 0.
 */
public final class ZoomEffect extends Effect
{
	private final int width;
	private final int height;
	private final Quality quality;

	private float originX;
	private float originY;
	private float zoom;
	private float strength;

	public ZoomEffect(int viewportWidth, int viewportHeight)
	{
		// Without a quality, Low is used, which takes 4 samples.
		this(viewportWidth, viewportHeight, Quality.Low);
	}

	public ZoomEffect(int viewportWidth, int viewportHeight, Quality blurQuality)
	{
		super("zoom");
		width = viewportWidth;
		height = viewportHeight;
		quality = blurQuality;
		// reset() runs after the size is stored because the default origin is derived from it.
		reset();
	}

	public final void setOrigin(float x, float y)
	{
		originX = x;
		originY = y;
	}

	public final void setZoom(float value)
	{
		zoom = value;
	}

	public final void setStrength(float value)
	{
		strength = value;
	}

	@Override
	public final void reset()
	{
		super.reset();
		// Integer division: a 480 x 320 viewport gives 240,160, and an odd width such as 481 also
		// gives 240.
		setOrigin(width / 2, height / 2);
		zoom = 1;
		strength = 0;
	}

	@Override
	protected final void setUniforms(ShaderProgram program)
	{
		program.setUniformf("u_resolution", width, height);
		program.setUniformf("u_origin", originX, originY);
		program.setUniformf("u_zoom", zoom);
		program.setUniformf("u_strength", strength);
		// The int count goes through setUniformf, so the shader receives it as a float.
		program.setUniformf("u_samples", quality.samples);
	}
}
