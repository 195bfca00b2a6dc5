/*
 * Assembles the city picker: CityView sized by a CityProvider, CityController as the model, and a
 * StateTable built from the inherited event rules plus the city transitions.
 */
package com.fenvovel.module.city;

import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class CityModule extends ActionController implements CityConstants {

	public CityModule(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		return new CityView(new CityProvider());
	}

	@Override
	protected ModelController createModel() {
		return new CityController();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, transitions);
	}

	@Override
	protected void handleCommand(int layer, int command) {
	}

}
