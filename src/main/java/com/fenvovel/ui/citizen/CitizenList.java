/*
 * Shows a list whose scrolling and selection live in a native peer, reached through numbered
 * invoke calls, while item views are built here from a CitizenSource. createItemView wraps each
 * source item between two spacers and stores it in an array sized once from the source count,
 * which itemAt and getCurrentItem read back.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.app.ItemSelectionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.ValueCache;

public class CitizenList extends Container implements ItemFilter, ItemSelectionListener {
	private CitizenSource source;
	private Component[] items;
	
	public CitizenList(int tag, int visibleCount) {
		super(tag);

		createPeer();
		// The peer is created first because invoke needs it, and it then receives the visible row
		// count boxed as an Integer.
		getPeer().invoke(61000004, new Object[] { ValueCache.boxInt(visibleCount) });
	}
	
	public void requestRefresh() {
		// With no handler attached the refresh request is dropped.
		if (firstHandler != null) {
			UiEvent evt = new UiEvent(1, this);
			KeyCode keycode = new KeyCode(10001);
			evt.setKeyEvent(keycode);
			firstHandler.handleEvent(evt);
		}
	}
	
	public void setSource(CitizenSource source) {
		if (source == null) {
			throw new NullPointerException();
		}

		this.source = source;

		getPeer().invoke(61000000, new Object[] { source });
	}

	@Override
	public boolean accepts(Object candidate) {
		return ((Boolean) (getPeer().invoke(61000003, new Object[] { candidate }))).booleanValue();
	}

	public Component getCurrentItem() {
		return itemAt(currentIndex());
	}

	public int currentIndex() {
		return ((Integer) (getPeer().invoke(61000005, null))).intValue();
	}

	public int itemCount() {
		return source!=null?source.count():0;
	}

	public Component itemAt(int cursor) {
		// With 3 cached slots, itemAt(3) and itemAt(-1) give null, as does a slot whose view was
		// never built.
		return (items != null && cursor >= 0 && cursor < items.length) ? items[cursor] : null;
	}

	/** Sizes the item cache from the source's count, as the first createItemView does. */
	public void prepareItems() {
		if (items == null && itemCount() != 0) {
			items = new Component[itemCount()];
		}
	}

	/** The app went to the background: nothing to do. */
	public void onAdd(String[] selection) {
	}

	/** Back in front, the current item is announced again as after a swipe. */
	public void onRemove(String[] selection) {
		requestRefresh();
	}

	public Component createItemView(int cursor) {
		DelayedWidget cp = new DelayedWidget(0, false);
		MinSizeWidget mlw = new MinSizeWidget(0);
		cp.addChild(mlw);
		Component child = null;
		if(source!=null){
			child = source.createItem(cursor);
			cp.addChild(child);
			int count = itemCount();
			// The array is sized once, from the count at the first build, so a later larger count
			// leaves the new positions unstored.
			if (items == null && count != 0) {
				items = new Component[count];
			}
			if (items != null && cursor < items.length) {
				items[cursor] = child;
			}
		}
		MinSizeWidget mrw = new MinSizeWidget(0);
		cp.addChild(mrw);

		// Both spacers share one callback, which gives each of them half of the screen width minus
		// the item's cached X.
		SizeValueCallback svc = new SizeValueCallback(child);
		mlw.getTheme().set(-10000000, new DimensionSpec(ValueCache.boxInt(-101), svc));
		mrw.getTheme().set(-10000000, new DimensionSpec(ValueCache.boxInt(-102), svc));
		return cp;
	}
}
