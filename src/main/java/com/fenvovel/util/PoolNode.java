package com.fenvovel.util;

/**
 * This is a simple internal class used to keep track of the node data like
 * value and pointers to various node inside the pool.
 * 
 */
class PoolNode {
    PoolNode next = null;

    Object value = null;

    /** Default constructor */
    PoolNode() {
    }

    /**
     * Used to reset all the values to null;
     */
    void reset() {
        // Drops both references, so a node on the free list holds no queued value and no stale
        // link.
        next = null;
        value = null;
    }

    @Override
    public String toString() {

        // A node without a value prints as an empty string.
        return value == null ? "" : value.toString();
    }
}
