/*
 * Sets an EditTextWidget's text from its first value and moves the cursor to the end;
 * EditTextWidget posts it for the set text command.
 */
package com.fenvovel.tnui.widget.android;

import android.text.Editable;
import android.text.Selection;

class SetTextRunnable implements Runnable {

	private final EditTextWidget editText;
	private final Object[] args;

	SetTextRunnable(EditTextWidget editText, Object[] args) {
		this.editText = editText;
		this.args = args;
	}

	@Override
	public void run() {
		editText.setText((String) args[0]);
		Editable textObject = editText.getText();
		// The cursor goes after the last character, so "hello" puts it at 5.
		Selection.setSelection(textObject, textObject.length());
	}

}
