/*
 * Groups SelectableOptionWidgets so that a primary pointer press on one selects it and deselects
 * the rest; each added item sends its events to the group.
 */
package com.fenvovel.ui.citizen;

import java.util.Vector;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;

public class OptionGroupWidget extends DelayedWidget implements EventHandler{

	protected Vector items=new Vector();
	
	public OptionGroupWidget(int id,boolean focusable,int redrawDelay){
		super(id,focusable,redrawDelay);
	}
	
	public void addItem(SelectableOptionWidget w){
		items.addElement(w);
		w.setFirstHandler(this);
		addChild(w);
	}
	
	@Override
	public boolean handleEvent(UiEvent event){
		
		if(event.getType()==3&&event.getPointerEvent().getButton()==0
				&&event.getTarget() instanceof SelectableOptionWidget){
			selectItem(items.indexOf(event.getTarget()));
		}
		// The event still goes to the base handler after the selection changes.
		return super.handleEvent(event);	
	}
	
	public void selectItem(int index){
		
		// An out-of-range index, including -1 from indexOf for a target not in items, changes
		// nothing.
		if(index>=0&&index<items.size()){
			for(int i=0;i<items.size();i++){
				if(index==i)
					((SelectableOptionWidget)items.elementAt(i)).setSelected(true);
				else
					((SelectableOptionWidget)items.elementAt(i)).setSelected(false);
			}
		}
	}
	
}
