/*
 * Set through EffectChain.setListener; blending is already set up for the last pass when it is
 * called.
 */
package com.fennorix.platform.postfx;

/**
 * beforeRender() is called once a render, just before the chain's last draw.
 */
public interface EffectChainListener
{
	public void beforeRender();
}
