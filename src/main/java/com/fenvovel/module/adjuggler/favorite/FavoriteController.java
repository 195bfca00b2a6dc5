/*
 * Drives the favorites screen as a table-driven state machine. createStateTable hands STATE_TABLE
 * and eventRules to a StateTable, and createModel supplies a FavoriteListPresenter that holds the
 * lists and answers the numbered 4009xxx actions. createView picks the page type. The negative
 * next-state values in the table reappear as cases in handleCommand, which opens other screens
 * through the Navigator singleton or sends event 3001028. After each action, getState reloads the
 * presenter's lists while the state is 8020 or 8021.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;

public class FavoriteController extends ActionController implements FavoriteEvents {
    // Each row: current state, command, next state, action (-1 for none)
    private static final int[][] STATE_TABLE = {
            {5, 3000001, -2147475647, 4009001},
            {-2147475647, 2009001, 8002, 4009018},
            {8009, 2009001, 8002, -1},
            {8021, 2009001, 8002, -1},
            {8002, 1009001, 8009, 4009019},
            {8002, 1009010, 8002, 4009006},
            {8002, 1009009, 8002, 4009011},
            {8002, 2009004, 8002, -1},
            {8002, 1001032, -2147475643, -1},
            {8002, 1001017, -2147475642, -1},
            {8002, 1009014, -2147475632, -1},
            {8002, 1009013, -2147475631, -1},
            {8002, 1009017, 8020, -1},
            {8002, 1009015, -2147475645, -1},
            {8002, 1009016, -2147475633, -1},
            {8002, 1001034, -2147475630, -1},
            {8002, 1001033, 8002, 4009020},

            {8020, 1009008, -2147475644, -1},
            {8020, 1009006, -2147475641, -1},
            {8020, 1009007, -2147475643, -1},
            {8020, 1009011, -2147475638, -1},
            {8020, 1009010, 8020, 4009006},

            {8009, 1001032, -2147475643, -1},
            {8009, 1009010, 8009, 4009007},
            {8009, 2009004, 8009, -1},
            {8009, 1009009, 8009, 4009011},
            {8009, 1001002, 2, 4009008},
            {8009, 1001017, -2147475642, -1},
            {8009, 1001033, 8009, 4009020},
            {8009, 1009017, 8021, -1},
            {8009, 1009016, -2147475633, -1},
            {8009, 1009015, -2147475645, -1},
            {8009, 1001034, -2147475630, -1},

            {8021, 1009007, -2147475643, -1},
            {8021, 1009011, -2147475638, -1},
            {8021, 1009010, 8021, 4009007},

            {-2147475634, 2009004, 8002, -1},
            {-2147475638, 3001028, 2, 4009016},

            {1, 3001001, 2, 4009012},
            {1, 3001002, 2, 4009009},
            {1, 1009002, -2147475629, -1},
            {1, 3001003, 2, 4009009},
            {1, 1009018, 2, 4009018},
            {1, 2009005, -2147475635, -1},
            {1, 3001039, 2, 4009009},
    };

    public FavoriteController(ScreenBase parent) {
        super(parent);
    }

    @Override
    protected StateTable createStateTable() {
        // A trace through the table: in state 8002, command 1009010 keeps state 8002 and runs
        // action 4009006, and command 1009001 moves to 8009 with action 4009019. Five of the seven
        // state-1 rows lead to state 2.
        return new StateTable(eventRules, STATE_TABLE);
    }

    /** Runs each transition, then reads the state so that states 8020 and 8021 reload. */
    @Override
    protected boolean handleAction(int action) {
        // The state is read only after the superclass call, so the reload sees whatever state that
        // call left.
        boolean handled = super.handleAction(action);
        // The return value is dropped; the call is made only for the reload that getState
        // performs.
        getState();
        return handled;
    }

    @Override
    protected int getState() {
        // Every call in states 8020 and 8021 reloads the lists, not only calls from handleAction,
        // so reading the state changes the model.
        int curState = model.getCurrentState();
        switch (curState) {
            // The table reaches 8020 from 8002, and 8021 from 8009, by command 1009017. The cast
            // relies on model being the FavoriteListPresenter made by createModel.
            case 8020:
            case 8021: {
                ((FavoriteListPresenter) model).loadFavorites();
                break;
            }
        }
        return curState;
    }

    @Override
    protected ModelController createModel() {
        return new FavoriteListPresenter();
    }

    @Override
    protected BaseView createView() {
        // Each call builds a new FavoriteLayoutSpec. When ScreenInfo.useNewLayout is false, the
        // view is FavoriteViewFactory, whose overrides create no widgets of their own.
        return (ScreenInfo.useNewLayout) ? new FavoritePage(
                new FavoriteLayoutSpec()) : new FavoriteViewFactory(
                new FavoriteLayoutSpec());
    }

    @Override
    protected void handleCommand(int state, int command) {
        // The cases match negative next-state values from STATE_TABLE; any other command reaches
        // default and does nothing. Some cases fetch the address with removeObject, others with
        // get2.
        switch (command) {
            case -2147475645: {
                // Reached from 8002 and 8009 by command 1009015. Passes the address and the vector
                // stored under messageId39, with both flags false.
                Navigator.getInstance().openRouteMission(this, null, (Address) model.removeObject(KEY_ADDRESS), model.removeVector(NavMessageIds.messageId39), false, false);
                break;
            }
            case -2147475644:
            // -2147475644 comes from state 8020 with command 1009008; -2147475637 appears in no
            // STATE_TABLE row.
            case -2147475637: {
                Navigator.getInstance().openEditCategory(this, (AddressExtra) model.get2(KEY_CATEGORY));
                break;
            }
            case -2147475641: {
                // A null category opens the category editor with nothing preset. The table reaches
                // this from 8020 by command 1009006.
                Navigator.getInstance().openEditCategory((ActionController) this, (AddressExtra) null);
                break;
            }
            case -2147475642: {
                // Differs from the next case only in the extra 3001019 argument. It is reached
                // from 8002 and 8009 by command 1001017.
                Navigator.getInstance().openFavoriteEditorAt(this, false, (Address) model.removeObject(KEY_ADDRESS), 3001019);
                break;
            }
            case -2147475643: {
                Navigator.getInstance().openFavoriteEditor(this, false, (Address) model.removeObject(KEY_ADDRESS));
                break;
            }
            case -2147475635: {
                // Only in state 8021 does the editor also get the selected category. Both branches
                // pass true, where the two editor cases before pass false.
                if (state == 8021) {
                    Navigator.getInstance().openFavoriteEditorWithCategory(this, true, (AddressExtra) model.get2(KEY_CATEGORY), (Address) model.get2(KEY_ADDRESS));
                } else {
                    Navigator.getInstance().openFavoriteEditor(this, true, (Address) model.get2(KEY_ADDRESS));
                }
                break;
            }
            case -2147475638: {
                // Reached from 8020 and 8021 by command 1009011. The table row for -2147475638
                // then maps command 3001028 to state 2 with action 4009016.
                Navigator.getInstance().openAddFavorite(this, 5, true, true, false);
                break;
            }
            case -2147475633: {
                Navigator.getInstance().openMapObject(this, 4, (Address) model.get2(KEY_ADDRESS), null);
                break;
            }
            case -2147475632: {
                // The two category-editor cases differ only in the trailing id, 3001020 or
                // 3001021. They come from 8002 by commands 1009014 and 1009013.
                Navigator.getInstance().openEditCategoryAt(this, (AddressExtra) model.get2(KEY_CATEGORY), 3001020);
                break;
            }
            case -2147475631: {
                Navigator.getInstance().openEditCategoryAt(this, (AddressExtra) model.get2(KEY_CATEGORY), 3001021);
                break;
            }
            case -2147475629: {
                // Reached from state 1 by command 1009002. KEY_FROM and the address are packed
                // into a new bundle and sent on as event 3001028.
                DataBundle data = new DataBundle();
                data.putInt(KEY_FROM, model.removeInt(KEY_FROM));
                data.put(KEY_ADDRESS, model.removeObject(KEY_ADDRESS));
                sendEvent(3001028, data);
                break;
            }
            default:
                break;
        }
    }
}
