/*
 * Dialog button handler that just dismisses its dialog and takes no other action.
 */
package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateIgnoreListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateIgnoreListener(UpdateManager updateManager) {
		
		this.updateManager = updateManager;
	
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
