/*
 * Handles the two messages that GameEntry.f() posts. Message 0 builds and shows a spinner dialog
 * that cannot be canceled, and message 1 dismisses it and clears GameEntry's loadingDialog field.
 * Returning false lets Handler's own handleMessage run after it.
 */
package com.fennorix.platform.entry;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class LoadingCallback implements Handler.Callback
{
	final GameEntry owner;

	LoadingCallback(GameEntry game)
	{
		owner = game;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				owner.loadingDialog = new ProgressDialog(owner.application);
				owner.loadingDialog.setMessage("Loading...");
				owner.loadingDialog.setCancelable(false);
				owner.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				owner.loadingDialog.show();
				break;

			case 1:
				owner.loadingDialog.dismiss();
				owner.loadingDialog = null;
				break;
		}

		return false;
	}
}
