/*
 * Holds text, enabled and selected values for a LabeledWidget and sends command 50000006 to its
 * peer after every change. The notification carries no arguments and goes out even when the value
 * is unchanged; with no peer the value is stored silently.
 */
package com.fenvovel.tnui.widget;

public class WidgetState{
    private boolean enabled;
    private LabeledWidget owner;
    private boolean selected;
    private String text;
    
    public WidgetState(LabeledWidget owner){
        this.owner = owner;
    }
    
    private void notifyChanged(){
        if(owner.getPeer() != null)
            owner.getPeer().invoke(50000006, null);
    }
    
    public String getText(){
        return text;
    }
    
    public boolean isEnabled(){
        return enabled;
    }
    
    public boolean isSelected(){
        return selected;
    }
    
    public void setText(String text){
        this.text = text;
        notifyChanged();
    }
    
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        notifyChanged();
    }
    
    public void setSelected(boolean selected){
        this.selected = selected;
        notifyChanged();
    }
}
