/*
 * Shows a long list while creating only a window of item components, at most pageLimit of them,
 * inside the container DelayedWidget. Two MinSizeWidget markers stand in for the items above and
 * below the window. The markers and the container take their heights from theme DimensionSpecs,
 * which call back into resolveValue and markerOffset. Those heights are sums of item heights that
 * sumHeights and indexAt measure through the adapter and keep in sizeCache. setAdapter must run
 * first: it resets the state, fills the window, positions it and scrolls to the top. onSetBounds
 * and onLayout then move the window by recycling components from one end to the other.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.util.ValueCache;
import java.util.Hashtable;
import java.util.Vector;

/**
 * List widget that keeps only a window of item components, recycling them while scrolling, with
 * marker widgets above and below standing in for the items that are not created.
 */
public class ScrollableListWidget extends ContainerWidget implements BoundsListener, ValueProvider {

    /**
     * Identity keys, compared with == in markerOffset, that select which height a DimensionSpec
     * resolves to.
     */
    protected final static Object topMarker = new Object();

    protected final static Object bottomMarker = new Object();

    protected final static Object extentMarker = new Object();

    protected final static Object allMarker = new Object();

    /**
     * Template components keyed by the boxed getItemWidth value, so that measuring reuses one
     * component per key instead of creating one per index.
     */
    protected Hashtable cache;

    protected int visibleCount;

    protected int offset;

    protected int centerOffset;

    protected int firstIndex;

    /**
     * Measured height of each adapter index; a value of 0 or less means not yet measured. It is
     * rebuilt when the adapter count or the Platform getMaxCount value changes.
     */
    protected int[] sizeCache;

    /**
     * Last Platform getMaxCount value seen by sumHeights; a change discards every cached height.
     */
    protected int scale;

    protected MinSizeWidget topButton;

    protected MinSizeWidget bottomButton;

    protected ItemProvider adapter;

    protected int focusIndex = 0;

    /**
     * Upper bound on live item components. measureItem replaces it once the first item has a
     * height.
     */
    protected int pageLimit = 30;

    /**
     * Beyond this end index, sumHeights estimates heights instead of measuring every item.
     */
    protected int maxCache = 100;

    /**
     * Scroll position in pixels requested by scrollTo. It is re-sent on layout and on container
     * bounds changes until onSetBounds reports the same y.
     */
    protected int pendingScroll = 0;

    protected DelayedWidget container;

    protected Vector items;

    public ScrollableListWidget(int id) {
        super(id, true);
        container = new DelayedWidget(id, true);

        // we respond to this dimension constant
        container.getTheme().put(-10000001, new DimensionSpec(allMarker, this));
        // Registers for container bounds changes so that a pending scroll can be re-sent in
        // onBoundsChange.
        container.setListener((BoundsListener) this);
        addChild(container);

        items = new Vector();
    }

    public ItemProvider getAdapter() {
        return adapter;
    }

    protected void fillItems() {
        int count = adapter.getCount();
        Component c;
        // The loop condition rereads pageLimit on every pass, so the limit set by measureItem
        // after the first item also bounds this loop. Null views are skipped and don't count
        // toward the limit.
        for (int i = 0; items.size() < pageLimit && i < count; i++) {
            c = adapter.getItemView(i, null, this);
            if (c != null) {
                items.addElement(c);
                if (bottomButton != null) {
                    // When the bottom marker exists, items go just before it so that it stays the
                    // last child.
                    container.insert(c, container.getChildCount() - 1);
                } else {
                    container.add(c);
                }

                visibleCount = items.size();
                measureItem(c);
            }
        }
    }

    protected void computeCenterOffset() {
        int count = adapter.getCount();

        if (count == 0) {
            return;
        }

        if (count > pageLimit) {
            // Half of the items that are not covered by offset. For example, pageLimit 30 and
            // offset 6 give centerOffset 12.
            centerOffset = (pageLimit - offset) / 2;
        } else {
            centerOffset = (count - offset) / 2;
            if (centerOffset < 0) {
                centerOffset = 0;
            }
        }
    }

