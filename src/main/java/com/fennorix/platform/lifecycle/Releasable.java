/*
 * Implemented by Application, FontData, ResourceCache, SpriteRegion and EffectChain, each dropping
 * its own resources in b().
 */
package com.fennorix.platform.lifecycle;

/**
 * Something that holds resources until b() releases them.
 */
public interface Releasable
{
	public void b();
}
