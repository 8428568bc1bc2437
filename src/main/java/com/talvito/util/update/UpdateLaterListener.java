package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateLaterListener(UpdateManager updatemanager) {
		
		this.updateManager = updatemanager;
	
	}

	/**
	 * Only dismisses; this listener records nothing about postponing.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
