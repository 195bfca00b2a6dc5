/*
 * A component that keeps one child through its peer: addChild, getContent and removeContent map to
 * commands 10000001 to 10000003. HorizontalScrollWidgetView handles these by replacing its only
 * child view, returning that child's component, and removing all views.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;

public class ContainerWidget extends Component {
    protected boolean enabled;
    
    public ContainerWidget(int staticId, boolean enabled){
        super(staticId, true);
        // Stored before createPeer and onLayout run, so a subclass's onLayout already sees it.
        this.enabled = enabled;
        super.createPeer();
        onLayout();
    }
    
    protected void onLayout(){}
    
    @Override
    protected void paintContent(Graphics graphics){}
    
    protected void onSetBounds(int x, int y, int width, int height){}
    
    public void addChild(Component child){
        // The parent link is set before the peer adds the child's view.
        child.setParent(this);
        peer.invoke(10000001, new Object[]{child});
    }
    
    public final void setBounds2(int x, int y, int w, int h){
        onSetBounds(x, y, w, h);
    }
    
    public Component getContent(){
        return (Component)peer.invoke(10000002, null);
    }
    
    /** The flag given at creation also picks the scroll direction of the peer. */
    public boolean isVertical(){
        return enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
    
    public void removeContent(){
        peer.invoke(10000003, null);
    }
}
