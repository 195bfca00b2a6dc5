/*
 * Login screen controller in the ActionController framework: it supplies a LoginModel, a view
 * chosen by screen layout, and a StateTable built from eventRules and the transitions below.
 * handleCommand reacts to four type values by exiting the app, sending an event, opening the
 * upsell screen, or wiping saved user data and exiting; every other type is ignored.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class LoginController extends ActionController implements LoginConstants {
    public LoginController(ScreenBase h)
    {
        super(h);
    }

    @Override
    protected ModelController createModel()
    {
        return new LoginModel();
    }

    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(eventRules, transitions);
    }

    /**
     * Each row holds four ints. The third entry of a row often reappears as the first entry of
     * later rows, chaining them, as -2147457647 does between the first two rows and 26002
     * (loginTimeoutCode) does with its two rows. The fourth entry is either -1 or a value near
     * 4027000. Several values handleCommand acts on, such as -2147457644, -2147457633 and
     * -2147457639, appear here as third entries.
     */
    private static final int transitions[][] = {
            {
                    5, 3000001, -2147457647, 4027011
            }, {
                    -2147457647, 2027001, 26002, -1
            }, {
                    1, 2027002, -2147457644, -1
            }, {
                    1, 2027003, -2147457637, 4027004
            }, {
                    1, 2027007, 26010, -1
            }, {
                    1, 2027010, -2147457627, 4027001
            }, {
                    1, 2027015, -2147457626, -1
            }, {
                    1, 2027002, -2147457644, -1
            }, {
                    26010, 25017, -2147457637, 4027012
            }, {
                    26010, 1001004, -2147457639, -1
            }, {
                    26010, 1001002, -2147457639, -1
            }, {
                    26010, 25016, -2147457636, 4027005
            }, {
                    -2147457636, 2027008, -2147457635, -1
            }, {
                    -2147457635, 1001001, 2, -1
            }, {
                    -2147457637, 2027009, -2147457631, -1
            }, {
                    -2147457637, 2027012, -2147457645, 4027002
            }, {
                    -2147457637, 2027011, -2147457630, 4027008
            }, {
                    1, 2027006, -2147483637, -1
            }, {
                    -2147457626, 1001001, -2147457639, -1
            }, {
                    -2147457626, 1001003, -2147457639, -1
            }, {
                    -2147457626, 1001002, -2147457639, -1
            }, {
                    -2147457630, 2027014, 26019, -1
            }, {
                    26019, 1001004, -2147457639, -1
            }, {
                    26019, 1001002, -2147457639, -1
            }, {
                    26019, 25017, -2147457628, 4027009
            }, {
                    -2147457628, 2027012, -2147457645, 4027010
            }, {
                    -2147457628, 2027013, -2147483637, -1
            }, {
                    -2147457645, 2027004, -2147457633, -1
            }, {
                    -2147457633, 3001043, -2147457632, 4027006
            }, {
                    26005, 25014, -2147457642, -1
            }, {
                    26005, 1001002, -2147457639, -1
            }, {
                    -2147457642, 1001001, -2147457641, 4027003
            }, {
                    -2147457642, 1001003, 26005, -1
            }, {
                    -2147457642, 1001002, 26005, -1
            }, {
                    26002, 25011, -2147457637, 4027007
            }, {
                    26002, 25012, -2147457634, -1
            }, {
                    -2147457634, 1001001, -2147457639, -1
            }
    };

    @Override
    protected void handleCommand(int category, int type)
    {
        // Dispatches on type alone; category is not consulted.
        switch (type) {
            default:
                break;
            case 5:
                AppManager.getInstance().exit();
                break;
            case -2147457644:
                sendEvent(3001006, null);
                break;
            case -2147457633:
                Navigator.getInstance().openUpsell(this,null, true);
                break;
            case -2147457639:
                // Clearing and then saving persists the empty user data before the app exits.
                MiscDao.getInstance().getUserData().clearUserData();
                MiscDao.getInstance().getUserData().save();
                AppManager.getInstance().exit();
                break;
        }
    }

    @Override
    protected BaseView createView() {
        // Tablet layouts get a LoginScreen, others a LoginEmptyAdapter, each wrapping a fresh
        // LoginLayout.
        return ScreenInfo.useTabletLayout ? new LoginScreen(new LoginLayout()) : new LoginEmptyAdapter(new LoginLayout());
    }

}
