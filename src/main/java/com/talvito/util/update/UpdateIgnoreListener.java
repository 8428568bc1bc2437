package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateIgnoreListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateIgnoreListener(UpdateManager updatemanager) {
		
		this.updateManager = updatemanager;
	
	}

	/**
	 * Only dismisses; this listener does not save the choice to ignore.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
