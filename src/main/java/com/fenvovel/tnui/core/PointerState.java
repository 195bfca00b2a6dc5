package com.fenvovel.tnui.core;

/**
 * The type Pointer event.
 */
public class PointerState {
    /**
     * One coordinate per pointer. Both arrays start with room for two pointers, whatever the
     * capacity.
     */
    private int[] xs;
    private int[] ys;
    private int pointerCount;
    private int capacity;
    private long timestamp = 0;

    /**
     * Instantiates a new Pointer event.
     *
     * @param capacity the capacity
     */
    public PointerState(int capacity) {
        // Stored only for getCapacity; it does not size the arrays.
        this.capacity = capacity;
        this.xs = new int[2];
        this.ys = new int[2];
    }

    /**
     * Gets first x.
     *
     * @return the x
     */
    public int getFirstX() {
        return this.xs[0];
    }

    /**
     * Gets x.
     *
     * @param index the index
     * @return the x
     */
    public int getX(int index) {
        return this.xs[index];
    }

    /**
     * Sets the first point.
     *
     * @param x the x
     * @param y the y
     */
    public void setFirstPoint(int x, int y) {
        this.xs[0] = x;
        this.ys[0] = y;
    }

    /**
     * index must be below the array length, which is 2 until setPointerCount; otherwise this
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setPoint(int x, int y, int index) {
        this.xs[index] = x;
        this.ys[index] = y;
    }

    /**
     * Sets time stamp.
     *
     * @param timestamp the time stamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets pointer count.
     *
     * @return the pointer count
     */
    public int getPointerCount() {
        return this.pointerCount;
    }

    /**
     * Gets y.
     *
     * @param index the index
     * @return the y
     */
    public int getY(int index) {
        return this.ys[index];
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Sets pointer count.
     *
     * @param count the pointer count
     */
    public void setPointerCount(int count) {
        this.pointerCount = count;
        // Replaces both arrays, so points set earlier are lost and must be set again after this
        // call. A count of 0 makes getFirstX and getFirstY throw.
        xs = new int[this.pointerCount];
        ys = new int[this.pointerCount];
    }

    /**
     * Gets first y.
     *
     * @return the first y
     */
    public int getFirstY() {
        return this.ys[0];
    }

    public int getCapacity() {
        return this.capacity;
    }

    /** The pointer action given at creation. */
    public int getAction() {
        return getCapacity();
    }

    public int getButton() {
        return getCapacity();
    }

    public int getActionCode() {
        return getCapacity();
    }
}