    protected void adjustWindow() {
        // focusIndex holds the y value from onSetBounds, so indexAt turns it from pixels into an
        // item index.
        int selected = focusIndex;
        computeCenterOffset();
        int start = indexAt(selected) - centerOffset;
        int count;
        if (start < 0) {
            start = 0;
        }

        count = adapter.getCount();
        if (count == 0) {
            return;
        }

        // Keeps a full window at the end of the list. For example, with 100 items, pageLimit 30
        // and a target index 90 with centerOffset 12, start 78 becomes 70.
        if (start + pageLimit > count) {
            start = count - pageLimit;
        }

        if (start < 0) {
            start = 0;
        }

        if (start != firstIndex) {
            int i;
            Component old, next;
            Vector reuse = items;
            if (start > firstIndex) {

                int less = start - firstIndex;
                int oldFirst = firstIndex;

                firstIndex = start;
                // The jump is larger than the window, so no old item stays. Every component is
                // recycled for indexes start through start+size-1.
                if (less > reuse.size()) {
                    count = reuse.size();
                    for (i = 0; i < count; i++) {
                        // take the first one and reuse
                        old = (Component) reuse.elementAt(0);
                        reuse.removeElementAt(0);
                        container.remove(old);
                        // add at the end
                        next = createItem(start + i, old);
                        reuse.addElement(next);
                        container.insert(next, container.getChildCount() - 1);
                    }
                } else {
                    for (i = 0; i < less; i++) {
                        old = (Component) reuse.elementAt(0);
                        reuse.removeElementAt(0);
                        container.remove(old);
                        // add at the end
                        next = createItem(visibleCount + oldFirst + i, old);
                        reuse.addElement(next);
                        container.insert(next, container.getChildCount() - 1);
                    }
                }
                // the markers' heights follow the window, so they measure again
                topButton.clearFlag();
                bottomButton.clearFlag();
            } else if (start < firstIndex) {
                int older = firstIndex - start;
                int oldFirst = firstIndex;
                firstIndex = start;
                // At most reuse.size() components move. Each is taken from the end and inserted at
                // 1, just after the top marker, for indexes start+objSize-1, start+objSize-2, ..., start.
                int objSize = count = older > reuse.size() ? reuse.size() : older;
                for (i = 0; i < objSize; i++) {
                    count = reuse.size() - 1;
                    old = (Component) reuse.elementAt(count);
                    reuse.removeElementAt(count);
                    container.remove(old);
                    // insert at first place after top marker
                    next = createItem(start + objSize - i - 1, old);
                    reuse.insertElementAt(next, 0);
                    container.insert(next, 1);
                }

                // the markers' heights follow the window, so they measure again
                topButton.clearFlag();
                bottomButton.clearFlag();
            }
        }
    }

    protected void reset() {
        firstIndex = 0;
        centerOffset = 0;

        if (cache != null) {
            cache.clear();
        }

        items.removeAllElements();
        // Also removes the marker widgets, which is why both references are cleared so that
        // measureItem will create them again.
        container.removeAll();
        visibleCount = 0;
        topButton = null;
        bottomButton = null;
        sizeCache = null;
        focusIndex = 0;
        focused = false;
    }

    protected Component createItem(int index, Component reuse) {
        return adapter.getItemView(index, reuse, this);
    }

    @Override
    public Object resolveValue(DimensionSpec spec) {
        // Called by the DimensionSpecs of the markers and the container. The spec key is one of
        // the marker objects.
        return ValueCache.boxInt(markerOffset(spec.getKey()));
    }

    public void scrollTo(int index) {
        int pixels = 0;
        if (index > 0) {
            // Pixel offset of index is the summed height of all items before it. It is capped so
            // that the scroll can't pass the container's height minus the visible height.
            pixels = sumHeights(0, index - 1);
            // protect from index > count
            if (container.getCachedY() - getHeightValue() < pixels) {
                pixels = container.getCachedY() - getHeightValue();
            }
        }

        if (pixels != 0) {
            // Stored so that a later layout, which may rebuild the content, can repeat the same
            // scroll.
            pendingScroll = pixels;
            notifyScroll(0, pixels);
        }

        Component c = container.getChildAt(index);
        if (c != null) {
            c.requestPeerFocus();
        }
    }

