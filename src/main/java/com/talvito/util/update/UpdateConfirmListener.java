package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateConfirmListener(UpdateManager updatemanager) {
		
		this.updateManager = updatemanager;
	
	}

	/**
	 * Dismisses the dialog, then starts a new thread so the work stays off the UI thread.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		new UpdateDownloadThread(this).start();
	}
}
