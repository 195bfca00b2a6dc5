/*
 * Makes an Android LinearLayout serve as the native view of a DelayedWidget. Widget commands
 * arrive through invoke, and child components join or leave as their peer views. Painting, focus,
 * size and touch events are passed back to the widget. invoke first offers each command to
 * ViewCommandHandler and handles padding, scroll container, orientation, gravity and gap itself
 * only when that handler returns UNHANDLED. onMeasure lets the widget's cached size override the
 * parent's spec, and onSizeChanged reports the final size back through relayout.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.ContainerPeer;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.DelayedWidget;

public class ContainerLayout extends LinearLayout implements View.OnTouchListener,
		ContainerPeer {
	/**
	 * The widget this layout stands for; commands, painting, focus changes, size changes and
	 * touches are all forwarded to it, and getPeerComponent returns it.
	 */
	protected DelayedWidget element;

	public ContainerLayout(Context context, DelayedWidget element) {
		super(context);
		this.element = element;
		// Touches reach onTouch first, so the widget sees them before the base layout does.
		this.setOnTouchListener(this);
		// Children get the first chance at focus, and the layout takes focus only when none of
		// them does.
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// Being clickable lets the view take the pressed state, which drawableStateChanged reports
		// to the widget as focus.
		this.setClickable(true);
	}

	/**
	 * Gives a child without layout params a size that wraps along the layout's axis and fills
	 * across it; a vertical layout gives MATCH_PARENT width and WRAP_CONTENT height, and any other
	 * orientation value leaves the result null.
	 */
	private LayoutParams createDefaultLayoutParams() {
		LayoutParams layoutParams = null;
		int orientation = ContainerLayout.this.getOrientation();
		switch (orientation) {
		case HORIZONTAL:
			layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			break;
		case VERTICAL:
			layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			break;
		default:
			break;
		}
		return layoutParams;
	}

	@Override
	public void refreshPeer() {
		// postInvalidate may be called off the UI thread, and the redraw is queued on it.
		this.postInvalidate();
	}

	@Override
	public Object invoke(int msgID, Object[] msgContent) {
		Object ret = ViewCommandHandler.handleViewCall(this.element, this,
				msgID, msgContent);
		if (ViewCommandHandler.UNHANDLED.equals(ret)) {
			ret = null;
			switch (msgID) {
			case -10000100: // set padding
				// Fewer than four values leave the padding as it is; the four are applied as left,
				// top, right and bottom.
				if ((msgContent != null) && (msgContent.length > 3)) {
					this.setPadding(((Integer) msgContent[0]).intValue(),
							((Integer) msgContent[1]).intValue(),
							((Integer) msgContent[2]).intValue(),
							((Integer) msgContent[3]).intValue());
				}
				break;
			case 50000001: // set scroll container
				// Expects a Boolean as the first value.
				boolean needScroll = ((Boolean) msgContent[0]).booleanValue();
				this.setScrollContainer(needScroll);
				break;
			case 50000002: // set orientation
				// The message values are not read: the orientation is vertical when
				// element.isEnabled() is true and horizontal otherwise.
				this.setOrientation(element.isEnabled() ? VERTICAL : HORIZONTAL);
				break;
			case 50000003: // set alignment
				// The bits come from the widget's getDelay value, not from the message; 0x14 gives
				// LEFT | TOP, 3 gives both centre flags, and 0 keeps NO_GRAVITY.
				int align = this.element.getDelay();
				// map the alignment bits to Android gravity flags
				int flag = Gravity.NO_GRAVITY;
				if ((align & 4) != 0) {
					flag |= Gravity.LEFT;
				}
				if ((align & 8) != 0) {
					flag |= Gravity.RIGHT;
				}
				if ((align & 0x10) != 0) {
					flag |= Gravity.TOP;
				}
				if ((align & 0x20) != 0) {
					flag |= Gravity.BOTTOM;
				}
				if ((align & 1) != 0) {
					flag |= Gravity.CENTER_HORIZONTAL;
				}
				if ((align & 2) != 0) {
					flag |= Gravity.CENTER_VERTICAL;
				}
				this.setGravity(flag);
				break;
			case 50000004: // set gap
				// An empty divider of the gap's size goes between the children.
				int gap = ((Integer) msgContent[0]).intValue();
				GradientDrawable divider = new GradientDrawable();
				// Both sides get the gap because a vertical layout spaces children by the
				// divider's height and a horizontal one by its width.
				divider.setSize(gap, gap);
				this.setDividerDrawable(divider);
				// The divider goes only between children, never before the first or after the
				// last, so three children with gap 8 get two 8-pixel gaps.
				this.setShowDividers(SHOW_DIVIDER_MIDDLE);
				break;
			}
		}
		return ret;
	}

	@Override
	public void clearPeerChildren() {
		this.removeAllViews();
	}

	@Override
	public void removePeerChildAt(int index) {
		this.removeViewAt(index);
	}

	@Override
	public void addPeerChild(Component child) {
		// A child keeps layout params it already has; defaults are built from the orientation at
		// the time of adding, so a later orientation change does not alter them.
		ViewGroup.LayoutParams layoutParams = ((View) child.getPeer())
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = createDefaultLayoutParams();
		}
		// a shared component (the map) leaves the view that showed it before
		if (((View) child.getPeer()).getParent() instanceof ViewGroup) {
			((ViewGroup) ((View) child.getPeer()).getParent()).removeView((View) child.getPeer());
		}
		// addView throws when the view still has a parent, which is why the old parent gives it up
		// first.
		this.addView((View) child.getPeer(), layoutParams);
	}

	@Override
	public void insertPeerChild(Component child, int index) {
		ViewGroup.LayoutParams layoutParams = ((View) child.getPeer())
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = createDefaultLayoutParams();
		}

		// No earlier parent is removed here, so the child view must have none when it is inserted.
		this.addView((View) child.getPeer(), index, layoutParams);
	}

	@Override
	public void setPeerShown(boolean shown) {
		// GONE rather than INVISIBLE, so a hidden layout takes no space.
		this.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	@Override
	public Component getPeerChild(int index) {
		View child = this.getChildAt(index);
		// Returns null both for a child view that is not a Peer and for an index with no child,
		// since getChildAt then gives null.
		return child instanceof Peer ? ((Peer) child).getPeerComponent()
				: null;
	}

	@Override
	public void removePeerChild(Component child) {
		this.removeView((View) child.getPeer());
	}

	@Override
	public void setPeerEnabledFlag(boolean enabled) {
		// Only focusability changes; the view itself stays enabled and clickable.
		this.setFocusable(enabled);
	}

	@Override
	public int getPeerChildCount() {
		return this.getChildCount();
	}

	@Override
	public int indexOfPeerChild(Component child) {
		return this.indexOfChild((View) child.getPeer());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Without a current Graphics the widget's own painting is skipped, but the children are
		// still drawn; save and restore keep the widget's clip or transform from reaching the
		// children drawn after it.
		if (Graphics.getCurrent() != null) {
			Graphics.getCurrent().setTarget(canvas);
			canvas.save();
			this.element.paint(Graphics.getCurrent());
			canvas.restore();
		}
		super.dispatchDraw(canvas);

	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Being focused or being pressed both count as focused for the widget, and it is updated
		// and redrawn only when that state changes.
		final boolean selected = this.isFocused() || this.isPressed();
		if (this.element.isFocusedState() != selected) {
			this.element.setFocused(selected);
			this.invalidate();
		}
	}

	@Override
	public boolean isPeerShown() {
		// INVISIBLE and GONE both report not shown.
		return this.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean requestPeerFocus() {
		return this.requestFocus();
	}

	@Override
	public int getPeerWidth() {
		return this.getWidth();
	}

	@Override
	public int getPeerHeight() {
		return this.getHeight();
	}

	@Override
	public int getPeerPreferredWidth() {
		return this.getLeft();
	}

	@Override
	public int getPeerPreferredHeight() {
		return this.getTop();
	}

	@Override
	public Component getPeerComponent() {
		return this.element;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching and detaching tell the widget to update its focus with true and false.
		this.element.updateFocus(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.element.updateFocus(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// A positive cached size replaces the parent's spec with EXACTLY and is clamped to the
		// spec size when that is positive and a limit (a scroll view's UNSPECIFIED size is only a
		// hint). Cached 300 under AT_MOST 200 gives EXACTLY 200; under UNSPECIFIED it gives
		// EXACTLY 300.
		int targetWidth = this.element.getCachedX();
		int targetHeight = this.element.getCachedY();

		// measure the width
		if (targetWidth > 0 && (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)) {
			// The mode test covers all three MeasureSpec modes, so only a cached size of zero or
			// less leaves the parent's spec untouched for super.onMeasure to size from the
			// children.
			targetWidth = (widthMode != MeasureSpec.UNSPECIFIED && widthSize > 0 && targetWidth > widthSize) ? widthSize
					: targetWidth;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth,
					MeasureSpec.EXACTLY);
		}

		// measure the height
		if (targetHeight > 0 && (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY)) {
			// The same rule applies to height; cached 120 under EXACTLY 500 gives EXACTLY 120,
			// smaller than the size the parent asked for.
			targetHeight = (heightMode != MeasureSpec.UNSPECIFIED && heightSize > 0 && targetHeight > heightSize) ? heightSize
					: targetHeight;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					targetHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs after the base class has stored the new size; on the first layout the old sizes are
		// 0.
		this.element.relayout(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The widget sees the touch first, and base LinearLayout handling runs only when the
		// dispatcher returns false.
		return AndroidEventDispatcher.dispatchTouchEvent(this.element, event)
				|| super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same order as onTouch, for events that reach onTouchEvent directly.
		return (AndroidEventDispatcher.dispatchTouchEvent(this.element, event))
				|| super.onTouchEvent(event);
	}

}
