package com.fenvovel.sdk.maitai.view;

import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ViewNavigation;

/**
 * Serves a Maitai "view" request, which names no place: the app's home view is shown from the
 * Maitai entry. The entry has marked the request pending, so leaving the app ends the session.
 */
public class MaitaiView {
	private final ActionController last;

	public MaitaiView(ActionController last) {
		this.last = last;
	}

	public void launch() {
		ViewNavigation.navigateTo(last, true, false);
	}
}
