package com.fenvovel.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class ScreenBaseTest {

    private static final int POPUP = Integer.MIN_VALUE + 100;

    private static final int[][] TABLE = {
            { 5, 3000001, 100, 4100001 },
            { 100, 1100001, POPUP, -1 },
            { POPUP, 2100001, 101, -1 },
            { 101, 1100002, 2, -1 },
            { 100, 1100003, 2, -1 },
            { 100, 2100002, 100, -1 },
            { 1, 3001099, 102, 4100002 },
    };

    /** What the model, view and controller were asked to do, in order. */
    private final Vector log = new Vector();

    class Model extends ModelController {
        @Override
        protected void onAction(int action) {
            log.addElement("action " + action);
        }
    }

    class View extends BaseView {
        @Override
        protected void popAllViews() {
            log.addElement("pop");
        }

        @Override
        protected boolean showView(int state) {
            log.addElement("show " + state);
            return true;
        }

        @Override
        protected boolean showTransientView(int state) {
            log.addElement("popup " + StateTable.formatState(state));
            return true;
        }
    }

    class Controller extends ScreenBase {
        Controller(ScreenBase parent) {
            super(parent);
        }

        @Override
        protected ModelController createModel() {
            return new Model();
        }

        @Override
        protected BaseView createView() {
            return new View();
        }

        @Override
        protected StateTable createStateTable() {
            return new StateTable(eventRules, TABLE);
        }

        @Override
        protected void dispatchEvent(int key, int command) {
            log.addElement("command " + key + " " + StateTable.formatState(command));
        }
    }

    @Before
    public void runViewTasksAtOnce() {
        MvcFramework.getInstance().setState(new TaskSink() {
            @Override
            public void submit(Runnable task) {
                task.run();
            }
        });
    }

    private String takeLog() {
        String s = log.toString();
        log.removeAllElements();
        return s;
    }

    @Test
    public void actionsAndModelEventsDriveTheStatesAndViews() {
        Controller c = new Controller(null);
        c.launch();
        // every state a row names goes to dispatchEvent too, with the state it left, so a plain
        // state can run a command
        assertEquals("[action 4100001, show 100, command 5 100]", takeLog());

        assertTrue(c.view.handleViewEvent(1100001));
        assertEquals("[popup ~100, command 100 ~100]", takeLog());

        c.bundle.postModelEvent(2100001);
        assertEquals("[show 101, command " + POPUP + " 101]", takeLog());

        // a pop hands on the 2 its row names, not the state it uncovers
        c.view.handleViewEvent(1100002);
        assertEquals("[show 100, command 101 2]", takeLog());
        assertEquals(100, c.getModel().getCurrentState());

        // a row that names the state shown again, with no event, draws it again
        c.bundle.postModelEvent(2100002);
        assertEquals("[show 100]", takeLog());

        // no row in the table: nothing happens, right after such a row too
        assertFalse(c.view.handleViewEvent(1100002));
        assertEquals("[]", takeLog());
    }

    @Test
    public void aChildHandsItsEventsToTheParentAndEnds() {
        Controller parent = new Controller(null);
        parent.launch();
        Controller child = new Controller(parent);
        child.launch();
        assertFalse(parent.getModel().isActive());
        takeLog();

        DataBundle result = new DataBundle();
        result.putInt(NavMessageIds.messageId11, 42);
        child.sendEvent(3001099, result);
        assertEquals("[pop, action 4100002, show 102, command 100 102]", takeLog());
        assertEquals(42, parent.getModel().getInt(NavMessageIds.messageId11));

        // an event that keeps the parent's state shows the parent's view again
        Controller third = new Controller(parent);
        third.launch();
        takeLog();
        third.sendEvent(3001099, null);
        assertEquals("[pop, action 4100002, show 102]", takeLog());

        // a child whose states run out shows the parent again
        Controller second = new Controller(parent);
        second.launch();
        takeLog();
        second.view.handleViewEvent(1100003);
        // the menu event of the common rules pops the start state
        second.view.handleViewEvent(1001002);
        assertTrue(parent.getModel().isActive());
        assertEquals(102, parent.getModel().getCurrentState());
    }
}
