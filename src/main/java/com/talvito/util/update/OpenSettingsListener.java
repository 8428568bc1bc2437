/*
 * Dialog button handler that closes the dialog and opens the system settings screen from the
 * update manager's context.
 */
package com.talvito.util.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

	OpenSettingsListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	final UpdateManager updateManager;

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.updateManager.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
