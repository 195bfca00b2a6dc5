/*
 * Checks how StateTable walks a stack of states. Each transition looks for a row {from, action,
 * to, event} for the current state, falls back to the rows of the second array, pushes or cuts the
 * stack, and returns the row's event column. The table starts in state 5, and toString lists the
 * stack newest first between End and Start.
 */
package com.fenvovel.mvc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateTableTest {

    private static final int POPUP = Integer.MIN_VALUE + 7;

    private StateTable table() {
        return new StateTable(new int[][] {
                { 5, 10, 100, 4000 },
                { 100, 11, 101, -1 },
                { 101, 12, 102, -1 },
                { 102, 13, 100, -1 },
                { 100, 14, POPUP, -1 },
                { POPUP, 15, 103, -1 },
                { 100, 16, 2, -1 },
                { 100, 20, 200, 7 },
        }, new int[][] { { 1, 20, 300, 8 }, { 1, 21, 2, -1 } });
    }

    @Test
    public void transitionsPushStatesAndReturnTheGeneratedEvent() {
        StateTable t = table();
        assertEquals(5, t.getCurrentId());
        // From start state 5, action 10 matches the first row, pushes 100 and returns that row's
        // event 4000; action 11 then pushes 101 and returns its -1.
        assertEquals(4000, t.transition(10));
        assertEquals(-1, t.transition(11));
        assertEquals(101, t.getCurrentId());
        assertEquals("End, 101 , 100 , 5 , Start", t.toString());
        // no row for this action in this state
        assertEquals(-1, t.transition(99));
        assertEquals(101, t.getCurrentId());
    }

    @Test
    public void stateRowsWinOverAnyStateRows() {
        StateTable t = table();
        t.transition(10);
        assertEquals(7, t.transition(20));
        assertEquals(200, t.getCurrentId());
        // State 200 has no row of its own, so the second array's row for action 20 applies: event
        // 8, and state 300.
        assertEquals(8, t.transition(20));
        assertEquals(300, t.getCurrentId());
    }

    @Test
    public void goingBackToAnOlderStateCutsTheNewerOnes() {
        StateTable t = table();
        t.transition(10);
        t.transition(11);
        t.transition(12);
        // Action 13 leads from 102 back to 100, which is already on the stack, so 101 and 102 are
        // dropped.
        t.transition(13);
        assertEquals("End, 100 , 5 , Start", t.toString());
    }

    @Test
    public void aTransientStateIsReplacedAndTrimmed() {
        StateTable t = table();
        t.transition(10);
        t.transition(14);
        assertEquals(POPUP, t.getCurrentId());
        assertEquals("~7", StateTable.formatState(POPUP));
        t.trimStack();
        assertEquals(100, t.getCurrentId());
        t.transition(14);
        // From the transient state, action 15 replaces it with 103 instead of stacking on top of
        // it.
        t.transition(15);
        assertEquals("End, 103 , 100 , 5 , Start", t.toString());
    }

    @Test
    public void poppingTheLastStateEndsTheTable() {
        StateTable t = table();
        t.transition(10);
        // A row whose target is 2 pops the current state, which uncovers 5.
        t.transition(16);
        assertEquals(5, t.getCurrentId());
        t.transition(21);
        assertEquals(4, t.getCurrentId());
        // Once the last state is popped, even action 10, which has a row for state 5, gets -1.
        assertEquals(-1, t.transition(10));
    }
}
