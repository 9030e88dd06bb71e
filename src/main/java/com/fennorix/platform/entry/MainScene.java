/*
 * Builds the post-processing chain of six effects for the scene and sizes it from ClippingCanvas's
 * static screen size, so that size must be set before construction. On the desktop platform the
 * chain is created premultiplied, and highQualityLayer gets VeryHigh quality instead of Low. The
 * SceneHost methods and release delegate to the effect chain. GameEntry then switches layers on
 * and drives their zoom, strength and time each frame.
 */
package com.fennorix.platform.entry;

import android.opengl.GLES20;

import com.fennorix.platform.canvas.ClippingCanvas;
import com.fennorix.platform.lifecycle.Releasable;
import com.fennorix.platform.postfx.EffectChain;
import com.fennorix.platform.postfx.EffectChainListener;
import com.fennorix.platform.postfx.effects.AnimatedEffect;
import com.fennorix.platform.postfx.effects.LowResEffect;
import com.fennorix.platform.postfx.effects.OverlayEffect;
import com.fennorix.platform.postfx.effects.ShadowEffect;
import com.fennorix.platform.postfx.effects.ZoomEffect;
import com.fennorix.platform.postfx.filters.Quality;

public final class MainScene implements EffectChainListener, SceneHost, Releasable
{
	public EffectChain effectChain;
	private boolean active;

	public LowResEffect lowResLayer;
	public OverlayEffect overlayLayer;
	public ZoomEffect mainLayer;
	public ZoomEffect highQualityLayer;
	public AnimatedEffect glowLayer;
	public ShadowEffect shadowLayer;

	public float currentTilt;
	public float targetTilt;

	public boolean spinning;

	public MainScene()
	{
		active = false;

		boolean premultiplied = false;
		if (com.badlogic.gdx.g.a.y() == com.badlogic.gdx.b_2.Desktop)
		{
			premultiplied = true;
		}

		int width = ClippingCanvas.screenWidth;
		int height = ClippingCanvas.screenHeight;

		effectChain = new EffectChain(premultiplied);
		effectChain.setListener(this);

		// The field is static, so this setting applies beyond this chain.
		EffectChain.enableStateQueries = false;

		// The low-resolution layer is a quarter of the screen on each axis; for example, 960x540
		// gives 240x135.
		lowResLayer = new LowResEffect((int)(ClippingCanvas.screenWidth * 0.25f), (int)(ClippingCanvas.screenHeight * 0.25f));

		overlayLayer = new OverlayEffect();

		mainLayer = new ZoomEffect(width, height);
		Quality quality = Quality.Low;
		if (premultiplied == true)
		{
			quality = Quality.VeryHigh;
		}
		highQualityLayer = new ZoomEffect(width, height, quality);
		glowLayer = new AnimatedEffect(width, height);
		shadowLayer = new ShadowEffect(width, height);

		effectChain.addEffect(overlayLayer);
		effectChain.addEffect(mainLayer);

		effectChain.addEffect(highQualityLayer);
		effectChain.addEffect(shadowLayer);
		effectChain.addEffect(glowLayer);

		effectChain.addEffect(lowResLayer);

		mainLayer.setStrength(-0.1f);

		// The origin starts at the screen center, and setPrimaryInput replaces it whenever it
		// turns the layer on.
		mainLayer.setOrigin(ClippingCanvas.screenWidth / 2, ClippingCanvas.screenHeight / 2);

		overlayLayer.reset();
		glowLayer.reset();
		shadowLayer.reset();

		// lowResLayer is not switched off here; GameEntry.setupScene does that.
		glowLayer.setEnabled(false);
		shadowLayer.setEnabled(false);
		overlayLayer.setEnabled(false);
		mainLayer.setEnabled(false);
		highQualityLayer.setEnabled(false);
	}

	@Override
	public final void reset()
	{
		lowResLayer.reset();
		active = false;
	}

	@Override
	public final void b()
	{
		effectChain.b();
	}

	@Override
	public final boolean isRunning()
	{
		return effectChain.isReady();
	}

	@Override
	public final void update()
	{
		effectChain.render();
	}

	@Override
	public final void beforeRender()
	{
		if (active == true)
		{
			com.badlogic.gdx.g.j.glEnable(GLES20.GL_BLEND);
			com.badlogic.gdx.g.j.glBlendFunc(GLES20.GL_SRC_COLOR, GLES20.GL_SRC_ALPHA);
		}
	}
}
