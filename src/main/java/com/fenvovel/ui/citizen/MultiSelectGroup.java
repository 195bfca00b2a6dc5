/*
 * Lays out toggle items that can each be checked independently. The array constructor gives each
 * item a menu entry and wraps its existing first handler in a MultiSelectListener, which calls
 * toggle with the clicked item's index. getCheckedStates returns each item's state in array order,
 * or null when no items were given.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.DelayedWidget;

/**
 * Group the toggle items in multiple select mode in a container.
 */
public class MultiSelectGroup extends DelayedWidget {
	private ToggleIconItem[] options;

	public MultiSelectGroup(int tag, boolean linear){
		super(tag, linear, 3);
	}
	
	public MultiSelectGroup(int tag, ToggleIconItem[] btns) {
		super(tag, true);
		if (btns != null) {
			options = btns;
			for (int i = 0; i < btns.length; i++) {
				prepareOption(btns[i]);
				addChild(btns[i]);
			}
		}
	}

	private void prepareOption(ToggleIconItem opt) {
		EventHandler oldCallback = opt.getFirstHandler();
		if (opt.getMenu(1) == null) {
			opt.setMenu(new Menu2(), 1);
		}

		// A menu-1 entry is added only when that menu is empty, so an item that already has an
		// entry keeps it.
		if (opt.getMenu(1).getItemCount() == 0) {
			opt.getMenu(1).addItem("", 0xfffffc18);
		}
		opt.setFirstHandler(new MultiSelectListener(this, oldCallback));
	}

	public boolean[] getCheckedStates() {
		boolean[] states = null;
		if (options != null) {
			states = new boolean[options.length];
			for (int i = 0; i < options.length; i++) {
				if (options[i].isChecked()) {
					states[i] = true;
				} else {
					states[i] = false;
				}
			}
		}
		return states;
	}

	public void toggle(int index) {
		if (index < 0 || index >= options.length) {
			return;
		}

		boolean current = options[index].isChecked();
		options[index].setChecked(!current);

		options[index].clearFlag();
		options[index].refresh();
	}

}
