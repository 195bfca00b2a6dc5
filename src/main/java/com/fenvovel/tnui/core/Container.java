package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * Children live in the peer, which must be a ContainerPeer or every child method throws
 * ClassCastException.
 */
public abstract class Container extends Component {

    /**
     * Instantiates a new Container.
     *
     * @param id the id
     */
    public Container(int id) {
        this(id, false);
    }

    /**
     * Instantiates a new Container.
     *
     * @param id          the id
     * @param createDelay the create delay
     */
    public Container(int id, boolean createDelay) {
        super(id, createDelay);
    }

    /**
     * Find child.
     *
     * @param target the target
     * @param id     the id
     * @return the target component
     */
    private Component findChild(Container target, int id) {
        // Depth-first search over this container's children, not the container itself. A
        // ContainerWidget's content is checked and searched in place of the widget. A null target
        // or no match gives null.
        Component result = null;
        if (target == null) {
            return null;
        }
        // Walks from the last index down, so when ids repeat, the child with the higher index
        // wins.
        for (int i = target.size() - 1; i >= 0; i--) {
            result = target.getChild(i);
            if (result != null && result.getId() == id) {
                return result;
            }
            if (result != null) {
                if (result instanceof ContainerWidget) {
                    result = ((ContainerWidget) result).getContent();
                }
                if (result != null && result.getId() == id) {
                    return result;
                }
                if (result instanceof Container) {
                    result = findChild((Container) result, id);
                }
                if (result != null && result.getId() == id) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Insert a component on a specific position.
     *
     * @param c     the c
     * @param index the index
     */
    public void insertChild(Component c, int index) {
        // The removal methods do not clear this link, so a removed child still bubbles events to
        // this container.
        c.setParent(this);
        ((ContainerPeer) this.peer).insertPeerChild(c, index);
    }

    /**
     * Removes child located at given index.
     *
     * @param index index of child to be removed
     */
    public void removeChildAt(int index) {
        ((ContainerPeer) this.peer).removePeerChildAt(index);
    }

    /**
     * Render contents. Notice: Currently, nothing to do.
     *
     * @param g Graphics to render with.
     */
    @Override
    protected void paintContent(Graphics g) {
    }

    /**
     * Return a child.
     *
     * @param index Index of child.
     * @return component.
     */
    public Component getChild(int index) {
        return ((ContainerPeer) this.peer).getPeerChild(index);
    }

    /**
     * Add a child.
     *
     * @param c component.
     */
    public void addChild(Component c) {
        c.setParent(this);
        ((ContainerPeer) this.peer).addPeerChild(c);
    }

    /** The component becomes the only child, and the container takes its size, as a popup's follows its only child. */
    public void setChild(Component c) {
        clearChildren();
        addChild(c);
        getTheme().setSpec(-10000000, c.getTheme().getSpec(-10000000));
        getTheme().setSpec(-10000001, c.getTheme().getSpec(-10000001));
    }

    /**
     * Remove a child.
     *
     * @param c Child to be removed.
     */
    public void removeChild(Component c) {
        ((ContainerPeer) this.peer).removePeerChild(c);
    }

    /**
     * Gets the index.
     *
     * @param c Component.
     * @return Index of component in container.
     */
    public int indexOf(Component c) {
        return ((ContainerPeer) this.peer).indexOfPeerChild(c);
    }

    /**
     * Set the bounds.
     *
     * @param x      the x
     * @param y      the y
     * @param width  the width
     * @param height the height
     */
    @Override
    public void setBounds(final int x, final int y, final int width, final int height) {
        // Keeps the same negative-value rule as Component. On a change, the raw four values,
        // negatives included, also go to the peer before it refreshes. The peer is not
        // null-checked here.
        boolean invokePeerSetBoundsFlag = this.x != x || this.width != width || this.y != y || this.height != height;
        if (x >= 0)
            this.x = x;
        if (width >= 0)
            this.width = width;
        if (y >= 0)
            this.y = y;
        if (height >= 0)
            this.height = height;
        if (invokePeerSetBoundsFlag) {
            this.peer.invoke(-10000100, new Integer[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height)});
            this.peer.refreshPeer();
        }
    }

    /**
     * Clear.
     */
    public void clearChildren() {
        ((ContainerPeer) this.peer).clearPeerChildren();
    }

    /**
     * Get the size of this Container.
     *
     * @return the children size.
     */
    public int size() {
        return ((ContainerPeer) this.peer).getPeerChildCount();
    }

    /**
     * Find by id.
     *
     * @param id the id
     * @return the id component
     */
    public Component findById(int id) {
        return findChild(this, id);
    }

    /** Aliases of the child operations above. */
    public void add(Component c) {
        addChild(c);
    }

    public void insert(Component c, int index) {
        insertChild(c, index);
    }

    public void remove(Component c) {
        removeChild(c);
    }

    public void removeAt(int index) {
        removeChildAt(index);
    }

    public void removeAll() {
        clearChildren();
    }

    public Component getChildAt(int index) {
        return getChild(index);
    }

    public int getChildCount() {
        return size();
    }

    public Component getChildById(int id) {
        return findById(id);
    }

    public Component findChildById(int id) {
        return findById(id);
    }

    public Component findComponent(int id) {
        return findById(id);
    }
}
