/*
 * Wraps a ContainerWidget's single content view in a ScrollView. invoke first tries the shared
 * view commands, then handles content, scrolling and scrollbar commands. The widget is kept in
 * step through framework callbacks: attach and detach set its focus, size changes relayout it, and
 * scroll changes report the visible window. Flings and taps go to the widget first, and it can
 * consume a fling before the view scrolls.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * The vertical counterpart of {@link HorizontalScrollWidgetView}: the peer of a vertical
 * {@link ContainerWidget}, one content view scrolled up and down.
 */
class VerticalScrollWidgetView extends ScrollView implements Peer {

	protected ContainerWidget widget;

	public VerticalScrollWidgetView(Context context, ContainerWidget widget) {
		super(context);
		this.widget = widget;
		setSmoothScrollingEnabled(true);
	}

	public void refreshPeer() {
		postInvalidate();
	}

	public Object invoke(int command, Object[] args) {
		Object result = ViewCommandHandler.handleViewCall(widget, this, command, args);
		if (ViewCommandHandler.UNHANDLED.equals(result)) {
			result = null;
			switch (command) {
			// ScrollView holds only one child, so any existing content is removed before the new
			// one is added.
			case 10000001:
				if (getChildCount() > 0)
					this.removeAllViews();
				// Full width, wrapped height, so the content can grow taller than the view and
				// scroll.
				this.addView((View) ((Component) args[0]).getPeer(),
				        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				break;
			case 10000002:
				View view = getChildAt(0);
				// An empty view gives a null child, which fails the instanceof test and returns
				// null.
				result = view instanceof Peer ? ((Peer) view).getPeerComponent() : null;
				break;
			case 10000003:
				this.removeAllViews();
				break;
			case 10000004:
				// args are Integer x then y; other types throw ClassCastException.
				scrollTo(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
				break;
			case 10000006:
				smoothScrollTo(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
				break;
			case 10000005:
				// A non-Boolean argument is ignored.
				if (args[0] instanceof Boolean) {
					setVerticalScrollBarEnabled(((Boolean) args[0]).booleanValue());
				}
				break;
			case 10000008:
				if (args[0] instanceof Boolean) {
					setVerticalFadingEdgeEnabled(((Boolean) args[0]).booleanValue());
				}
			default:
				break;
			}
		}
		return result;
	}

	public void setPeerShown(boolean shown) {
		setVisibility(shown ? VISIBLE : GONE);
	}

	public boolean isPeerShown() {
		return getVisibility() == VISIBLE;
	}

	public void setPeerEnabledFlag(boolean enabledFlag) {
		setFocusable(enabledFlag);
	}

	public boolean requestPeerFocus() {
		return requestFocus();
	}

	@Override
	public void fling(int velocityY) {
		// Wraps the velocity as the y of the first point of a pointer event, so the widget can
		// handle the fling itself.
		UiEvent event = new UiEvent(3, widget);
		PointerState pointerEvent = new PointerState(2);
		event.setPointerEvent(pointerEvent);
		pointerEvent.setFirstPoint(0, velocityY);
		// The view scrolls only when the widget does not consume the event.
		if (!widget.dispatchEvent(event))
			super.fling(velocityY);
	}

	public int getPeerWidth() {
		return getWidth();
	}

	public int getPeerHeight() {
		return getHeight();
	}

	public int getPeerPreferredWidth() {
		return getLeft();
	}

	public int getPeerPreferredHeight() {
		return getTop();
	}

	public Component getPeerComponent() {
		return widget;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		widget.updateFocus(true);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		widget.updateFocus(false);
	}

	protected void onDraw(Canvas canvas) {
		// Points the shared Graphics at this canvas; save and restore keep the widget's transforms
		// and clips from leaking into later drawing.
		Graphics.getCurrent().setTarget(canvas);
		canvas.save();
		widget.paint(Graphics.getCurrent());
		canvas.restore();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferredWidth = widget.getCachedX();
		int preferredHeight = widget.getCachedY();
		// If neither cached size is set, default measuring applies; otherwise the cached sizes
		// win. For example, cached 320 by 0 measures as 320 by 0.
		if (preferredWidth <= 0 && preferredHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			// Children are measured with the parent's spec modes but the cached sizes.
			super.onMeasure(MeasureSpec.makeMeasureSpec(preferredWidth, widthSpecMode),
			        MeasureSpec.makeMeasureSpec(preferredHeight, heightSpecMode));
			setMeasuredDimension(preferredWidth, preferredHeight);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		// Lets the widget lay out its children again at the new size.
		widget.relayout(width, height, oldw, oldh);
	}

	/** The widget learns each scroll position (a list keeps its window of rows around it). */
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// The scroll offset becomes the bounds origin. For example, scrolled to y 400 in an
		// 800-high view, the bounds are (0, 400, width, 800).
		widget.setBounds2(x, y, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only press and release go to the widget; moves are left to the scroll view. Every event
		// still reaches the default handling.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			AndroidEventDispatcher.dispatchTouchEvent(widget, event);
		}
		return super.onTouchEvent(event);
	}
}
