/*
 * Doubly linked entry of StateTable's state stack; its id starts at 5, the start state.
 */
package com.fenvovel.mvc;

class StateNode {
    StateNode newer;

    StateNode older;

    private int stateId = 5;

    /**
     * Getter for stateId.
     */
    int getStateId() {
        return stateId;
    }

    /**
     * Setter for stateId.
     */
    void setStateId(int stateId) {
        this.stateId = stateId;
    }

}
