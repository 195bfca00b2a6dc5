/*
 * Supplies the list's item count and builds the view for each position.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;

public interface CitizenSource {
	int count();

	Component createItem(int cursor);
}
