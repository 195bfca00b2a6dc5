package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Painter;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * Abstract base of every UI element. Geometry, focus, theme lookups and event routing live here;
 * drawing specifics come from paintContent, and platform work is passed to the peer.
 */
public abstract class Component {
    // property cache
    protected int preferredWidth;
    protected int preferredHeight;
    /**
     * -1 means no value yet. getCachedX replaces it with the theme size whenever the theme has a
     * matching spec.
     */
    protected int cachedX = -1;
    protected int cachedY = -1;
    // common fields
    protected int id;
    protected Component parent;
    protected Object tag;
    protected String styleKey;
    protected Screen screen;
    protected Menu2[] menus;
    protected AnimationSource info;
    // event
    protected FocusListener focusListener;
    protected BoundsListener listener;
    public Painter canvasHolder;
    // peer
    public Peer peer;
    public int x;
    public int y;
    public int width;
    public int height;
    protected boolean focused;
    protected int scrollOffset;
    // refresh config
    protected int scrollStep = -1;
    protected boolean scrollReverse;
    // style properties
    public int backgroundColor = 0;
    public Theme theme;
    public EventHandler firstHandler;
    protected EventHandler secondHandler;
    protected EventHandler thirdHandler;
    protected EventHandler fourthHandler;

    /**
     * Constructor
     *
     * @param id component id
     */
    public Component(int id) {
        this(id, false);
    }

    /**
     * Constructor
     *
     * @param id          component id
     * @param createDelay if true, the peer is not created here and createPeer must be called later
     */
    public Component(int id, boolean createDelay) {
        this.id = id;
        this.menus = new Menu2[4];
        // With createDelay true the peer stays null. refresh, clearFlag, setViewEnabled,
        // getWidthValue and the other unchecked peer calls throw NullPointerException until
        // createPeer is called.
        if (!createDelay) {
            this.createPeer();
        }
        // Assumes the installed graphics factory is a Platform; any other factory type throws
        // ClassCastException. With no text provider, styleKey stays null, so the first paint after
        // a provider appears calls onBoundsChanged.
        TextProvider textProvider = ((Platform) GraphicsFactory
                .getInstance()).getTextProviderInstance();
        if (textProvider != null) {
            this.styleKey = textProvider.getLanguage();
        }
    }

    /**
     * If the language of the text provider changed since the last check, remember the new one and notify the
     * component.
     */
    private final void refreshStyle() {
        TextProvider textProvider = ((Platform) GraphicsFactory
                .getInstance()).getTextProviderInstance();
        // Runs on every paint, so a language switch is picked up on the next paint. getLanguage
        // must not return null here.
        if (textProvider != null && !textProvider.getLanguage()
                .equals(this.styleKey)) {
            this.styleKey = textProvider.getLanguage();
            onBoundsChanged();
        }
    }

    /**
     * Get the parent component.
     *
     * @return the parent
     */
    public final Component getParent() {
        return this.parent;
    }

    /**
     * Find screen.
     *
     * @return the Screen object
     */
    public final Screen findScreen() {
        // A screen set on this component wins over any ancestor's. Returns null when no component
        // up the parent chain has one.
        if (this.screen != null) {
            return this.screen;
        }
        return this.parent == null ? null : this.parent.findScreen();
    }

    /**
     * Send the clear-flag action to the peer.
     */
    public final void clearFlag() {
        this.peer.invoke(-10000002, null);
    }

    /**
     * Get the associated animation source
     *
     * @return the source
     */
    public AnimationSource getInfo() {
        return this.info;
    }

    /**
     * Get x of this component relative to its parent component.
     *
     * @return x
     */
    public final int getX() {
        return this.x;
    }

    /**
     * Get the width of this component.
     *
     * @return width
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Get y of this component relative to its parent component.
     *
     * @return y
     */
    public final int getY() {
        return this.y;
    }

    /**
     * Get the height of this component.
     *
     * @return height
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Get the tag of this component.
     *
     * @return the tag.
     */
    public final Object getTag() {
        return this.tag;
    }

    /**
     * Called when the language of the text provider changed.
     */
    protected void onBoundsChanged() {
    }

    /**
     * Reset animation states.
     */
    protected void resetState() {
        // Puts the scroll back at its unshifted start. scrollStep -1 makes the next cycle refresh
        // once before its pause.
        this.scrollReverse = false;
        this.scrollOffset = 0;
        this.scrollStep = -1;
    }

