/*
 * Base listener whose three callbacks do nothing, so subclasses override only those they need.
 */
package com.fenvovel.tnui.widget;

public class WidgetListener {

    public WidgetListener(){
    }
    
    public void onChanged(LabeledWidget widget,String text){}
    
    public void onCleared(LabeledWidget widget,String text){}
    
    public void onSelected(LabeledWidget widget,String text){}
}
