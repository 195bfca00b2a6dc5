/*
 * Wires the about screen together. createView picks AboutController or AboutStubView by
 * ScreenInfo.useNewAbout, giving either one a new GaugeDataSource. createModel supplies a
 * GpsStatusScreen, and createStateTable combines eventRules with the transitions below.
 */
package com.fenvovel.module.about;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class AboutModule extends ActionController implements AboutPageConstants
{
	 // State transitions of the about module.
	 private static final int[][] transitionTable = new int[][]{
		{ 5, 3000001, 40001, 4041001 },
		{ 40001, 1006004, -2147443645, 4041002 },
		{ -2147443645, 2041001, 40002, -1 },
        { 40001, 1006001, 40004, -1 },
        { 40001, 1006002, 40005, -1 },
        { 40002, 1006005, -2147443640, 4041004 },
        { -2147443640, 2041001, 40002, -1 },
        { 40001, 1006003, -2147443642, 4041003 },
        { -2147443642, 2041002, -2147443641, -1 },
        { -2147443641, 1001001, 2, -1 },
        
	 };		
	
	public AboutModule(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		GaugeDataSource gauge =  new GaugeDataSource();
		return ScreenInfo.useNewAbout ? new AboutController(gauge):new AboutStubView(gauge);		
	}

	@Override
	protected void handleCommand(int command, int commandParam) {
	}

	@Override
	protected ModelController createModel() {
		return new GpsStatusScreen();
	}

	@Override
	protected StateTable createStateTable() {		
		return new StateTable(eventRules, transitionTable);
	}
}
