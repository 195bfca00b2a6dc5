package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Container;

public class DelayedWidget extends Container {
    
    protected int delay;
    protected boolean enabled;
    
    /**
     * Constructor
     * @param staticId
     * @param isVersion7
     */
    public DelayedWidget(int staticId, boolean isVersion7) {
        // Default delay is 0x14 (20); setup runs only on this path, after the full constructor has
        // finished.
        this(staticId, isVersion7, 0x14);
        setup();
    }
    
    public int getDelay(){
        return delay;
    }

    /** Space in pixels between the children, set on the peer. */
    public void setGap(int gap){
        peer.invoke(50000004, new Object[]{Integer.valueOf(gap)});
    }
    
    protected void setup(){}
    
    /**
     * Constructor
     * @param staticId
     * @param isVersion7
     * @param delay
     */
    public DelayedWidget(int staticId, boolean isVersion7, int delay){
        super(staticId, true);
        // isVersion7 is what isEnabled later reports.
        this.enabled = isVersion7;
        this.delay = delay;
        // The peer is created here because the three invokes below need it.
        super.createPeer();
        peer.invoke(0x2faf083, null);
        peer.invoke(0x2faf081, new Object[]{Boolean.valueOf(true)});
        peer.invoke(0x2faf082, null);
    }
    
    /**
     * @return the enabled field.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
