/*
 * Dismisses the dialog, then runs the update download on a new thread so the click handler returns
 * at once.
 */
package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateConfirmListener(UpdateManager updateManager) {
		
		this.updateManager = updateManager;
	
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new UpdateDownloadThread(this).start();
	}
}
