/*
 * glIsEnabled reads a set kept by this stub, not a GL context.
 */
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the engine's GL bindings: each call is a journal line; only the enabled capabilities
 * are kept, for glIsEnabled.
 */
public class GL
{
	private final Set<Integer> enabled = new HashSet<>();

	public void glEnable(int capability)
	{
		enabled.add(capability);
		Journal.log("glEnable " + capability);
	}

	public void glDisable(int capability)
	{
		enabled.remove(capability);
		Journal.log("glDisable " + capability);
	}

	public boolean glIsEnabled(int capability)
	{
		return enabled.contains(capability);
	}

	public void glBlendFunc(int source, int destination)
	{
		Journal.log("glBlendFunc " + source + "," + destination);
	}

	public void glClear(int mask)
	{
		Journal.log("glClear " + mask);
	}

	public void glScissor(int x, int y, int width, int height)
	{
		Journal.log("glScissor " + x + "," + y + " " + width + "x" + height);
	}
}
