/*
 * ZoomEffect uses Low unless given another and sends samples as u_samples.
 */
package com.fennorix.platform.postfx.filters;

/**
 * How many samples a blur takes along its direction.
 */
public enum Quality
{
	Low(4),
	VeryHigh(16);

	public final int samples;

	Quality(int sampleCount)
	{
		samples = sampleCount;
	}
}
