package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.BaseView;

/**
 * Differs only in the full-UI view; the state table, model and actions are inherited from
 * RoutePlanningController.
 */
public class NavRoutePlanningController extends RoutePlanningController {

    public NavRoutePlanningController(ScreenBase context) {
        super(context);
    }
    
    /**
     * Builds the view for the controller.
     * 
     * @return the view for the controller.
     */
    @Override
    protected BaseView createView() {
    	return com.fenvovel.module.ScreenInfo.fullUi ? new RouteEndpointLabels(new RoutePlanningLayout()):new EmptyRoutePlanningView(
    			new RoutePlanningLayout());
    }
}
