/*
 * Dialog button handler that closes the dialog and opens the download page through an ACTION_VIEW
 * intent started from the update manager's context; the page's address comes from a string
 * resource.
 */
package com.talvito.util.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvito.eyedefender.R;

final class OpenDownloadPageListener implements DialogInterface.OnClickListener
{

	OpenDownloadPageListener(UpdateManager updateManager)
	{
		this.updateManager = updateManager;
	}

	final UpdateManager updateManager;

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.updateManager.context.getString(R.string.download_url)));
		updateManager.context.startActivity(intent);
	}
}
