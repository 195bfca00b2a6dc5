/*
 * Popup whose DelayedWidget child holds the owning FrogWidget and, once shown, a text bubble
 * inserted before it. showBubble creates the bubble lazily, copying two theme resources into it,
 * and later calls only replace its text. Layout and size changes clear the bubble's flag so it is
 * redrawn. Event type 5 with id 1 is passed to each component in children before the child is
 * refreshed. Dismissal unschedules refreshes, empties children and asks the owner to lay out its
 * content.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;

import java.util.Vector;

public class BubbleContainer extends PopupWidget {

	protected TextWidget bubble;
	protected FrogWidget owner;
	protected Vector children;

	/**
	 * The child must exist before setParent, which adds the owner to it.
	 */
	public BubbleContainer(int flags, FrogWidget widget) {
		super(flags);
		child = new DelayedWidget(0, true, 1);
		owner = widget;
		setChild(child);
		setParent(widget);
	}

	/**
	 * @see PopupWidget#onLayout(int, int, int, int)
	 */
	@Override
	protected void onLayout(int x, int y, int width, int height) {
		// The bubble is cleared and refreshed after the base layout so it is redrawn at the new
		// bounds.
		super.onLayout(x, y, width, height);
		clearFlag();
		if (null != bubble) {
			bubble.clearFlag();
			bubble.refresh();
		}
	}

	protected void setParent(FrogWidget widget) {
		child.addChild(widget);
	}

	public void showBubble(String text, Font font, int color, int align) {
		// Null or blank text is ignored, so an existing bubble keeps its previous text.
		if (text == null || text.trim().length() == 0) {
			return;
		}

		// Font, colours and alignment are applied only when the bubble is created; later calls
		// change only the text. Index 0 puts the bubble ahead of the owner in the child.
		if (bubble == null) {
			bubble = new TextWidget(0, "");
			bubble.setPeerEnabled(false);

			DimensionSpec cap = getTheme().getResource(1000001);
			DimensionSpec fill = getTheme().getResource(1000002);
			if (cap != null) {
				bubble.getTheme().setResource(-10000000, cap);
			}
			if (fill != null) {
				bubble.getTheme().setResource(-10000001, fill);
			}

			bubble.setText2(text);
			bubble.setAlignment(align);
			bubble.setFont(font);
			bubble.setColors(color, color);
			child.insertChild(bubble, 0);

			bubble.clearFlag();
			bubble.refresh();
		} else {
			bubble.setText2(text);
			bubble.clearFlag();
			bubble.refresh();
		}
	}

	/**
	 * @see Component#handleEvent(UiEvent)
	 * @category event handling
	 * @category override
	 */
	@Override
	protected boolean handleEvent(UiEvent event) {

		int eventType = event.getType();

		switch (eventType) {
		case 2:
			// This menu event is forwarded as a key event carrying the first menu item's command.
			// It is consumed only when a first handler exists.
			if (event.getMenuEvent().getAction() == 2
					&& event.getMenuEvent().getCode() == 29) {
				Menu2 menu = getMenu(2);
				if (null != menu && menu.getItemCount() > 0) {
					KeyCode key = new KeyCode(menu.getItem(0).getCommandId());
					UiEvent event1 = new UiEvent(1, this);
					event1.setKeyEvent(key);
					if (null != firstHandler) {
						firstHandler.handleEvent(event1);
						return true;
					}
				}
			}
			break;
		case 5:
			switch (event.getTypeInfo().getId()) {
			case 1:
				// Every stored component receives the same event, and the event counts as handled
				// even when children is empty.
				if (null != children && children.size() > 0) {
					for (int i = 0; i < children.size(); i++) {
						((Component) children.elementAt(i))
								.dispatchEvent(event);
					}
				}
				child.refresh();
				return true;
			}
		}

		return false;
	}

	/**
	 * @see PopupWidget#setBounds(int, int, int, int)
	 * @category override
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		boolean positionChanged = this.x != x || this.width != width
				|| this.y != y || this.height != height;
		if (positionChanged && null != bubble) {
			bubble.clearFlag();
		}
	}

	/**
	 * @see com.fenvovel.tnui.widget.PopupWidget#onDismiss()
	 */
	@Override
	protected void onDismiss() {
		// Runs after every refresh request for this popup is dropped, so the owner lays out its
		// content without the popup.
		RefreshScheduler.getInstance().unschedule(this);
		if (null != children) {
			children.removeAllElements();
			children = null;
		}
		if (null != owner) {
			owner.layoutContent();
		}
	}

}
