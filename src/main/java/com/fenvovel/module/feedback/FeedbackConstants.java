/*
 * Constants shared by the feedback classes through interface inheritance. They cover string
 * resource ids and module names, state-table screens, events and action codes, menu command ids,
 * widget ids, the size keys that FeedbackItems resolves, and widget attribute keys. Because
 * FeedbackModule's state table and FeedbackLogUploader.handleAction both switch on these ints,
 * each value must stay unique within its own table.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface FeedbackConstants extends NavMessageIds {
	public static final String RES_COMMON_MODULE_NAME = "common";
	public static final String RES_FEEDBACK_MODULE_NAME = "feedback";
	
	/**
	 * Label ids looked up in the "common" resource module for the dialog entries and the option
	 * menu item.
	 */
	public static final int SEND_WITH_LOG_LABEL = 5004;
	public static final int SEND_WITHOUT_LOG_LABEL = 5005;
	public static final int OPTION_LABEL = 5008;

	public static final int FEEDBACK_OPEN_EVENT = 2029001;
	
	/**
	 * Action codes from the state table that FeedbackLogUploader.handleAction dispatches on.
	 */
	public static final int FEEDBACK_OPEN_COMMAND_ID = 4029001;
	public static final int FEEDBACK_SEND_COMMAND_ID = 4029002;
	public static final int FEEDBACK_SEND_TAKE_LOG_COMMAND_ID = 4029003;
	
	/**
	 * Command ids carried by the log dialog's menu items. The state table maps them to the plain
	 * send or the send with logs.
	 */
	public static final int SEND_WITH_LOG_COMMAND_ID = 1001001;
	public static final int SEND_WITHOUT_LOG_COMMAND_ID = 1001003;
	public static final int OPTION_COMMAND_ID = 1001004;
		
	public static final int FEEDBACK_SEND_SCREEN = 28002;
	
	public static final int FEEDBACK_SWITCH_DIALOG_SCREEN = -2147455644;
	
	public static final int FEEDBACK_SEND_MESSAGE_ID = -2147455647;
	
	/**
	 * Ids looked up in the "feedback" resource module for messages, the page title, the text hint
	 * and the dialog title.
	 */
	public static final int SEND_FAIL = 90004;
	public static final int SEND_SUCCESSFULLY = 90005;
	public static final int FEEDBACK_TITLE = 90001;
	public static final int FEEDBACK_PROMPT = 90002;
	public static final int PRIVEW_CONFIRM_DIALOG_ID = -2147455645;
	public static final int PRIVEW_CONFIRM_DIALOG = 90006;
	
	public static final int FEEDBACK_ITEM_ID = 27001;
	
	//keys of the sizes resolved by FeedbackItems
	public static final int CLOSE_ITEM_ID = 1;
	public static final int FEEDBACK_TEXT_ITEM_ID = 2;
	public static final int OPTION_ITEM_ID = 3;
	public static final int CANCEL_ITEM_ID = 4;
	public static final int SWITCH_LOG_ITEM_ID = 5;
	public static final int SEND_ITEM_ID = 6;
	public static final int DONE_ITEM_ID = 7;
	
	//attribute keys of the widgets
	public static final int KEY_WIDTH = -10000000;
	public static final int KEY_HEIGHT = -10000001;
	public static final int KEY_LEFT_STYLE = -10000006;
	public static final int KEY_RIGHT_STYLE = -10000007;
	
	/**
	 * Boxed model key. FeedbackView.prepareModelData stores the typed text under it, and
	 * FeedbackLogUploader.sendFeedback reads it back.
	 */
	public static final Integer FEEDBACK_VIEW_ID = ValueCache.boxInt(28001);
	
	/**
	 * Id of the log switch widget, which FeedbackTextWatcher finds with findComponent.
	 */
	public static final int FEEDBACK_ITEM_LOG_SWITCH_ID = 27002;
	public static final int PRIVACY_STATEMENT_CONCISE = 90003;
	
	/**
	 * DONE_COMMAND_ID is removed from the panel menu. The two switch commands are the events the
	 * send screen reacts to in the state table.
	 */
	public static final int DONE_COMMAND_ID = 1001012;
	public static final int SWITCH_LOG_ISSUED_COMMAND_ID = 1029001;
	public static final int SWITCH_LOG_CANCEL_COMMAND_ID = 1029002;
	
	/**
	 * Passed to BaseStyle.getGraphic as the font of the feedback text box.
	 */
	public static final int SEARCH_BAR_BG = 1011;
}
