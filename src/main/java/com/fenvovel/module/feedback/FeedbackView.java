/*
 * Builds the feedback UI for the states in FeedbackModule's table: the send page for
 * FEEDBACK_SEND_SCREEN and the send-with-or-without-log dialog for FEEDBACK_SWITCH_DIALOG_SCREEN.
 * Widget sizes come from the FeedbackItems model (model2), resolved as display percentages. A
 * FeedbackTextWatcher keeps the panel menu and the log switch in line with the typed text. Before
 * the send screen's event is processed, prepareModelData copies the text into the model, where
 * FeedbackLogUploader reads it.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.FrogLimitedField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

class FeedbackView extends CommandListScreen implements FeedbackConstants {

	public FeedbackView(SizedScreen modelScreen) {
		super(modelScreen);
	}
	
	
    @Override
    protected PopupWidget createWidget(int viewId) {
        PopupWidget w = null;

        // Only the log dialog state yields a widget; every other id returns null.
        switch (viewId) {
        case FEEDBACK_SWITCH_DIALOG_SCREEN:
        	w = buildDialog(viewId);
        	break;
        }
        return w;
    }
    private
    PopupWidget buildDialog(int viewId)
    {
    	// The item command ids are the events the state table maps to FEEDBACK_SEND_COMMAND_ID and
    	// FEEDBACK_SEND_TAKE_LOG_COMMAND_ID, both ending in state 5.
    	Menu2 m = WidgetFactory.getInstance().createMenu();

        //add the two send options
        m.addItem(ResourceManager.getInstance().getStrings().lookupString(SEND_WITHOUT_LOG_LABEL,RES_COMMON_MODULE_NAME), SEND_WITHOUT_LOG_COMMAND_ID);
        m.addItem(ResourceManager.getInstance().getStrings().lookupString(SEND_WITH_LOG_LABEL,RES_COMMON_MODULE_NAME), SEND_WITH_LOG_COMMAND_ID);
        
        return WidgetFactory.getInstance()
        	.createDialog(viewId, ResourceManager.getInstance().getStrings().lookupString(PRIVEW_CONFIRM_DIALOG,RES_FEEDBACK_MODULE_NAME) , m);
    }
    
    
    private Screen buildFeedbackPage(int templateId) {
		CountdownPanel p = WidgetFactory.getInstance().createCountdownPanel(templateId);
		p.getRoot().getMenu(0).removeItem(DONE_COMMAND_ID);
		
		DelayedWidget feedbackPage = WidgetFactory.getInstance().createContainer(0,true,3);
		
		//create title item
		TextWidget feedbackTitle = WidgetFactory.getInstance().createTextWidget(0, ResourceManager.getInstance().getStrings().lookupString(FEEDBACK_TITLE,RES_FEEDBACK_MODULE_NAME));
		// Full screen width, and height from closeItem, for example 96 on an 800-pixel non-compact
		// display.
		feedbackTitle.getAttributes().put(KEY_WIDTH, model2.screenWidth);
		feedbackTitle.getAttributes().put(KEY_HEIGHT, ((FeedbackItems)model2).closeItem);
		feedbackTitle.setBackgroundColor(BaseStyle.getInstance().getColor(8));
		feedbackTitle.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
		feedbackTitle.setFont(BaseStyle.getInstance().getGraphic(1000));
		feedbackTitle.setAlignment(1);
		feedbackPage.add(feedbackTitle);
		
		//create spacer
		MinSizeWidget spacer = WidgetFactory.getInstance().createSpacer(0);
		spacer.getAttributes().put(KEY_HEIGHT, ((FeedbackItems)model2).sendItem);
		feedbackPage.add(spacer);
		
		//create feedback text box
		FrogLimitedField feedbackTextBox = WidgetFactory.getInstance().createTextField(FEEDBACK_ITEM_ID,
				"", ResourceManager.getInstance().getStrings().lookupString(FEEDBACK_PROMPT,RES_FEEDBACK_MODULE_NAME), 5);
		feedbackTextBox.setHintTextColor(BaseStyle.getInstance().getColor(7));
		feedbackTextBox.setBackgroundColor(BaseStyle.getInstance().getColor(0));
		feedbackTextBox.getAttributes().put(KEY_WIDTH, ((FeedbackItems)model2).doneItem);
		feedbackTextBox.getAttributes().put(KEY_HEIGHT, ((FeedbackItems)model2).feedbackItem);
		
		//left and right styles of the text box
		feedbackTextBox.getAttributes().put(KEY_LEFT_STYLE, IconLoader.leftStyle);
		feedbackTextBox.getAttributes().put(KEY_RIGHT_STYLE, IconLoader.rightStyle);		
		
		feedbackTextBox.setFont(BaseStyle.getInstance().getGraphic(FeedbackConstants.SEARCH_BAR_BG));
		feedbackTextBox.setPadding(10, 5, 10, 5);
		feedbackPage.add(feedbackTextBox);
		
		//create switch
		DelayedWidget switchCont = WidgetFactory.getInstance().createContainer(0,true,1);
		switchCont.getAttributes().put(KEY_HEIGHT, ((FeedbackItems)model2).optionItem);
		
		MinSizeWidget leftSpacer = WidgetFactory.getInstance().createSpacer(0);
		leftSpacer.getAttributes().put(KEY_WIDTH, model2.screenWidth);
		leftSpacer.getAttributes().put(KEY_HEIGHT, ((FeedbackItems)model2).cancelItem);
		
		String privacyStatementConcise = ResourceManager.getInstance().getStrings().lookupString(FeedbackConstants.PRIVACY_STATEMENT_CONCISE,FeedbackConstants.RES_FEEDBACK_MODULE_NAME);
		IconTextWidget switchOption = WidgetFactory.getInstance().createIconTextWidget(FEEDBACK_ITEM_LOG_SWITCH_ID, privacyStatementConcise);
				
		// The switch starts disabled and grey because the text box starts empty; the watcher
		// enables it once non-blank text arrives.
		switchOption.setViewEnabled(false);
		switchOption.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(7));
		switchOption.getAttributes().put(KEY_WIDTH, ((FeedbackItems)model2).switchItem);
		
		Menu2 m = WidgetFactory.getInstance().createMenu();
		
		// Only the exact value "enable" selects SWITCH_LOG_ISSUED_COMMAND_ID, which leads to the
		// log dialog. A null or other value selects SWITCH_LOG_CANCEL_COMMAND_ID, which sends
		// without logs and enters the preview state.
		String enabledStatus = 
			MiscDao.getInstance().getPreferences().getString("CLIENT_LOG_SWITCH");
		if (enabledStatus != null
				&& enabledStatus.equals("enable")){
			m.addItem("", SWITCH_LOG_ISSUED_COMMAND_ID);
		}else{
			m.addItem("", SWITCH_LOG_CANCEL_COMMAND_ID);
		}
		switchOption.setMenu(m, 1);
		switchOption.setSecondHandler(this);
		
		switchCont.add(leftSpacer);
		switchCont.add(switchOption);

		// The watcher reuses the privacy statement string as the title of the menu item it
		// inserts.
		feedbackTextBox.setListener(new FeedbackTextWatcher(this, privacyStatementConcise));
		feedbackTextBox.setSecondHandler(this);
		
		//add the page and the switch container to the panel
		p.getContent().add(feedbackPage);
		p.getContent().add(switchCont);
		p.getContent().setBackgroundColor(BaseStyle.getInstance().getColor(0));		
		return p;    
    }

    @Override
    protected boolean onViewFocused(int viewId, PopupWidget w) {
    	return false;
    }
    
    @Override
    protected Screen createTemplate(int id) {
        Screen s = null;
        switch(id) {
        case FEEDBACK_SEND_SCREEN:
        	s = buildFeedbackPage(id);
        	break;
        }
        return s;
    }
    
    @Override
    protected boolean onCommand(int id, Screen screen) {
        return false;
    }
    
    @Override
    public boolean prepareModelData(int id, int eventType) {
    	boolean handled = true;
        switch(id) {
        case FEEDBACK_SEND_SCREEN:
        	// If there is no current screen, nothing is stored under FEEDBACK_VIEW_ID. The cast
        	// and findComponent assume the current screen is this page's panel.
        	CountdownPanel currentPnl = (CountdownPanel) ((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getCurrentScreen();
        	if(currentPnl!=null){
        		FrogLimitedField textbox = (FrogLimitedField)currentPnl.findComponent(FEEDBACK_ITEM_ID);
                model.put(FEEDBACK_VIEW_ID, textbox.getText());
        	} 
			break;
		default:
			// Other ids go to the base class, whose result is returned; the send screen case
			// always reports true.
			handled = super.prepareModelData(id, eventType);
        }
    	return handled;    	
    }

	@Override
	protected int resolveAction(int componentId, UiEvent uiEvent) {
        // No component maps to an action; -1 is returned for every id.
        return -1;
    }
}
