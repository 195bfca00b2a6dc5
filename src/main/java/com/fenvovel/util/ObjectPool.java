package com.fenvovel.util;

/**
 * A queue of objects that readers can wait on. Queue nodes are kept on a
 * free list and reused.
 * 
 */
public class ObjectPool {

    /** Size of the pool */
    private int size = 0;

    /**
     * We instantiate a new PoolNode here, to make sure that front element is
     * never null. This means that first node is always a dummy node.
     */
    private PoolNode head;

    /**
     * tail is the last queued node. It points back to the dummy head when the pool is empty.
     */
    private PoolNode tail;

    /**
     * A dummy node that is never handed out. Its next starts a stack of reusable nodes.
     */
    private PoolNode freeList;

    public ObjectPool() {
        head = new PoolNode();
        tail = head;
        freeList = new PoolNode();
    }

    /**
     * Returns a node to the free list.
     * 
     * @param node
     *            to recycle
     */
    private void recycle(PoolNode node) {
        // Reset clears the value, so a recycled node keeps no reference to a dequeued object.
        synchronized (freeList) {
            // This resets everything just in case, and avoids
            // the possibility of having memory leaks
            node.reset();
            // Pushes the node on the front of the stack. Nodes are reused last in, first out.
            node.next = freeList.next;
            freeList.next = node;

        }
    }

    /**
     * This method is used to obtain a node from the free node list.
     * 
     * @return a node
     */
    private PoolNode obtainNode() {

        PoolNode pullOut;
        synchronized (freeList) {

            if (freeList.next == null) {
                // We didn't find a node in the free-node list,
                // so instantiate a new one
                pullOut = new PoolNode();
            } else {
                // We found node in the free-node list,
                // so go and get it
                pullOut = freeList.next;

                // Repoint the front of the free list to the second node
                freeList.next = pullOut.next;
                pullOut.next = null;
            }
        }

        return pullOut;
    }

    /**
     * This method returns object from the pool, if the object is ready (not
     * null) or waits x milliseconds and returns null, depending what happens
     * first. Thread should also be interruptable from this point
     * 
     * @param ms
     *            the maximal time to wait
     * @return Object queued or null if the timeout ms has expired.
     */
    public synchronized Object pollTimeout(long ms) {
        // A timeout of zero or less waits without limit through take.
        if (ms > 0) {
            long timeoultHit = System.currentTimeMillis();

            // The timeout is checked only after each wait. For example, with ms 1200 and no put,
            // the checks fall near 500, 1000 and 1500 ms, so null comes back after about 1500 ms.
            long interval = 500;
            if (ms < 500) {
                interval = 50;
            }

            while (isEmpty()) {
                try {
                    // wait releases this monitor so that put can run, and put's notifyAll ends the
                    // wait early.
                    wait(interval);
                } catch (InterruptedException e) {
                    // an interrupt ends the wait with null
                    return null;
                }

                if (isEmpty()) {
                    long diff = System.currentTimeMillis() - timeoultHit;
                    // This is a strict comparison, so an elapsed time exactly equal to ms keeps
                    // waiting.
                    if (diff > ms) {
                        return null;
                    }
                } else {
                    break;
                }
            }
            // Go back into the queue and take the object
            return dequeue();
        } else {
            return take();
        }
    }

    /**
     * Adds a token to the pool and wakes up waiting threads. Null tokens are
     * ignored.
     * 
     * @param token
     *            to add
     */
    public synchronized void put(Object token) {

        if (token != null) {
            enqueue(token);
            notifyAll();
        }
    }

    /**
     * Returns whether the pool is empty or not
     * 
     * @return whether the pool is empty or not
     */
    public synchronized boolean isEmpty() {
        return (getSize() <= 0);
    }

    /**
     * Returns the number of tokens in the pool
     * 
     * @return int representing the number of tokens in the pool
     */
    public int getSize() {
        return size;
    }

    /**
     * This method is used for adding a token to the queue.
     * 
     * @param value
     *            the value to be added in the queue.
     */

    protected synchronized void enqueue(Object value) {
        PoolNode temp = obtainNode();
        temp.value = value;

        // Links the new node after the current last node. The dummy head is never replaced.
        tail.next = temp;
        tail = temp;

        size++;

    }

    /**
     * This method is used to clear the pool.
     */
    public synchronized void clear() {
        // Each dequeue returns its node to the free list.
        while (size > 0) {
            dequeue();
        }
    }

    /**
     * This method is used for dequeue object from the queue.
     * 
     * @return First object in the queue to be dequeued
     */
    protected synchronized Object dequeue() {
        // The pool must not be empty here, or temp is null. Callers check isEmpty first.
        PoolNode temp = head.next;
        Object val = temp.value;
        head.next = temp.next;

        // Repoint the tail to the head, if there is only one node in the pool
        if (tail == temp) {
            // Removing the only queued node points tail back at the dummy head, so the next
            // enqueue links from the head.
            tail = head;
        }

        size--;
        // Return the node to the free list
        recycle(temp);
        return val;
    }

    /**
     * This method returns the object which is queued at the moment, or waits
     * for new elements to be queued.
     * 
     * @return object queued in the pool, or null if the thread was interrupted.
     */
    protected synchronized Object take() {

        // The loop checks again after each wake, because another taker may have emptied the pool
        // first.
        while (isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt returns null, the same result as a timeout in pollTimeout.
                return null;
            }
        }

        return dequeue();
    }
}