    /**
     * Called when the component gains focus.
     */
    protected void onFocusGained() {
    }

    /**
     * Called when the component loses focus.
     */
    protected void onFocusLost() {
    }

    /**
     * Schedule refresh this Component.
     */
    protected void scheduleRefresh() {
        // Only focused components animate. Losing focus stops the timer and snaps the scroll back.
        // Repeat calls while focused keep the first interval, because the scheduler ignores
        // components it already holds.
        if (this.focused) {
            RefreshScheduler.getInstance()
                    .scheduleEvery(this, getRefreshInterval());
        } else {
            RefreshScheduler.getInstance().unschedule(this);
            resetState();
        }
    }

    /**
     * Find strings by resource id.
     *
     * @param resId        resource id
     * @param defaultValue default value
     * @return localized string
     */
    public String localize(int resId, String defaultValue) {
        // Unlike the constructor, there is no null check: this throws when no text provider is
        // set.
        return ((Platform) GraphicsFactory.getInstance())
                .getTextProviderInstance().getString(resId, defaultValue);
    }

    /**
     * Lay out this component.
     *
     * @param x      the x
     * @param y      the y
     * @param width  the width
     * @param height the height
     */
    protected void onLayout(int x, int y, int width, int height) {
    }

    /**
     * Animate. Refresh this component to the next scrolling frame.
     *
     * @param innerWidth inner component's width
     * @param direction  whether scrolling is enabled
     */
    protected void scrollIfNeeded(int innerWidth, boolean direction) {
        if (direction) {
            // Room left to the right of this component inside its peer. Example: peer width 300, x
            // 20, width 200 gives 80.
            int extraWidth = (getWidthValue() - getX() - getWidth());
            if (extraWidth > 0 && innerWidth > extraWidth) {
                // At least six timer ticks pass before each sweep. At the default 200 ms interval
                // that is a pause of over a second at each end.
                if (this.scrollStep >= 6) {
                    if (!this.scrollReverse) {
                        // Moves 2 pixels per tick until offset plus room reaches the inner width,
                        // then pauses and reverses. Example: inner 120 and room 80 give 20 ticks
                        // to offset 40.
                        if ((innerWidth + 0) > (extraWidth + this.scrollOffset)) {
                            this.scrollOffset += 2;
                        } else {
                            this.scrollReverse = true;
                            this.scrollStep = 0;
                        }
                    } else if ((this.scrollOffset + 0) > 0) {
                        this.scrollOffset -= 2;
                    } else {
                        this.scrollReverse = false;
                        this.scrollStep = 0;
                    }
                    refresh();
                } else {
                    // Only the first tick of a fresh cycle redraws; the remaining pause ticks
                    // leave the frame as it is.
                    if (this.scrollStep == -1) {
                        refresh();
                    }
                    this.scrollStep++;
                }
            }
        }
    }

    /**
     * Set parent for this component.
     *
     * @param parent the parent
     */
    public final void setParent(Component parent) {
        this.parent = parent;
    }

    /**
     * Set a listener for bounds changing.
     *
     * @param listener the listener
     */
    public final void setListener(BoundsListener listener) {
        this.listener = listener;
    }

    public final void setSecondHandler(EventHandler handler) {
        this.secondHandler = handler;
    }

    /**
     * Set the menu of the given type.
     *
     * @param menu the menu
     * @param type the type
     */
    public void setMenu(Menu2 menu, int type) {
        // Negative types pass this check and then throw ArrayIndexOutOfBoundsException from the
        // array access.
        if (type >= this.menus.length) {
            throw new IllegalArgumentException("the menu type is wrong.");
        }
        this.menus[type] = menu;
    }

    /** The same as setMenu. */
    public void setContextMenu(Menu2 menu, int type) {
        setMenu(menu, type);
    }

    /** The same as setMenu. */
    public void setCommands(Menu2 menu, int type) {
        setMenu(menu, type);
    }

    /**
     * Set the related screen.
     *
     * @param screen a related screen object
     */
    public final void setScreen(Screen screen) {
        this.screen = screen;
    }

    /**
     * Use graphics to paint around. A sub type need implement this method to paint special contents.
     *
     * @param g graphics
     */
    protected abstract void paintContent(Graphics g);

