package com.talvito.util.update;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

	OpenSettingsListener(UpdateManager updatemanager) {
		this.updateManager = updatemanager;
	}

	final UpdateManager updateManager;

	/**
	 * Closes the dialog, then opens the system settings screen through the manager's context.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		this.updateManager.context.startActivity(new Intent("android.settings.SETTINGS"));
	}
}
