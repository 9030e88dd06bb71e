/*
 * GameEntry calls onStartup just before pipeline.init(), whether or not a splash is shown.
 */
package com.fennorix.platform.entry;

public interface StartupListener
{
	public void onStartup();
}
