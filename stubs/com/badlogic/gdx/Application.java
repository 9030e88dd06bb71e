/*
 * Only y() is declared here.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's application: y() tells on which kind of platform it runs.
 */
public interface Application
{
	b_2 y();
}
