/*
 * No button argument or boolean results, unlike libGDX.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's input processor: the touches on the game's view, positions in surface
 * pixels measured down from the top left, pointer the finger's id.
 */
public interface InputProcessor
{
	void touchDown(int x, int y, int pointer);
	void touchDragged(int x, int y, int pointer);
	void touchUp(int x, int y, int pointer);
}
