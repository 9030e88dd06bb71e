/*
 * libGDX's backend renders on a separate GL thread with a GLSurfaceView. This stub instead posts
 * the listener's calls and each 16 ms frame to the main looper, so tests advance it by running
 * that looper.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.GL;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.c_2;

/**
 * Stand-in for the engine's Android backend: an Activity that runs the listener on the main looper
 * as the GL thread would. Create and resize come once the activity has resumed, then a frame every
 * 16 ms while it stays resumed; pause with onPause, resume on the next onResume, dispose with
 * onDestroy. Touches on its view go to the input processor. The surface fills the display.
 */
public class AndroidApplication extends Activity implements com.badlogic.gdx.Application, Graphics, Input
{
	private static final long FRAME_TIME = 16;

	private final Handler glThread = new Handler(Looper.getMainLooper());
	private c_2 listener;
	private InputProcessor processor;
	private boolean created;

	private final Runnable frame = new Runnable()
	{
		@Override
		public void run()
		{
			listener.g();
			glThread.postDelayed(this, FRAME_TIME);
		}
	};

	public void initialize(c_2 applicationListener)
	{
		listener = applicationListener;

		View view = new View(this);
		view.setOnTouchListener((touched, event) -> onTouch(event));
		setContentView(view);

		com.badlogic.gdx.g.a = this;
		com.badlogic.gdx.g.b = this;
		com.badlogic.gdx.g.d = this;
		com.badlogic.gdx.g.e = new Files(getAssets(), getFilesDir().getPath());
		com.badlogic.gdx.g.g = new GL();
		com.badlogic.gdx.g.j = com.badlogic.gdx.g.g;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		glThread.post(() ->
		{
			if (created)
			{
				listener.f();
			}
			else
			{
				created = true;
				listener.a();
				listener.a(c(), d());
			}

			glThread.postDelayed(frame, FRAME_TIME);
		});
	}

	@Override
	protected void onPause()
	{
		// Dropping every queued task means no frame runs while paused.
		glThread.removeCallbacksAndMessages(null);
		listener.e();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		listener.b();
		super.onDestroy();
	}

	@Override
	public b_2 y()
	{
		return b_2.Android;
	}

	@Override
	public int c()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int d()
	{
		return getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public void a(InputProcessor inputProcessor)
	{
		processor = inputProcessor;
	}

	private boolean onTouch(MotionEvent event)
	{
		if (processor == null)
		{
			return false;
		}

		int index = event.getActionIndex();
		int x = (int)event.getX(index);
		int y = (int)event.getY(index);

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				processor.touchDown(x, y, event.getPointerId(index));
				break;

			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					processor.touchDragged((int)event.getX(i), (int)event.getY(i), event.getPointerId(i));
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				processor.touchUp(x, y, event.getPointerId(index));
				break;
		}

		return true;
	}
}
