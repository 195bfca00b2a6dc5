/*
 * A horizontal scroll view serving as the peer of a ContainerWidget. invoke tries
 * ViewCommandHandler first and handles unclaimed commands itself: single child management, instant
 * or smooth scrolling, and scrollbar and fading edge switches. Drawing paints the widget through
 * the shared Graphics, measuring uses the widget's cached size, and size changes, attach and
 * detach, flings and touch down and up are reported to the widget.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ContainerWidget;

class HorizontalScrollWidgetView extends HorizontalScrollView implements Peer {

	protected ContainerWidget widget;

	public HorizontalScrollWidgetView(Context context, ContainerWidget widget) {
		super(context);
		this.widget = widget;
		setSmoothScrollingEnabled(true);
	}

	// implement interface Peer
	public void refreshPeer() {
		postInvalidate();
	}

	// implement interface Peer
	public Object invoke(int command, Object[] args) {
		Object result = ViewCommandHandler.handleViewCall(widget, this, command, args);
		// The UNHANDLED marker is swapped for null, so commands handled here return null unless
		// they set a result.
		if (ViewCommandHandler.UNHANDLED.equals(result)) {
			result = null;
			switch (command) {
			case 10000001:
				// A HorizontalScrollView takes only one direct child, so any existing view is
				// removed before the new one is added.
				if (getChildCount() > 0)
					this.removeAllViews();
				this.addView((View) ((Component) args[0]).getPeer(),
				        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				break;
			case 10000002:
				// getChildAt returns null with no child, which gives a null result.
				View view = getChildAt(0);
				result = view instanceof Peer ? ((Peer) view).getPeerComponent() : null;
				break;
			case 10000003:
				this.removeAllViews();
				break;
			case 10000004:
				// Both arguments must be Integers, x first and y second; 10000006 takes the same
				// pair for smooth scrolling.
				scrollTo(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
				break;
			case 10000006:
				smoothScrollTo(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
				break;
			case 10000005:
				// A non-Boolean argument is ignored and leaves the scrollbar setting unchanged.
				if (args[0] instanceof Boolean) {
					setHorizontalScrollBarEnabled(((Boolean) args[0]).booleanValue());
				}
				break;
			case 10000008:
				if (args[0] instanceof Boolean) {
					setHorizontalFadingEdgeEnabled(((Boolean) args[0]).booleanValue());
				}
			default:
				break;
			}
		}
		return result;
	}

	// implement interface Peer
	public void setPeerShown(boolean shown) {
		setVisibility(shown ? VISIBLE : GONE);
	}

	// implement interface Peer
	public boolean isPeerShown() {
		
		return getVisibility() == VISIBLE;
	}

	// implement interface Peer
	public void setPeerEnabledFlag(boolean enabledFlag) {
		
		setFocusable(enabledFlag);
	}

	// implement interface Peer
	public boolean requestPeerFocus() {
		return requestFocus();
	}

	@Override
	public void fling(int velocityX) {

		// The fling velocity is sent as the first point of a type 3 event; only if the widget does
		// not consume it does the view scroll by itself.
		UiEvent event = new UiEvent(3, widget);
		PointerState pointerEvent = new PointerState(2);
		event.setPointerEvent(pointerEvent);
		pointerEvent.setFirstPoint(velocityX, 0);
		if (!widget.dispatchEvent(event))
			super.fling(velocityX);
	}

	// implement interface Peer
	public int getPeerWidth() {
		return getWidth();
	}

	// implement interface Peer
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

	// View callback
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		widget.updateFocus(true);
	}

	// View callback
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		widget.updateFocus(false);
	}

	// View callback
	protected void onDraw(Canvas canvas) {
		// A current Graphics must exist here; the canvas is saved and restored so state the widget
		// sets while painting does not leak.
		Graphics.getCurrent().setTarget(canvas);
		canvas.save();
		widget.paint(Graphics.getCurrent());
		canvas.restore();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int preferredWidth = widget.getCachedX();
		int preferredHeight = widget.getCachedY();

		// Without a positive size on the widget, measure as usual
		if (preferredWidth <= 0 && preferredHeight <= 0) {
			// Both cached sizes at zero or below leave the normal measurement untouched.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			// The child is still measured through super, then the cached size overrides the
			// result: cached 200 by 50 is measured as 200 by 50 whatever the parent offers.
			super.onMeasure(MeasureSpec.makeMeasureSpec(preferredWidth, widthSpecMode),
			        MeasureSpec.makeMeasureSpec(preferredHeight, heightSpecMode));
			setMeasuredDimension(preferredWidth, preferredHeight);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		widget.relayout(width, height, oldw, oldh);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up are forwarded to the widget; super always handles every event, so
		// scrolling keeps working.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AndroidEventDispatcher.dispatchTouchEvent(widget, event);
			break;
		case MotionEvent.ACTION_UP:
			AndroidEventDispatcher.dispatchTouchEvent(widget, event);
			break;
		default:
			break;
		}
		
		return super.onTouchEvent(event);
	}
}
