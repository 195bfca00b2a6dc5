/*
 * Sends digit keys to the DigitsKeyListener base and every other key to a plain TextKeyListener,
 * while its filter drops no characters.
 */
package com.fenvovel.tnui.widget.android;

import android.text.Editable;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

class FilteredKeyListener extends DigitsKeyListener {
	/**
	 * A non-capitalising listener without auto text, used for the non-digit keys.
	 */
	TextKeyListener fallback = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

	// accept every character
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning the source unchanged keeps letters that the digits filter would otherwise
		// remove.
		return source;
	}

	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode,
			KeyEvent event) {
		// only digit keys are handled by the digits listener
		if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
			// KEYCODE_A goes to the fallback, while KEYCODE_5 goes to the digits handling.
			return fallback.onKeyDown(view, content, keyCode, event);
		}

		return super.onKeyDown(view, content, keyCode, event);
	}

}
