package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.ContainerPeer;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.PanelWidget;

/**
 * 继承于AbsoluteLayout
 *
 */
class AbsoluteWidgetView extends AbsoluteLayout implements ContainerPeer {
	
	/** 存放本Container的组件引用*/
	PanelWidget widget;

	/**
	 * Constructor
	 * @param context the android application context environment
	 * @param panelWidget 本Container的组件引用
	 */
	public AbsoluteWidgetView(Context context, PanelWidget panelWidget) {
		super(context);
		this.widget = panelWidget;
	}

	private LayoutParams createLayoutParams(Component component) {
		// Preferred width and height are used as the child's x and y in the absolute layout; its
		// size wraps its content.
		return new LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, component.getPreferredWidth(),
				component.getPreferredHeight());
	}

	// implement interface Peer
	public void refreshPeer() {
		postInvalidate();
	}

	// implement interface Peer
	public Object invoke(int command, Object[] args) {
		Object result = ViewCommandHandler.handleViewCall(widget, this, command,
				args);
		// Commands the handler does not handle come back to the caller as null.
		return ViewCommandHandler.UNHANDLED.equals(result) ? null : result;
	}

	// implement interface ContainerPeer
	public void clearPeerChildren() {
		removeAllViews();
	}

	// implement interface ContainerPeer
	public void removePeerChild(Component child) {
		removeView((View) child.getPeer());
	}

	// implement interface ContainerPeer
	public void removePeerChildAt(int index){
		removeViewAt(index);
	}

	// implement interface ContainerPeer
	public void addPeerChild(Component child) {
		LayoutParams layout = this.createLayoutParams(child);
		addView((View) child.getPeer(), layout);
	}
	
	// implement interface ContainerPeer
	public void insertPeerChild(Component child, int index){
		// Existing params are reused so the child keeps its position; only a view without params
		// gets new ones.
		ViewGroup.LayoutParams layout = ((View) child.getPeer()).getLayoutParams();
		if(layout == null)
			layout = this.createLayoutParams(child);
		addView((View) child.getPeer(), index, layout);
	}

	// implement interface ContainerPeer
	public void setPeerShown(boolean shown) {
		setVisibility(shown ? VISIBLE : GONE);
	}

	// implement interface ContainerPeer
	public Component getPeerChild(int index) {
		View view = getChildAt(index);
		return (view instanceof Peer) ? ((Peer) view).getPeerComponent()
				: null;
	}

	// implement interface ContainerPeer
	public int indexOfPeerChild(Component child) {
		return indexOfChild((View) child.getPeer());
	}

	// implement interface ContainerPeer
	public boolean isPeerShown() {
		return getVisibility() == VISIBLE;
	}
	
	// implement interface ContainerPeer
	public void setPeerEnabledFlag(boolean enabledFlag) {
		setFocusable(enabledFlag);
	}
	
	// implement interface ContainerPeer
	public boolean requestPeerFocus() {
		// requestFocus both asks for focus and reports whether it was granted.
		return requestFocus();
	}
	
	// implement interface ContainerPeer
	public int getPeerChildCount() {
		return getChildCount();
	}
	
	// implement interface ContainerPeer
	public int getPeerWidth() {
		return getWidth();
	}

	// implement interface ContainerPeer
	public int getPeerHeight() {
		return getHeight();
	}
	
	// implement interface ContainerPeer
	public int getPeerPreferredWidth() {
		// Reports left and top, matching how preferred width and height act as a position.
		return getLeft();
	}

	// implement interface ContainerPeer
	public int getPeerPreferredHeight() {
		return getTop();
	}

	// implement interface ContainerPeer
	public Component getPeerComponent() {
		return widget;
	}
	
	// View callback
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching and detaching the view update the widget's focus.
		widget.updateFocus(true);
	}

	// View callback
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		widget.updateFocus(false);
	}
	
	// View callback
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Move the child views to the positions of their components
		int childCount = getChildCount();
		for(int childIndex=0;childIndex<childCount;childIndex++){
			View childView = getChildAt(childIndex);
			if(childView instanceof Peer){
				// Children added by addPeerChild carry AbsoluteLayout params.
				LayoutParams childLayoutParams = (LayoutParams)childView.getLayoutParams();
				// Positions are refreshed on every measure, so moved components take effect on the
				// next layout.
				childLayoutParams.x = ((Peer)childView).getPeerComponent().getPreferredWidth();
				childLayoutParams.y = ((Peer)childView).getPeerComponent().getPreferredHeight();
			}
		}
		
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// The cached x and y act as width and height. Example: a widget of 300 with a spec size of
		// 200 gives EXACTLY 200, 150 gives EXACTLY 150, and a spec size of 0 keeps 300.
		int widgetWidth = widget.getCachedX();
		int widgetHeight = widget.getCachedY();
		
		// A positive widget size is measured exactly, limited by a positive spec size unless the mode is UNSPECIFIED
		super.onMeasure(widgetWidth > 0 && (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY)
				? MeasureSpec.makeMeasureSpec(widthSpecMode != MeasureSpec.UNSPECIFIED
						&& widthSpecSize > 0 && widgetWidth > widthSpecSize
						? widthSpecSize : widgetWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
				widgetHeight > 0 && (heightSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.EXACTLY)
				? MeasureSpec.makeMeasureSpec(heightSpecMode != MeasureSpec.UNSPECIFIED
						&& heightSpecSize > 0 && widgetHeight > heightSpecSize
						? heightSpecSize : widgetHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
	}
	
	// View callback
	protected void onSizeChanged(int width, int height, int oldw, int oldh){
		super.onSizeChanged(width, height, oldw, oldh);
		// The component relayouts with the new and old sizes.
		widget.relayout(width, height, oldw, oldh);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// check the global device
		if(Graphics.getCurrent() != null){
			Graphics.getCurrent().setTarget(canvas);
			// save and restore keep the widget's canvas changes from reaching the children drawn
			// next.
			canvas.save();
			widget.paint(Graphics.getCurrent());
			canvas.restore();
		}
		
		// draw the childviews
		super.dispatchDraw(canvas);
	}

	
}
