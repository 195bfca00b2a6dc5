package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public class PopupWidget extends Component {
    protected Container child;
    
    protected PopupWidget(int i , boolean flag) {
        super(i ,flag);
        // Runs inside the constructor, so an override sees subclass fields not yet initialized.
        refreshStyle();
    }
    
    protected void refreshStyle(){}
    
    @Override
    protected void paintContent(Graphics graphics){}
    
    protected void onDismiss(){}
    
    public Container getChild() {
        return child;
    }
    @Override
    protected void onLayout(int x, int y, int width, int height) {
        // The given bounds are not passed on; the peer is only asked to lay out.
        peer.invoke(0x989684, null);
    }
    
    /**
	 * Constructor
	 */
	public PopupWidget(int staticId) {
	    this(staticId, false);
	}
	
	protected void onShow(){}
	
	public final void show(){
        // Focus moves to the popup before onShow and before the peer shows it; with no current
        // screen, focus is left as is.
        Screen screen = ((Platform)GraphicsFactory.getInstance()).getCurrentScreen();
        if(screen != null)
            screen.setFocusedComponent(this);
	    onShow();
	    peer.invoke(0x989681, null);
	}
	
	public final void dismiss(){
        // Reverse of show: the peer hides first, then onDismiss, then focus is cleared if a screen
        // exists.
        peer.invoke(0x989682, null);
        onDismiss();
        Screen screen = ((Platform)GraphicsFactory.getInstance()).getCurrentScreen();
        if(screen != null)
            screen.setFocusedComponent(null);
	}
	
	/**
	 * Set the child element of the popup owned. It means that the 
	 * popup can only contains only one component and the 
	 * referenced component becomes the only child.
	 * @param child the child owned.
	 */
	public void setChild(Container child){
	    // A null child is ignored, and the previous child stays.
	    if(child == null) return;
	    this.child = child;
	    peer.invoke(0x989683, new Object[]{child});
	}
	
	/** The same as setChild: the content becomes the popup's only child. */
	public void setContent(Container content){
	    setChild(content);
	}

	/** The same as getChild. */
	public Container getContent(){
	    return child;
	}

	@Override
	public int getHeightValue(){
	    // Size follows the only child; with no child it is zero.
	    return child != null ? child.getHeightValue() : 0; 
	}
	
	@Override
	public int getWidthValue(){
	    return child != null ? child.getWidthValue() : 0; 
	}
}
