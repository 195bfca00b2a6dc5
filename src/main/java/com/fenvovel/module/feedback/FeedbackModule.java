package com.fenvovel.module.feedback;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

/**
 * Drives the feedback flow from ITEM_TABLE and passes its action codes to FeedbackLogUploader.
 */
public class FeedbackModule extends ActionController implements FeedbackConstants{
	/**
	 * Rows read state, event, next state, action. Both choices in the switch dialog return to
	 * state 5, and only the with-log choice runs the archive upload.
	 */
	private static final int[][] ITEM_TABLE = {
		//state							event							next state						action
		{ 5,							3000001,						FEEDBACK_SEND_MESSAGE_ID,		FEEDBACK_OPEN_COMMAND_ID},

		{ FEEDBACK_SEND_MESSAGE_ID,		FEEDBACK_OPEN_EVENT,			FEEDBACK_SEND_SCREEN,			-1},

		{ FEEDBACK_SEND_SCREEN,			SWITCH_LOG_CANCEL_COMMAND_ID,	PRIVEW_CONFIRM_DIALOG_ID,		FEEDBACK_SEND_COMMAND_ID},
		{ FEEDBACK_SEND_SCREEN,			SWITCH_LOG_ISSUED_COMMAND_ID,	FEEDBACK_SWITCH_DIALOG_SCREEN,	-1},

		{ FEEDBACK_SWITCH_DIALOG_SCREEN,	SEND_WITH_LOG_COMMAND_ID,		5,								FEEDBACK_SEND_TAKE_LOG_COMMAND_ID},
		{ FEEDBACK_SWITCH_DIALOG_SCREEN,	SEND_WITHOUT_LOG_COMMAND_ID,	5,								FEEDBACK_SEND_COMMAND_ID},
	};
	public FeedbackModule(ScreenBase context) {
		super(context);
	}

	@Override
	protected BaseView createView() {
		// Devices without the feedback UI get a view that builds no screens.
		if(ScreenInfo.supportsFeedbackUi){
			return new FeedbackView(new FeedbackItems());
		}else{
			return new FeedbackEmptyView(new FeedbackItems());
		}        
	}

	@Override
	protected void handleCommand(int what, int context) {
		// A send without the log dialog leads to the preview state, which the view builds nothing
		// for and no row leaves: the page ends there, as the dialog's sends end it at 5.
		if (context == PRIVEW_CONFIRM_DIALOG_ID) {
			back();
		}
	}

	@Override
	protected ModelController createModel() {
		return new FeedbackLogUploader();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, ITEM_TABLE);
	}

}
