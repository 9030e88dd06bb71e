/*
 * Binds a shader by name from ShaderCache at construction and again on rebind(). EffectChain calls
 * render() for each enabled pass, and subclasses supply only their uniforms.
 */
package com.fennorix.platform.postfx;

import com.fennorix.platform.postfx.utils.ShaderCache;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * One full-screen pass of an EffectChain, drawn with its own shader and its current parameters.
 * Effects start enabled; reset() puts an effect back to its starting values, enabled again.
 */
public abstract class Effect
{
	private final String shaderName;
	private ShaderProgram shader;
	private boolean enabled = true;

	protected Effect(String name)
	{
		shaderName = name;
		// Fetching in the constructor means the sources are read and compiled the first time an
		// effect of that name is made.
		rebind();
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public void reset()
	{
		enabled = true;
	}

	/**
	 * Takes the shader from the cache again, compiled anew when the cache was cleared.
	 */
	final void rebind()
	{
		shader = ShaderCache.get(shaderName);
	}

	final void render()
	{
		// Effects of the same name share one cached program, so their uniforms are set again on
		// every draw rather than once.
		setUniforms(shader);
		shader.draw();
	}

	protected abstract void setUniforms(ShaderProgram program);
}