    @Override
    public void onLayout(int x, int y, int width, int pixels) {
        if (items == null || items.size() <= 0) {
            return;
        }

        // Sizes are measured again after a layout, because the width may have changed.
        sizeCache = null;
        // offset is the number of items that cover y pixels plus two. computeCenterOffset
        // subtracts it from the window size.
        offset = indexAt(y) + 2;
        centerOffset = (visibleCount - offset) / 2;
        if (centerOffset < 0) {
            centerOffset = 0;
        }

        adjustWindow();
        if (pendingScroll > 0) {
            notifyScroll(0, pendingScroll);
        }
    }

    @Override
    public void onBoundsChange(Component c, int x, int y, int width, int pixels) {
        // other components' bounds are ignored
        if (c == container && pendingScroll > 0) {
            notifyScroll(0, pendingScroll);
        }
    }

    public void setAdapter(ItemProvider adapter) {
        if (adapter != null) {
            reset();
            this.adapter = adapter;
            fillItems();
            adjustWindow();
            notifyScroll(0, 0);
        }
    }

    protected int indexAt(int pixels) {
        if (cache == null) {
            cache = new Hashtable();
        }

        // Holds one slot per adapter index. It is replaced, and all heights are lost, whenever the
        // count changes.
        if (sizeCache == null || sizeCache.length != adapter.getCount()) {
            sizeCache = new int[adapter.getCount()];
        }

        Integer key;
        int sum2 = 0;
        Component c;
        int i;
        for (i = 0; i < adapter.getCount(); i++) {
            if (sizeCache[i] <= 0) {
                key = ValueCache.boxInt(adapter.getItemWidth(i));
                // Unlike sumHeights, a view created here is not stored in cache.
                c = adapter.getItemView(i, (Component) cache.get(key), this);

                if (c == null) {
                    continue;
                }

                // Measures the item at the widget's width; its resulting cached y is used as the
                // item's height.
                c.onScrolled(getWidthValue(), 0);
                sizeCache[i] = c.getCachedY();
            }
            sum2 += sizeCache[i];
            // Returns the first index at which the running height reaches pixels. For example,
            // heights of 20 and pixels 50 give sums 20, 40, 60 and index 2. If the total never
            // reaches pixels, the result is the adapter count.
            if (sum2 >= pixels) {
                return i;
            }
        }

        return i;
    }

    protected int markerOffset(Object marker) {
        int r = 0;
        if (marker == topMarker) {
            // The top marker stands for every item before the window.
            r = sumHeights(0, firstIndex - 1);
        } else if (marker == bottomMarker) {
            // The bottom marker takes whatever height remains of the container after the top
            // marker and the window's items.
            r = container.getCachedY() - topButton.getCachedY()
                    - sumHeights(firstIndex, firstIndex + visibleCount - 1);
        } else if (marker == allMarker) {
            r = sumHeights(0, adapter.getCount() - 1);
        } else if (marker == extentMarker) {
            // extentMarker resolves to the container's current height value instead of to a sum.
            r = container.getHeightValue();
        }

        return r;
    }

    @Override
    public void onSetBounds(int x1, int y1, int width, int pixels) {
        // The requested scroll has been applied, so it is no longer re-sent.
        if (pendingScroll != 0 && pendingScroll == y1) {
            pendingScroll = 0;
        }

        // The reported y is kept in focusIndex. adjustWindow converts it to an item index through
        // indexAt.
        focusIndex = y1;
        adjustWindow();
    }

