package com.fenvovel.mvc;

/**
 * Checks ids one at a time.
 */
interface InputHandler {
    /**
     * @param key the id to check.
     * @return true if the id is accepted.
     */
    boolean accepts(int key);
}
