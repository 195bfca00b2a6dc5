package com.fenvovel.mvc;

import java.util.Vector;

/**
 * Table of actions and state transitions, together with the stack of the
 * states passed through.
 */
public class StateTable {

    /**
     * Transitions matched against the current state.
     */
    private int[][] transitions;

    /**
     * Transitions from state 1, matched whatever the current state is.
     */
    private int[][] initialTransitions;

    // Top of the state stack; null once the controller has ended
    private StateNode currentNode;

    /**
     * Builds the state table from rows of {state, action, new state,
     * generated event}. The rows of initialTransitions come before those of
     * rawTable.
     */
    public StateTable(int[][] rawTable, int[][] initialTransitions) {
        // Rows of initialTransitions go first, so within each group they win over rawTable rows
        // that match the same state and action.
        Vector allRows = new Vector();
        int commonRowsLength = initialTransitions.length;
        for (int i = 0; i < commonRowsLength; ++i) {
            allRows.addElement(initialTransitions[i]);
        }
        commonRowsLength = rawTable.length;
        for (int i = 0; i < commonRowsLength; ++i) {
            allRows.addElement(rawTable[i]);
        }
        // Row arrays are shared, not copied; copyRows replaces the inner arrays allocated here.
        int[][] newRawTable = new int[allRows.size()][4];
        copyRows(allRows, newRawTable);
        buildTables(newRawTable);
    }

    private void copyRows(Vector allRows, int[][] newFullTable) {
        for (int i = 0; i < allRows.size(); ++i) {
            newFullTable[i] = (int[]) allRows.elementAt(i);
        }
    }

    private void buildTables(int[][] rawTable) {
        Vector newEntries = new Vector();
        Vector oneTimeEntries = new Vector();
        int commonRowsLength = rawTable.length;
        for (int i = 0; i < commonRowsLength; ++i) {
            // State-1 rows go to initialTransitions and match any current state. All other rows
            // match only their own state.
            if (rawTable[i][0] == 1) {
                oneTimeEntries.addElement(rawTable[i]);
            } else {
                newEntries.addElement(rawTable[i]);
            }
        }

        transitions = new int[newEntries.size()][4];
        copyRows(newEntries, transitions);
        initialTransitions = new int[oneTimeEntries.size()][4];
        copyRows(oneTimeEntries, initialTransitions);

        // The stack starts as one node in state 5.
        currentNode = new StateNode();
    }

    /**
     * Translates the id into a readable value; ids with the high bit set are
     * shown as "~" followed by the remaining bits.
     */
    public static String formatState(int state) {
        String ret;
        // For example, -2147458640 is shown as ~25008.
        if ((state & 0x80000000) == Integer.MIN_VALUE) {
            ret = "~" + (state & 0x7fffffff);
        } else {
            ret = state + "";
        }
        return ret;
    }

    /**
     * Applies a new state: 2 pops the current state, 5 starts over, a
     * generated current state is replaced, other states are pushed or
     * rewound to.
     */
    private void updateState(int newState) {
        // Popping the last node leaves currentNode null, after which getCurrentId returns 4 and
        // transition returns -1.
        if (newState == 2) {
            if (currentNode != null) {
                currentNode = currentNode.older;
                if (currentNode != null) {
                    currentNode.newer = null;
                }
            }
        } else if (newState == 5) {
            // Discards the whole stack for one fresh node in state 5.
            currentNode = new StateNode();
        } else if ((currentNode.getStateId() & 0x80000000) == Integer.MIN_VALUE && newState != 1) {
            if (!rewindTo(newState)) {
                currentNode.setStateId(newState);
            }
        } else if (newState != currentNode.getStateId() && newState != 1 && !rewindTo(newState)) {
            StateNode node = new StateNode();
            node.setStateId(newState);
            node.older = currentNode;
            currentNode.newer = node;
            currentNode = node;
        }
    }

    /**
     * Rewinds to a previous state, if possible. Returns if the rewind
     * operation was done
     */
    private boolean rewindTo(int newState) {
        if (currentNode == null)
            return false;
        // Searches from just below the top. The match becomes the top and all newer nodes are cut
        // off.
        for (StateNode node = currentNode.older; node != null; node = node.older)
            if (node.getStateId() == newState) {
                node.newer.older = null;
                node.newer = null;
                currentNode = node;
                return true;
            }
        return false;
    }

    /**
     * Getter for the current state identifier; 4 when there is none.
     */
    synchronized int getCurrentId() {
        // 4 is reported once the stack has been popped empty.
        return (currentNode == null) ? 4 : currentNode.getStateId();
    }

    /**
     * Tells whether the action id appears in the table.
     */
    boolean hasState(int id) {
        for (int index = 0; index < transitions.length; ++index) {
            if (transitions[index][1] == id) {
                return true;
            }
        }
        for (int index = 0; index < initialTransitions.length; ++index) {
            if (initialTransitions[index][1] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the next transition given the current state and returns the
     * generated event, or -1 if no transition matches.
     */
    /** The new state that the last transition's row named (2 for a pop), -1 when no row matched. */
    private int lastTarget = -1;

    int getLastTarget() {
        return lastTarget;
    }

    synchronized int transition(int actionId) {
        lastTarget = -1;
        if (currentNode != null) {
            // State-specific rows are tried before state-1 rows, and the first matching row wins.
            for (int index = 0; index < transitions.length; ++index) {
                int[] row = transitions[index];
                if (row[0] == currentNode.getStateId()
                        && row[1] == actionId) {
                    // row[2] is the new state and row[3] the event returned, -1 for none.
                    int returnEvent = row[2];
                    int generatedEvent = row[3];
                    lastTarget = returnEvent;
                    updateState(returnEvent);
                    return generatedEvent;
                }
            }
            for (int index = 0; index < initialTransitions.length; ++index) {
                int[] row = initialTransitions[index];
                if (row[1] == actionId) {
                    int returnEvent = row[2];
                    int generatedEvent = row[3];
                    lastTarget = returnEvent;
                    updateState(returnEvent);
                    return generatedEvent;
                }
            }
        }
        return -1;
    }

    /** Tells whether a row of the current state, or of state 1, takes the action. */
    synchronized boolean matchesCurrent(int actionId) {
        for (int index = 0; currentNode != null && index < transitions.length; ++index) {
            if (transitions[index][0] == currentNode.getStateId() && transitions[index][1] == actionId) {
                return true;
            }
        }
        for (int index = 0; index < initialTransitions.length; ++index) {
            if (initialTransitions[index][1] == actionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops high-bit states off the top until a plain state is reached. This may empty the stack.
     */
    synchronized void trimStack() {
        while (currentNode != null) {
            if ((currentNode.getStateId() & 0x80000000) != Integer.MIN_VALUE) {
                break;
            }
            currentNode = currentNode.older;
            if (currentNode != null) {
                currentNode.newer = null;
            }
        }
    }

    @Override
    public String toString () {
        StateNode node = currentNode;
        StringBuffer buf = new StringBuffer();

        if (node == null) {
            buf.append("Current state is null. We must be existing current controller.");
        } else {
            buf.append("End, "+formatState(node.getStateId())+" , ");
            for (node=node.older;node!=null;node=node.older) {
                buf.append(formatState(node.getStateId())+" , ");
            }

            buf.append("Start");
        }
        return buf.toString();
    }

}
