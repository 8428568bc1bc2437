/*
 * Dialog button handler that only dismisses its dialog; the stored update manager is not touched.
 */
package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateCancelListener(UpdateManager updateManager) {
		
		this.updateManager = updateManager;
	
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
