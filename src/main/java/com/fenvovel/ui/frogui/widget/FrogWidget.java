/*
 * Abstract base that runs an initLayout hook from its constructor and paints nothing itself. Event
 * type 5 with id 1 calls the subclass's onDismiss and is consumed.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;

public abstract class FrogWidget extends Component {

	protected int position = 0;

	public FrogWidget(int flags) {
		super(flags);
		// This runs before any subclass field initialisers, so an override cannot rely on those
		// fields yet.
		initLayout();
	}

	protected abstract void layoutContent();

	/**
	 * 
	 * Called from the constructor.
	 * 
	 */
	protected void initLayout() {
	}

	/**
	 * 
	 * @see com.fenvovel.tnui.core.Component#paintContent(com.fenvovel.tnui.graphics.Graphics)
	 * 
	 */
	@Override
	protected void paintContent(Graphics g) {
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
		case 5:
			int id = event.getTypeInfo().getId();
			switch (id) {
			case 1:
				onDismiss();
				return true;
			}
		}

		return false;
	}

	protected abstract void onDismiss();

}
