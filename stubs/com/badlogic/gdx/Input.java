/*
 * Only a(processor) here.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's input: a(processor) sets the processor that receives the touches.
 */
public interface Input
{
	void a(InputProcessor processor);
}
