package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateCancelListener(UpdateManager updatemanager) {
		
		this.updateManager = updatemanager;
	
	}

	/**
	 * Only closes the dialog; the stored UpdateManager is not used here.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
