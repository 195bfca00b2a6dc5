package com.fenvovel.sdk.plugin.module;

import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.sdk.maitai.module.NullMvcView;
import com.fenvovel.sdk.plugin.PluginManager;

/**
 * The module an app that plugged in opens: it shows the plugin menu (PluginMenuPage over a
 * PluginModel), with the plugin API arguments in its model, and its exit button (1043001) hands
 * the app back to the caller.
 */
public class PluginModule extends ActionController {
	/** The menu section that PluginMenuPage builds. */
	static final int STATE_MENU = -2147441646;
	/** The exit chosen: answer the caller and end. */
	static final int STATE_EXIT = -2147441647;

	/** Rows of {state, event, new state, action}. */
	private static final int[][] transitions = {
		{5, 3000001, STATE_MENU, -1},
		{STATE_MENU, 1043001, STATE_EXIT, -1},
		{STATE_MENU, 1001002, 2, -1},
	};

	public PluginModule(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		return new PluginMenuPage(new NullMvcView());
	}

	@Override
	protected ModelController createModel() {
		return new PluginModel();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, transitions);
	}

	@Override
	protected void handleCommand(int event, int state) {
		if (state == STATE_EXIT) {
			back();
			PluginManager.getInstance().returnToCaller();
		}
	}
}
