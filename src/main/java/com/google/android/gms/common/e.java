/*
 * Checked exception that carries a message together with an Intent.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class e extends Exception {
	private final Intent intent;

	public e(final String message, final Intent intent) {

		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {

		// Returns a new Intent, so callers who change it leave the stored one as it is.
		return new Intent(intent);
	}
}
