/*
 * Dialog button handler whose only effect is dismissing its dialog; the update manager it holds is
 * left alone.
 */
package com.talvito.util.update;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateLaterListener(UpdateManager updateManager) {
		
		this.updateManager = updateManager;
	
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
