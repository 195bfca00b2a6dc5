/*
 * Controller for the favorite editor. It builds the view (FavoriteEditorView under
 * ScreenInfo.useFullView, otherwise FavoriteEditorNullPanel, each with a fresh layout), the
 * FavoriteEditorHandler model, and a StateTable from the inherited eventRules and the table below.
 * Rows naming a model action run the handler's numbered actions, and later rows match the events
 * those actions post. For example, event 3000001 in state 5 runs 4018001, whose answer 2018001 or
 * 2018003 leads to state 17002 or -2147466641.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class FavoriteEditorScreen extends ActionController implements FavoriteEditorConstants{
	
	   // each row: from state, event, to state, model action (-1 for none)
	   private static final int [][] transitionTable = new int[][]
        {
	    	{5, 3000001, -2147466647, 4018001},
	    	{-2147466647, 2018001, 17002, -1},
	    	{-2147466647, 2018003, -2147466641, -1},
	    	{-2147466641, 1018005, -2147466642, 4018002},
	    	{-2147466641, 1001003, 2, -1},
	    	{17002, 1018001, -2147466645, -1},
	    	{17002, 1018003, -2147466642, 4018002},
	    	{17002, 1018002, -2147466644, -1},
	    	{-2147466642, 2018002, -2147466643, 4018003},
	    	{-2147466643, 1001001, -2147466639, -1},
	    	{-2147466644, 1001001, -2147466640, 4018004},
	    	{-2147466644, 1001003, 2, -1},
	    	{-2147466640, 1001001, -2147466639, -1},
	    	{1, 3001003, 2, 4018005},
	    	{1, 3001019, -2147466644, -1}
        };
   
   
   public FavoriteEditorScreen(ScreenBase owner) {
		super(owner);
	}

	@Override
	protected BaseView createView() {
		return ScreenInfo.useFullView ? new FavoriteEditorView(new FavoriteEditorLayout()) : new FavoriteEditorNullPanel(
                new FavoriteEditorLayout());
	}

	@Override
	protected void handleCommand(int groupId, int id) {
		switch (id)
        {
            // Reached from state 17002 on event 1018001; opens the category editor with no
            // category.
            case -2147466645:
                Navigator.getInstance().openEditCategory(this, (AddressExtra) null);
                break;
            // States -2147466643 (after save action 4018003) and -2147466640 (after delete action
            // 4018004) both move here on 1001001.
            case -2147466639:
            	sendEvent(3001039, null);
                break;
        }
	}

	@Override
	protected ModelController createModel() {
		 return new FavoriteEditorHandler();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, transitionTable);
	}

}
