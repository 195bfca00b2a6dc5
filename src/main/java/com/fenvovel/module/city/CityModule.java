package com.fenvovel.module.city;

import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

/**
 * Wires the city picker from a CityView backed by a CityProvider, a CityController and the shared
 * transitions table in CityConstants.
 */
public class CityModule extends ActionController implements CityConstants {

	public CityModule(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		BaseView view = new CityView(new CityProvider());
		return view;
	}

	@Override
	protected ModelController createModel() {
		ModelController controller = new CityController();
		return controller;
	}

	@Override
	protected StateTable createStateTable() {
		StateTable table = new StateTable(eventRules, transitions);
		return table;
	}

	/**
	 * No commands are handled here; screen changes come only from the transitions table.
	 */
	@Override
	protected void handleCommand(int layer, int command) {
	}

}
