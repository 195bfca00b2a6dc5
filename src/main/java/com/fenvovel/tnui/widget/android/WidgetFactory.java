/*
 * Chooses the native view for each widget by its type and falls back to the base Android factory
 * for any other type. initialize also installs default app and GL context holders when none are
 * set.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.AndroidElementFactory;
import com.fenvovel.tnui.opengles.AppContextHolder;
import com.fenvovel.tnui.opengles.GlContextHolder;
import com.fenvovel.tnui.widget.ButtonWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.PopupWidget;

public class WidgetFactory extends AndroidElementFactory {

	public WidgetFactory() {
	}

	@Override
	public Peer createElement(Component element) {
		Peer ret = null;
		// The checks run in order and the first matching type wins, so a widget that is an
		// instance of more than one listed type gets the view of the earliest.
		if (element instanceof DelayedWidget) {
			ret = new ContainerLayout(this.context, (DelayedWidget) element);
		} else if (element instanceof PanelWidget) {
			ret = new AbsoluteWidgetView(this.context, (PanelWidget) element);
		} else if (element instanceof ContainerWidget) {
			// the container's direction decides which scroll view is used
			ContainerWidget container = (ContainerWidget) element;
			// A vertical container gets a vertical scroll view, and any other container gets a
			// horizontal one.
			if (container.isVertical()) {
				ret = new VerticalScrollWidgetView(this.context, container);
			} else {
				ret = new HorizontalScrollWidgetView(this.context,
						container);
			}
		} else if (element instanceof LabelWidget) {
			ret = new EditTextWidget(this.context, (LabelWidget) element);
		} else if (element instanceof PopupWidget) {
			ret = new PopupWidgetView(this.context, (PopupWidget) element);
		} else if (element instanceof ButtonWidget) {
			ret = new ButtonWidgetView(this.context, (ButtonWidget) element);
		} else if (element instanceof LabeledWidget) {
			ret = new LabeledWidgetView(this.context,
					(LabeledWidget) element);
		} else {
			// Types not listed above are left to the base factory.
			ret = super.createElement(element);
		}
		return ret;
	}

	@Override
	public void initialize(Object context) {
		super.initialize(context);
		// Defaults are installed only when no instance is set, so holders set earlier are kept.
		if (AppContextHolder.getInstance() == null) {
				AppContextHolder.setInstance(new DefaultGlContext());
		}
		if (GlContextHolder.getInstance() == null) {
				GlContextHolder.setInstance(new DefaultGlContextHolder());
		}
	}

}
