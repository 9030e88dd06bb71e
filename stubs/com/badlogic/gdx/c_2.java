/*
 * AndroidApplication drives these calls from the main looper.
 */
package com.badlogic.gdx;

/**
 * Stand-in for the engine's application listener (obfuscated libGDX name): a() create, a(w, h)
 * resize, g() render a frame, e() pause, f() resume, b() dispose.
 */
public interface c_2
{
	void a();
	void a(int width, int height);
	void g();
	void e();
	void f();
	void b();
}