    protected int sumHeights(int start, int end) {
        if (start < 0 || end < 0 || end < start) {
            return 0;
        }

        int maxCount = ((Platform) Platform.getInstance()).getMaxCount();
        // A change in this Platform value invalidates every measured height.
        if (maxCount != scale) {
            scale = maxCount;
            sizeCache = null;
        }

        if (cache == null) {
            cache = new Hashtable();
        }

        if (sizeCache == null || sizeCache.length != adapter.getCount()) {
            sizeCache = new int[adapter.getCount()];
        }

        Integer key;
        int sum = 0, to;
        Component c;

        // For large end indexes, only the items up to the end of the current window are measured.
        if (end > maxCache) {
            to = firstIndex + visibleCount;
            if (to > end) {
                to = end;
            }
        } else {
            to = end;
        }

        // Stops at the array length, so an end past the adapter count sums only the existing
        // items.
        for (int i = start; i <= to && i < sizeCache.length; i++) {
            if (sizeCache[i] <= 0) {
                key = ValueCache.boxInt(adapter.getItemWidth(i));
                // The first view created for a width key becomes that key's template; later
                // indexes with the same key reuse it.
                if (cache.get(key) == null) {
                    c = adapter.getItemView(i, null, this);
                    if (c != null) {
                        cache.put(key, c);
                    }
                } else {
                    c = adapter.getItemView(i, (Component) cache.get(key), this);
                }

                if (c == null) {
                    continue;
                }

                c.onScrolled(getWidthValue(), 0);
                sizeCache[i] = c.getCachedY();
            }
            sum += sizeCache[i];
        }

        if (to != end) {
            // Scales the measured part to the whole range. For example, start 0, end 199 and 31
            // measured items totalling 620 pixels give 200*620/31 = 4000.
            sum = (end - start + 1) * sum / (to - start + 1);
        }

        return sum;
    }

    protected void measureItem(Component c) {
        Component first = (Component) items.elementAt(0);

        if (first.getCachedY() <= 0) {
            // measure the first item to compute the page size
            first.onScrolled(-1, -1);

            int size = first.getCachedY();
            if (size > 0) {
                int i = ((Platform) Platform.getInstance()).getDisplayCount();
                int j = ((Platform) Platform.getInstance()).getBackend();
                // Twice the number of items of this height that fit in the larger of the two
                // Platform values. For example, 800 and an item height of 40 give 40.
                pageLimit = (j > i ? j : i) / size * 2;

                if (pageLimit <= 0) {
                    pageLimit = 2;
                }
                maxCache = pageLimit * 2;
            }
        }

        // Markers exist only when the list has more items than the window can hold.
        if (adapter.getCount() > pageLimit) {
            Theme source = c.getTheme();

            // add top and bottom markers
            if (topButton == null) {
                topButton = new MinSizeWidget(-111);
                if (source != null) {
                    Theme model = new Theme();
                    model.put(-10000007, source.get(-10000007));
                    model.put(-10000006, source.get(-10000007));
                    // The marker's height resolves through resolveValue with topMarker, and its
                    // -10000000 entry with extentMarker.
                    model.put(-10000001, new DimensionSpec(topMarker, this));
                    model.put(-10000000, new DimensionSpec(extentMarker, this));
                    topButton.getTheme().putAll(model);
                }

                // At index 0, so adjustWindow can insert items at 1 and at getChildCount()-1
                // between the markers.
                container.insert(topButton, 0);
            }

            if (bottomButton == null) {
                bottomButton = new MinSizeWidget(-111);
                if (source != null) {
                    Theme model = new Theme();
                    model.put(-10000007, source.get(-10000007));
                    model.put(-10000006, source.get(-10000007));
                    model.put(-10000001, new DimensionSpec(bottomMarker, this));
                    model.put(-10000000, new DimensionSpec(extentMarker, this));
                    bottomButton.getTheme().putAll(model);
                }

                container.add(bottomButton);
            }
        }
    }

    protected void notifyScroll(int x, int y) {
        // Sends the scroll position to the peer as boxed x and y.
        peer.invoke(10000004,
                new Object[] {
                        ValueCache.boxInt(x), ValueCache.boxInt(y)
        });
    }
}