    /**
     * Set the tag of this component.
     *
     * @param tag the tag.
     */
    public final void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Handle events. A sub type may override this method to handle special actions and return true if the event is
     * consumed.
     *
     * @param event event
     * @return true if it's consumed
     */
    protected boolean handleEvent(UiEvent event) {
        return false;
    }

    /**
     * Called when the component is scrolled.
     *
     * @param offset the offset
     * @param top    the top
     */
    public void onScrolled(int offset, int top) {
    }

    /**
     * Sets animation source.
     *
     * @param info the animation source
     */
    public void setInfo(AnimationSource info) {
        // Null clears the source without telling the peer. A non-null source needs both the UI
        // factory and the peer to exist.
        this.info = info;
        if (this.info != null) {
            this.info.setSurface(UiFactory.getInstance().createInfo(this.info));
            this.peer.invoke(-10000005, new Object[]{this.info});
        }
    }

    /**
     * Set the handler for events of type 3.
     *
     * @param handler the handler
     */
    public final void setThirdHandler(EventHandler handler) {
        this.thirdHandler = handler;
    }

    /**
     * Paint the background.
     *
     * @param g graphics
     */
    protected void paintBackground(Graphics g) {
        // Priority: the painter first, then the theme image for the current focus state, then the
        // plain background colour.
        int color = g.getColor();
        if (this.canvasHolder != null) {
            Rect2 area = this.canvasHolder.getArea();
            // A painter without its own area paints over the whole peer size. The original area,
            // even null, is put back afterwards, so the next paint sizes it again.
            if (area == null) {
                this.canvasHolder
                        .setArea(new Rect2(0, 0, getWidthValue(), getHeightValue()));
            }
            this.canvasHolder.paint(g);
            this.canvasHolder.setArea(area);
        } else if (this.theme != null) {
            DimensionSpec spec = null;
            if (this.isFocusedState()) {
                spec = this.theme.getSpec(-10000006);
            } else {
                spec = this.theme.getSpec(-10000007);
            }
            if (spec != null) {
                Image image = spec.getImage();
                if (image != null) {
                    image.setWidth(getWidthValue());
                    image.setHeight(getHeightValue());
                    g.drawImage2(image, 0, 0, 20);
                }
            } else if (this.backgroundColor != 0) {
                g.setColor(this.backgroundColor);
                g.fillRect(0, 0, getWidthValue(), getHeightValue());
                // Restores the caller's colour so the content paint that follows is unaffected.
                g.setColor(color);
            }
        } else if (this.backgroundColor != 0) {
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, getWidthValue(), getHeightValue());
            g.setColor(color);
        }
    }

    /**
     * Dispatch an event along the parents.
     *
     * @param event event
     * @return true if the event is consumed
     */
    public final boolean dispatchEvent(UiEvent event) {
        // Order: the component's own handleEvent, then the handler for types 1 to 4, then the
        // parent chain. A type 5 event with type-info value 1 counts as consumed.
        boolean consumed = handleEvent(event);
        if (!consumed) {
            switch (event.getType()) {
                case 1:
                    consumed = this.firstHandler == null ? false : this.firstHandler.handleEvent(event);
                    break;
                case 2:
                    consumed = this.secondHandler == null ? false : this.secondHandler.handleEvent(event);
                    break;
                case 3:
                    consumed = this.thirdHandler == null ? false : this.thirdHandler.handleEvent(event);
                    break;
                case 4:
                    consumed = this.fourthHandler == null ? false : this.fourthHandler.handleEvent(event);
                    break;
                case 5:
                    // refresh timer event
                    switch (event.getTypeInfo().getValue()) {
                        case 1:
                            consumed = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Type 5 timer events never bubble. Other unconsumed events recurse up the parents, and
        // each parent runs its own handleEvent and typed handler in turn.
        return (!consumed && event.getType() != 5 && this.parent != null) ?
                this.parent.dispatchEvent(event) :
                consumed;
    }

    /**
     * Gets menu.
     *
     * @param type the type
     * @return the menu
     */
    public Menu2 getMenu(int type) {
        // Negative types throw ArrayIndexOutOfBoundsException rather than
        // IllegalArgumentException.
        if (type >= this.menus.length) {
            throw new IllegalArgumentException("the menu type is wrong.");
        }
        return this.menus[type];
    }

    /**
     * Reset animation states and lay out again.
     *
     * @param x      the x
     * @param y      the y
     * @param width  the width
     * @param height the height
     */
    public final void relayout(int x, int y, int width, int height) {
        // Scroll state is reset before layout, so the new bounds start from an unshifted frame.
        resetState();
        onLayout(x, y, width, height);
    }

    /**
     * Set the handler for events of type 1.
     *
     * @param handler the handler
     */
    public final void setFirstHandler(EventHandler handler) {
        this.firstHandler = handler;
    }

    /** The same as setFirstHandler: the handler hears this component's commands. */
    public void setCommandListener(EventHandler handler) {
        setFirstHandler(handler);
    }

    /** The same as setFirstHandler. */
    public void setEventHandler(EventHandler handler) {
        setFirstHandler(handler);
    }

    /**
     * Set the cached x.
     *
     * @param cachedX the cachedX
     */
    public final void setCachedX(int cachedX) {
        this.cachedX = cachedX;
    }

    /**
     * Set the bounds of this component. Negative values leave the corresponding bound unchanged.
     *
     * @param x      the x position
     * @param y      the y position
     * @param width  the width
     * @param height the height
     */
    public void setBounds(final int x, final int y, final int width, final int height) {
        // The comparison uses the raw arguments, so a negative "keep" value still counts as a
        // change. Example: setBounds(-1, 10, 100, 50) with x at 0 refreshes the peer even though x
        // stays 0.
        boolean peerNotify = this.x != x || this.width != width || this.y != y || this.height != height;
        if (x >= 0)
            this.x = x;
        if (width >= 0)
            this.width = width;
        if (y >= 0)
            this.y = y;
        if (height >= 0)
            this.height = height;
        if (peerNotify && this.getPeer() != null)
            this.getPeer().refreshPeer();
    }

    /**
     * Render contents.
     *
     * @param g graphics
     */
    public final void paint(Graphics g) {
        // Colour and font are saved because background, content and borders may change them. Both
        // are restored at the end so the caller's state survives.
        int color = g.getColor();
        Font font = g.getFont();
        // The language check runs first, so onBoundsChanged can adjust state before anything is
        // drawn.
        refreshStyle();
        paintBackground(g);
        paintContent(g);
        paintBorders(g);
        g.setColor(color);
        g.setFont(font);
    }

    /**
     * Set the cached y.
     *
     * @param cachedY the cachedY
     */
    public final void setCachedY(int cachedY) {
        this.cachedY = cachedY;
    }

    /**
     * Paint the borders of this Component defined by the theme.
     *
     * @param g the g
     */
    protected void paintBorders(Graphics g) {
        // Up to four theme borders are drawn in order: top, bottom, left, right. An image with a
        // painter is resized along its edge; a plain image is drawn clipped into the edge strip.
        if (this.theme != null) {
            DimensionSpec spec = this.theme.getSpec(-10000008);
            if (spec != null) {
                Image img = spec.getImage();
                if (img != null) {
                    if (img.getPainter() != null) {
                        img.setWidth(getWidthValue());
                        // Keeps the image's own thickness; only the length along the edge follows
                        // the peer.
                        img.setHeight(img.getHeight());
                        g.drawImage2(img, 0, 0, 20);
                    } else {
                        g.drawImageClipped(img, new Rect2(0, 0, img.getWidth(), img.getHeight()),
                                new Rect2(0, 0, getWidthValue(), img.getHeight()));
                    }
                }
            }
            spec = this.theme.getSpec(-10000009);
            if (spec != null) {
                Image img = spec.getImage();
                if (img != null) {
                    if (img.getPainter() != null) {
                        img.setWidth(getWidthValue());
                        img.setHeight(img.getHeight());
                        // Aligns the image's bottom with the peer's bottom. Example: peer height
                        // 50 with a 4-pixel image draws at y 46.
                        g.drawImage2(img, 0, (getHeightValue() - img.getHeight()), 20);
                    } else {
                        g.drawImageClipped(img, new Rect2(0, 0, img.getWidth(), img.getHeight()),
                                new Rect2(0, (getHeightValue() - img.getHeight()), getWidthValue(), getHeightValue()));
                    }
                }
            }
            spec = this.theme.getSpec(-10000010);
            if (spec != null) {
                Image img = spec.getImage();
                if (img != null) {
                    if (img.getPainter() != null) {
                        img.setWidth(img.getWidth());
                        img.setHeight(getHeightValue());
                        g.drawImage2(img, 0, 0, 20);
                    } else {
                        g.drawImageClipped(img, new Rect2(0, 0, img.getWidth(), img.getHeight()),
                                new Rect2(0, 0, img.getWidth(), getHeightValue()));
                    }
                }
            }
            spec = this.theme.getSpec(-10000011);
            if (spec != null) {
                Image img = spec.getImage();
                if (img != null) {
                    if (img.getPainter() != null) {
                        img.setWidth(img.getWidth());
                        img.setHeight(getHeightValue());
                        // Aligns the image's right side with the peer's right side, at x = peer
                        // width minus image width.
                        g.drawImage2(img, (getWidthValue() - img.getWidth()), 0, 20);
                    } else {
                        g.drawImageClipped(img, new Rect2(0, 0, img.getWidth(), img.getHeight()),
                                new Rect2((getWidthValue() - img.getWidth()), 0, img.getWidth(), getHeightValue()));
                    }
                }
            }
        }
    }

    /**
     * Set background color.
     *
     * @param bk background color
     */
    public void setBackgroundColor(int bk) {
        // A refresh is requested only when the colour actually changes.
        if (this.backgroundColor != bk) {
            refresh();
        }
        this.backgroundColor = bk;
    }

    /**
     * Set component id that can be used to be found by a command.
     *
     * @param id component id
     */
    public void setId(int id) {
        this.id = id;
        // Sends the same peer action that createPeer sends after creation. Nothing is sent while
        // no peer exists.
        if (this.peer != null) {
            this.peer.invoke(-10000006, null);
        }
    }

    /**
     * Call onFocusGained or onFocusLost depending on the given state.
     *
     * @param focused it's focused
     */
    public final void updateFocus(boolean focused) {
        // Only calls the callbacks. It does not change the focused flag or refresh scheduling;
        // setFocused does that.
        if (focused) {
            onFocusGained();
        } else {
            onFocusLost();
        }
    }

    /**
     * Sets focused. If the focus changed, refresh scheduling will update.
     *
     * @param f the focused
     */
    public final void setFocused(boolean f) {
        // An unchanged value does nothing, so scheduling and onFocusChanged run once per real
        // change.
        if (this.focused != f) {
            this.focused = f;
            scheduleRefresh();
            onFocusChanged(f);
        }
    }

    /**
     * Create peer of this component.
     */
    public final void createPeer() {
        // UiFactory's instance must be set first, or this throws NullPointerException.
        this.peer = UiFactory.getInstance().createPeer(this);
        this.peer.invoke(-10000006, null);
    }

    /**
     * Handle focus change of this component.
     *
     * @param focused component is focused
     */
    protected void onFocusChanged(boolean focused) {
    }

    /**
     * Get the peer of this component.
     *
     * @return peer
     */
    public final Peer getPeer() {
        return this.peer;
    }

    /**
     * Sets the visible status.
     *
     * @param fg the visibility
     */
    public final void setPeerVisible(boolean fg) {
        if (this.peer != null) {
            this.peer.setPeerShown(fg);
        }
    }

    /**
     * Get refresh interval in millisecond.
     *
     * @return interval time in millisecond
     */
    protected int getRefreshInterval() {
        // Must be at least 20 ms. Below that, RefreshScheduler.scheduleEvery throws, and the
        // exception surfaces from setFocused(true).
        return 200;
    }

    /**
     * Sets component to be enabled.
     *
     * @param t the enable
     */
    public final void setPeerEnabled(boolean t) {
        if (this.peer != null) {
            this.peer.setPeerEnabledFlag(t);
        }
    }

    /**
     * Gets theme, creating it if needed.
     *
     * @return the theme
     */
    public Theme getTheme() {
        // Created on first request. Once a theme exists, the cached and preferred size getters and
        // the painting code consult it.
        if (this.theme == null) {
            this.theme = new Theme();
        }
        return this.theme;
    }

    /* Other names callers use for the members above. */
    public void setVisible(boolean visible) {
        setPeerVisible(visible);
    }

    public boolean isVisible() {
        return isShown();
    }

    public void invalidate() {
        refresh();
    }

    public void repaint() {
        refresh();
    }

    /** Preferred width and height: the cached size. */
    public void setSize(int width, int height) {
        setCachedX(width);
        setCachedY(height);
    }

    /** Left, top, right and bottom padding; a negative value keeps the current one. */
    public void setPadding(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom);
    }

    public void setPadding(int padding) {
        setBounds(padding, padding, padding, padding);
    }

    public void setHorizontalInsets(int left, int right) {
        setBounds(left, -1, right, -1);
    }

    /** Enabled peers take focus. */
    public void setFocusable(boolean focusable) {
        setPeerEnabled(focusable);
    }

    /* The theme under the other names its callers use. */
    public Theme getResolvers() {
        return getTheme();
    }

    public Theme getStyle() {
        return getTheme();
    }

    public Theme getLayout() {
        return getTheme();
    }

    public Theme getAttributes() {
        return getTheme();
    }

    public Theme getProperties() {
        return getTheme();
    }

    public Theme getLayoutParams() {
        return getTheme();
    }

    public Theme getBindings() {
        return getTheme();
    }

    public Theme getLayoutConstraints() {
        return getTheme();
    }

    public Theme getActionMenu() {
        return getTheme();
    }

    /**
     * Enables or disables the peer's view.
     *
     * @param enabled whether the view is enabled
     */
    public final void setViewEnabled(boolean enabled) {
        this.peer.invoke(-10000003, new Object[]{new Boolean(enabled)});
    }

    /**
     * Get the cached x.
     *
     * @return the cachedX.
     */
    public final int getCachedX() {
        // A theme size overwrites the stored value on each call, replacing anything given to
        // setCachedX.
        if (this.theme != null) {
            DimensionSpec spec = this.theme.getSpec(-10000000);
            if (spec != null) {
                this.cachedX = spec.getSize();
            }
        }
        return (this.cachedX);
    }

    /**
     * Get the cached y.
     *
     * @return the cachedY.
     */
    public final int getCachedY() {
        if (this.theme != null) {
            DimensionSpec spec = this.theme.getSpec(-10000001);
            if (spec != null) {
                this.cachedY = spec.getSize();
            }
        }
        return (this.cachedY);
    }

    /**
     * Get preferred width.
     *
     * @return width
     */
    public final int getPreferredWidth() {
        if (this.theme != null) {
            DimensionSpec spec = this.theme.getSpec(-10000004);
            if (spec != null) {
                this.preferredWidth = spec.getSize();
            }
        }
        // A positive theme size wins; 0 or less falls back to the peer's preferred size.
        return this.preferredWidth > 0 ? this.preferredWidth : this.peer.getPeerPreferredWidth();
    }

    /**
     * Get preferred height.
     *
     * @return height
     */
    public final int getPreferredHeight() {
        if (this.theme != null) {
            DimensionSpec spec = this.theme.getSpec(-10000005);
            if (spec != null) {
                this.preferredHeight = spec.getSize();
            }
        }
        return this.preferredHeight > 0 ? this.preferredHeight : this.peer.getPeerPreferredHeight();
    }

    /**
     * Get the peer width.
     *
     * @return the peer width
     */
    public int getWidthValue() {
        // Painting uses the peer's size, which can differ from the width field set by setBounds.
        return this.peer.getPeerWidth();
    }

    /**
     * Get the peer height.
     *
     * @return the peer height
     */
    public int getHeightValue() {
        return this.peer.getPeerHeight();
    }

    /**
     * Is shown boolean.
     *
     * @return the boolean
     */
    public final boolean isShown() {
        return this.peer.isPeerShown();
    }

    public final FocusListener getFocusListener() {
        return this.focusListener;
    }

    /**
     * Get listener.
     *
     * @return listener
     */
    public final BoundsListener getListener() {
        return this.listener;
    }

    /**
     * Get event handler.
     *
     * @return handler
     */
    public final EventHandler getFirstHandler() {
        return this.firstHandler;
    }

    /**
     * Get component id.
     *
     * @return component id
     */
    public int getId() {
        return this.id;
    }

    /**
     * Asks the peer for focus.
     *
     * @return the peer's answer
     */
    public final boolean requestPeerFocus() {
        return this.peer.requestPeerFocus();
    }

    /**
     * Refresh.
     */
    public void refresh() {
        // Throws NullPointerException while peer creation is delayed.
        this.peer.refreshPeer();
    }

    /**
     * Checks if the component is focused.
     *
     * @return the result
     */
    public final boolean isFocusedState() {
        return this.focused;
    }
}
