/*
 * Lays out toggle items of which one is kept checked. The array constructor prepares each item
 * with a menu entry and wraps its first handler in a SingleSelectListener, which calls select with
 * the clicked item's index. selectedIndex starts at 0 whether or not that item is checked.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.DelayedWidget;

/**
 * Group the toggle items in single select mode in a container, means only one
 * button can be selected at one time.
 */
public class SingleSelectGroup extends DelayedWidget {
	protected ToggleIconItem[] options;
	protected int selectedIndex = 0;
	
	public SingleSelectGroup(int tag, boolean linear){
		super(tag, linear);
	}

	public SingleSelectGroup(int tag, ToggleIconItem[] btns) {
		super(tag, true, 3);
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

		if (opt.getMenu(1).getItemCount() == 0) {
			opt.getMenu(1).addItem("", 0xfffffc18);
		}
		opt.setFirstHandler(new SingleSelectListener(this, oldCallback));
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void select(int index) {
		if (index < 0 || index >= options.length) {
			return;
		}

		options[index].setChecked(true);
		
		options[index].clearFlag();
		options[index].refresh();

		// Selecting the current index again only refreshes that item; a different index unchecks
		// the old item, so select(2) from index 0 unchecks item 0 and sets selectedIndex to 2.
		if (index != selectedIndex) {
			// correct the selection.
			options[selectedIndex].setChecked(false);
			
			options[selectedIndex].clearFlag();
			options[selectedIndex].refresh();
			selectedIndex = index;
		}
	}

}
