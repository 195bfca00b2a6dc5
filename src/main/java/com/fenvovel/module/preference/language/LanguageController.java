/*
 * Controller for the language preference screen. It chooses a view by screen size, makes a
 * LocaleChangeHandler to do the locale switch, and feeds the base eventRules plus its own
 * transitionTable into a StateTable. The handler posts events that appear in the table's second
 * column. The rows map them to commands, and handleCommand turns those commands into a restart of
 * the entry screen or an outgoing event.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class LanguageController extends ActionController implements LanguageConstants
{
    /**
     * Each row holds four ints. The second column holds the events that LocaleChangeHandler posts
     * (2044004, 2044005, 2044006), and the third holds the commands that handleCommand acts on.
     * For example, the 2044004 row leads to -2147440643, so a finished locale change ends in a
     * relaunch, and the 2044005 row leads to -2147440641. The fourth column holds the action
     * states 4044001 to 4044003 that the handler's handleAction serves, and -1 where a row has
     * none.
     */
    private final static int transitionTable[][] = 
    {
        {
            5,
            3000001,
            -2147440646,
            4044001
        },
        {
            1,
            2044004,
            -2147440643,
            -1
        },
        {
            -2147440646,
            1001003,
            -2147440643,
            4044002
        },
        {
            -2147440646,
            1001002,
            -2147440643,
            4044002
        },
        {
            -2147483632,
            1001001,
            -2147440642,
            4044003
        },
        {
            -2147440642,
            2044005,
            -2147440641,
            -1
        },
        {
            -2147440642,
            2044006,
            -2147440643,
            -1
        },
        {
            1,
            2001003,
            1,
            -1
        }
    };

    public LanguageController(ScreenBase modelProvider)
    {
        super(modelProvider);
    }

    @Override
    protected BaseView createView()
    {
        // Each view gets its own new LanguageModel, so no sizing state is shared between the two
        // variants.
        return ScreenInfo.isLargeScreen ? (BaseView) new LanguageButtonView(new LanguageModel())
                : (BaseView) new LanguageBasicView(new LanguageModel());
    }

    @Override
    protected ModelController createModel()
    {
        return new LocaleChangeHandler();
    }

    @Override
    protected void handleCommand(int state, int command)
    {
        switch (command)
        {
        // Clears the screen stack before relaunching, so the entry screen starts fresh with the
        // new locale's strings and nothing old is left behind it.
        case -2147440643:
            clearStack();
            Navigator.getInstance().relaunchEntry();
            break;

        // Reached through the 2044005 row, which the handler posts when navigation is running.
        case -2147440641:
            sendEvent(3001052, null);
            break;
        }
    }

    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(eventRules, transitionTable);
    }
}
