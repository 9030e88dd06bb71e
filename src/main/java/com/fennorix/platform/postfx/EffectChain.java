/*
 * Owns an ordered list of effects and draws them each frame. Only the last enabled pass touches
 * the GL blend state, and the listener runs just before it. rebind() works with ShaderCache after
 * a lost context, and b() drops the effects and the listener.
 */
package com.fennorix.platform.postfx;

import android.opengl.GLES20;

import com.fennorix.platform.lifecycle.Releasable;
import com.fennorix.platform.postfx.utils.ShaderCache;

import java.util.ArrayList;

/**
 * Renders its enabled effects in the order they were added. The last pass blends onto the screen,
 * with premultiplied alpha when the chain was built so.
 */
public final class EffectChain implements Releasable
{
	/**
	 * When set, render asks GL whether blending was on and puts it back so; when not, blending is
	 * left on after a render.
	 */
	public static boolean enableStateQueries = true;

	private final boolean premultiplied;
	private final ArrayList<Effect> effects = new ArrayList<>();
	private EffectChainListener listener;

	public EffectChain(boolean premultipliedAlpha)
	{
		premultiplied = premultipliedAlpha;
	}

	public final void setListener(EffectChainListener newListener)
	{
		listener = newListener;
	}

	public final void addEffect(Effect effect)
	{
		effects.add(effect);
	}

	/**
	 * Whether any effect is enabled, that is, whether render draws anything.
	 */
	public final boolean isReady()
	{
		for (Effect effect : effects)
		{
			if (effect.isEnabled() == true)
			{
				return true;
			}
		}

		return false;
	}

	public final void render()
	{
		int last = effects.size() - 1;
		// Finds the last enabled pass. With A enabled and B and C disabled, last is 0 and A blends
		// onto the screen. With none enabled, last is -1 and nothing is drawn.
		while (last >= 0 && effects.get(last).isEnabled() == false)
		{
			last--;
		}

		// Read before any pass, so what is put back is the caller's state, not one set by an
		// earlier pass.
		boolean blending = enableStateQueries == false || com.badlogic.gdx.g.g.glIsEnabled(GLES20.GL_BLEND);

		for (int i = 0; i <= last; i++)
		{
			Effect effect = effects.get(i);
			if (effect.isEnabled() == false)
			{
				continue;
			}

			if (i == last)
			{
				com.badlogic.gdx.g.g.glEnable(GLES20.GL_BLEND);
				// Premultiplied colour already carries its alpha, so the source factor is one
				// instead of the source alpha.
				com.badlogic.gdx.g.g.glBlendFunc(premultiplied ? GLES20.GL_ONE : GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				if (listener != null)
				{
					listener.beforeRender();
				}
			}

			effect.render();
		}

		// Blending is switched off again only when something was drawn and blending was off
		// before.
		if (last >= 0 && blending == false)
		{
			com.badlogic.gdx.g.g.glDisable(GLES20.GL_BLEND);
		}
	}

	/**
	 * After the GL context was lost: the shaders are compiled again.
	 */
	public final void rebind()
	{
		// Clearing disposes every cached program, including any that another chain's effects hold,
		// so those effects need a rebind too.
		ShaderCache.clear();

		for (Effect effect : effects)
		{
			effect.rebind();
		}
	}

	@Override
	public final void b()
	{
		// The effects are dropped but their shaders stay in ShaderCache.
		effects.clear();
		listener = null;
	}
}
