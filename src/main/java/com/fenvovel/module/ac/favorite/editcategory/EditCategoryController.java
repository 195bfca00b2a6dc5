/*
 * Drives the add, rename and delete flows for a favourite category with a state machine built from
 * transitionTable. When a row names an action, its code goes to the EditCategoryHandler model from
 * createModel. The handler posts follow-up events, and those events select the next rows.
 * handleCommand turns some of the states reached into outgoing events that carry the category
 * object or the new name. The view is picked once, from ScreenInfo.screenUiEnabled.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

/**
 * Start state 5 on event 3000001 runs action 4017001, and the event that action posts picks the
 * branch: 2017001 leads to state 16002 and 2017005 leads to state 16008. In 16002, event 1017001
 * runs check 4017004, and its 2017002 result runs rename 4017002. Event 1017002 instead moves
 * toward removal 4017003. In 16008, event 1017003 runs check 4017005, and its 2017003 result runs
 * creation 4017006.
 */
public class EditCategoryController
        extends ActionController
    implements EditCategoryKeys
{
    // Rows: current state, event, next state, action (-1 for none)
    private static final int transitionTable[][] = 
    {
        {
            5, 3000001, -2147467647, 4017001
        }, {
            -2147467647, 2017001, 16002, -1
        }, {
            -2147467647, 2017005, 16008, -1
        }, {
            16002, 1017001, 16002, 4017004
        }, {
            16002, 2017002, -2147467642, 4017002
        }, {
            16002, 1017002, -2147467645, -1
        }, {
            -2147467642, 1001001, -2147467643, -1
        }, {
            -2147467645, 1001001, -2147467644, 4017003
        }, {
            -2147467645, 1001003, 5, -1
        }, {
            -2147467645, 1001002, 5, -1
        }, {
            -2147467644, 1001001, -2147467641, -1
        }, {
            -2147467644, 1001002, -2147467641, -1
        }, {
            1, 3001020, -2147467645, -1
        }, {
            1, 3001021, 16002, -1
        }, {
            16008, 1017003, -2147467639, 4017005
        }, {
            16008, 1001003, 2, -1
        }, {
            -2147467639, 2017003, -2147467638, 4017006
        }, {
            -2147467638, 1001001, -2147467637, -1
        }, {
            -2147467638, 1001002, -2147467637, -1
        }
    };

    public EditCategoryController(ScreenBase mapscreen)
    {
        super(mapscreen);
    }

    @Override
    protected BaseView createView()
    {
        // Each view gets its own new EditCategoryDimensions; the null view's hooks all return
        // empty results.
        return ScreenInfo.screenUiEnabled ?
            new EditCategoryScreen(new EditCategoryDimensions()) :
            new EditCategoryNullView(new EditCategoryDimensions());
    }

    @Override
    protected ModelController createModel()
    {
        return new EditCategoryHandler();
    }

    @Override
    protected StateTable createStateTable()
    {
        // transitionTable is static, so every controller instance runs the same transitions.
        return new StateTable(eventRules, transitionTable);
    }

    @Override
    protected void handleCommand(int i, int j)
    {
        // j is matched only against values that appear as next states in transitionTable: the
        // states reached after the rename step (-2147467643), the removal step (-2147467641) and
        // the creation step (-2147467637). Any other value sends nothing.
        switch (j)
        {
        case -2147467643:
        {
            DataBundle databundle = new DataBundle();
            // The category object the handler acted on is forwarded under the same key,
            // messageId34.
            databundle.put(messageId34, model.getObject(messageId34));
            sendEvent(3001002, databundle);
            break;
        }

        case -2147467641:
        {
            DataBundle databundle = new DataBundle();
            databundle.put(messageId34, model.getObject(messageId34));
            sendEvent(3001001, databundle);
            break;
        }

        case -2147467637:
        {
            DataBundle databundle = new DataBundle();
            // Creation forwards the typed name string under messageId56, since no category object
            // exists in this flow.
            databundle.put(messageId56, model.getString(categoryNameFieldId));
            sendEvent(3001003, databundle);
            break;
        }

        default:
            break;
        }
    }
}
