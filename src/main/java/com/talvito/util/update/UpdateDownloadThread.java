/*
 * Background thread that calls downloadApk on the update manager, which it reaches through the
 * confirming listener.
 */
package com.talvito.util.update;

final class UpdateDownloadThread extends Thread {
	final UpdateConfirmListener confirmListener;

	UpdateDownloadThread(UpdateConfirmListener confirmListener) {
		
		super();
		this.confirmListener = confirmListener;
		
	}

	public final void run() {
		
		confirmListener.updateManager.downloadApk();
	
	}
}
