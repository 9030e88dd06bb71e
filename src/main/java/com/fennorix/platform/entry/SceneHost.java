/*
 * Scene operations that GameEntry.getScene exposes: reset, a running check and update.
 */
package com.fennorix.platform.entry;

public interface SceneHost
{
	public void reset();
	public boolean isRunning();
	public void update();
}
