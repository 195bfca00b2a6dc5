/*
 * A component whose label and reply text go through its peer, with a WidgetListener kept locally
 * for its callbacks; WidgetState notifies the same peer when its values change.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;

public class LabeledWidget extends Component {
    protected WidgetListener handler;

    public LabeledWidget(int staticId){
        super(staticId);
    }
    
    @Override
    protected void paintContent(Graphics graphics){}
    
    public String refreshStyle(){
        // Reads a String back from the peer; the cast needs a String or null reply.
        return (String)peer.invoke(50000004, null);
    }
    
    public void setLabel(String label){
        peer.invoke(50000002, new Object[]{label});
    }
    
    public void setHandler(WidgetListener handler){
        this.handler = handler;
    }
    
    public WidgetListener getHandler(){
        return handler;
    }
}
