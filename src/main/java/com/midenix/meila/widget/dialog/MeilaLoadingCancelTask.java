/*
 * Runnable that calls cancel on its MeilaLoadingDialog when run.
 */
package com.midenix.meila.widget.dialog;

class MeilaLoadingCancelTask implements Runnable {
	final MeilaLoadingDialog dialog;
	MeilaLoadingCancelTask(MeilaLoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.cancel();
	}

}
