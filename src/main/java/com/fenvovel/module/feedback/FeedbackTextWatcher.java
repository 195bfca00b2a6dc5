/*
 * Keeps the feedback panel's menu and log switch in step with the text box, running on each text
 * event. It scans the current panel's first menu for the switch and option commands so it adds
 * each only when absent, then enables or greys out the switch widget. The menu item title it
 * inserts is the privacy statement string given by FeedbackView.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

/**
 * Swaps the log switch item and the option item of the panel menu depending on
 * whether the feedback text is empty.
 */
class FeedbackTextWatcher implements ActionListener {
	final FeedbackView owner;

	/**
	 * Label for the inserted switch menu item; FeedbackView passes the concise privacy statement.
	 */
	final String title;

	FeedbackTextWatcher(FeedbackView owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	@Override
	public void onAction(Component source, String eventString) {
		
		// The current screen is assumed to be the feedback CountdownPanel built by FeedbackView.
		CountdownPanel p =  
			(CountdownPanel)((com.fenvovel.tnui.core.Platform)com.fenvovel.tnui.core.Platform.getInstance()).getCurrentScreen();
		
		Menu2 menu = p.getRoot().getMenu(0);
		int itemNum = menu.getItemCount();
		boolean switchExist = false;
		boolean optionExist = false;
		
		for(int i=0;i<itemNum;i++){
			int commandId = menu.getItem(i).getCommandId();
			if(commandId == FeedbackConstants.SWITCH_LOG_ISSUED_COMMAND_ID){
				switchExist = true;
			}
			if(commandId == FeedbackConstants.OPTION_COMMAND_ID){
				optionExist = true;
			}
		}		
		IconTextWidget switchOption = (IconTextWidget)p.findComponent(FeedbackConstants.FEEDBACK_ITEM_LOG_SWITCH_ID);
		
		// Without the switch widget nothing changes, including the menu.
		if(switchOption==null){
			return;
		}
		// Text holding only whitespace counts as empty.
		if (eventString != null && eventString.trim().length() > 0) {
			
			// The presence check keeps repeated keystrokes from inserting the switch item again.
			// The switch item goes first at index 0 and replaces the option item.
			if(!switchExist){
				menu.insertItem(title, FeedbackConstants.SWITCH_LOG_ISSUED_COMMAND_ID, 0);
				menu.removeItem(FeedbackConstants.OPTION_COMMAND_ID);
			}
			
			switchOption.setViewEnabled(true);
			// Enabled text uses color 9. Disabled text uses color 7, the same grey FeedbackView
			// sets at creation.
			switchOption.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
		} else {
			if(!optionExist){
				menu.addItem(ResourceManager.getInstance().getStrings().lookupString(FeedbackConstants.OPTION_LABEL,FeedbackConstants.RES_COMMON_MODULE_NAME), FeedbackConstants.OPTION_COMMAND_ID);
				menu.removeItem(FeedbackConstants.SWITCH_LOG_ISSUED_COMMAND_ID);
			}
			

			switchOption.setViewEnabled(false);
			switchOption.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(7));
		}
	}
}
