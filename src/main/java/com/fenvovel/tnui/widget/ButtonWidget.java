/*
 * A component whose actions are all sent to its peer as numbered commands: start, stop, task
 * posting, listener change and background color. The constructor stores the index before
 * createPeer runs, and a new button starts in mode 1.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.opengles.RenderListener;

public class ButtonWidget extends Component {
    protected int index;
    protected int mode = 1;
    public RenderListener listener2;
    
    public ButtonWidget(int staticId, int index){
        super(staticId, true);
        this.index = index;
        createPeer();
    }
    
    @Override
    protected void paintContent(Graphics graphics){}
    
    public int getMode(){
        return mode;
    }
    
    public void stop(){
        peer.invoke(40000006, null);
    }
    
    public void setListener(RenderListener listener){
        // The listener is stored before the peer is told, so refreshStyle already returns it while
        // the peer handles the command.
        listener2 = listener;
        peer.invoke(40000001, null);
    }
    
    public void postTask(Runnable task){
        peer.invoke(40000004, new Object[]{task});
    }
    
    public void start(){
        peer.invoke(40000007, null);
    }
    
    public RenderListener refreshStyle(){
        return listener2;
    }
    
    @Override
    public void setBackgroundColor(int color){
        // The peer gets the color first, then the component's own copy is updated through super.
        peer.invoke(40000005, new Object[]{Integer.valueOf(color)});
        super.setBackgroundColor(color);
    }
}
