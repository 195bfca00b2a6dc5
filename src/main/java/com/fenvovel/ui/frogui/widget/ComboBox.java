package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.frogui.text.RichText;

/**
 * ComboBox Widget.
 */
public class ComboBox extends TextWidget {
    /**
     * Popup list screen.
     */
    public PopupWidget popup;

    /** Combo box menu adapter. */
    protected ItemProvider adapter;

    /** Index of current selected item. */
    public int selectedIndex = 0;

    /** color of the item name when not focused */
    private int normalColor3 = -16777216;

    /** color of the item name when focused */
    private int selectedColor = -16777216;

    /** layout style. */
    private int displayMode =  1;

    /** Font for name of each item. */
    private Font font2 =  null;

    /**
     * Constructor.
     *
     * @param id Id of this component.
     * @param txt Text of this component.
     */
    public ComboBox(int id, String txt) {
        super(id, txt);
        setPeerEnabled(true);
        // Item names use the label font until setParent replaces font2.
        font2 = font;
    }

    /**
     * Gets selected index.
     *
     * @return Selected index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gets color by focus state.
     *
     * @param focus The widget's focused state.
     * @return Color according to the widget's focused state.
     */
    public int colorFor(boolean focus) {
        return focus ? selectedColor : normalColor3;
    }

    /**
     * Sets selected index.
     *
     * @param index Selected index.
     */
    public void setSelectedIndex(int index) {
        // The index is stored unchecked. Repainting is requested only once an adapter exists.
        this.selectedIndex = index;
        if (adapter != null) {
            refresh();
        }
    }

    /**
     * Sets the font for the item names.
     *
     * @param f New font.
     */
    public void setParent(Font f) {
        this.font2 = f;
    }


    /**
     * Paints content.
     *
     * @param g Graphics used for drawing.
     */
    @Override
    protected void paintContent(Graphics g) {
        g.setColor(pickColor(isFocusedState()));

        g.setFont(font);
        // getItem throws when no adapter is set, so painting requires one.
        TextItemWidget item = (TextItemWidget) getItem(selectedIndex);
        int y1 = 0;
        if (item != null) {
            switch (displayMode){
                case 1:
                    g.setColor(colorFor(isFocusedState()));
                    g.setFont(font2);
                    // Mode 1 splits the spare height into fifths. Example: cachedY 60 and
                    // baselines 20 and 15 give y1 5, so the item is drawn at 35 and the text at
                    // 10.
                    y1 = (getCachedY() - font.getBaseline() -
                            g.getFont().getBaseline() ) / 5;
                    g.drawString(item.getText(), x,
                            font.getBaseline() +(y1*3),
                            20);
                    // Restores the text color after the item name.
                    g.setColor(pickColor(isFocusedState()));
                    y1 = y1 * 2;
                    break;
                case 2:
                    // Mode 2 draws the item name at the right inset, vertically centered. Any
                    // other displayMode leaves y1 at 0.
                    g.drawString(item.getText(), getWidthValue()-width,
                            (getHeightValue() - font.getBaseline())/2,
                            24);
                    y1 = (getHeightValue() - highlightFont.getBaseline()) / 2;
                    break;
            }
        }
        g.setFont(highlightFont);
        RichText.drawText(g, x, y1, text,
                    font, highlightFont, -1, false);
    }

    /**
     * Handles events; an event of type 1 opens the popup list.
     *
     * @param evt Main event.
     * @return true if the event is handled, false otherwise.
     */
    @Override
    protected boolean handleEvent(UiEvent evt) {
        // Only type 1 is handled, and it opens the popup. All other events return false.
        switch (evt.getType()) {
            case 1: {
                refreshStyle();
                return true;
            }

        }
        return false;
    }

    /**
     * Request the component to calculate its preferred width and height.
     *
     */
    @Override
    public void onScrolled(int scrollX, int scrollY) {
        // Preferred width is twice the text width plus insets. Height is 1.5 baselines plus
        // insets, e.g. baseline 20 gives 30 + insets.
        cachedX = (RichText.measureWidth(text, font, highlightFont) << 1)
                + x + width;
        cachedY = font.getBaseline() + font.getBaseline() / 2 + y + height;
    }

    /**
     * Gets menu item by specified index.
     *
     * @param index Item's index.
     * @return Item with the specified index.
     */
    protected TextItemWidget getItem(int index) {
        if (adapter == null) {
            throw new RuntimeException("Should set comboBoxAdapter first");
        }
        // popup is null until the popup is first opened.
        Component component = adapter.getItemView(index, null, popup);
        // A null component also fails this check and throws.
        if(!(component instanceof TextItemWidget)){
           throw  new RuntimeException(
                    "FrogAdapter.getComponent should create class of FrogListItem or its subclass.");
        }
        return (TextItemWidget)component;
    }

    /**
     * Set the colors of the names of the items.
     * @param normalColor1 Color used in the focused state
     * @param focusedColor1 Color used in the unfocused state
     */
    public void setColors2(int normalColor1, int focusedColor1){
        selectedColor = normalColor1;
        normalColor3 = focusedColor1;
    }

    /**
     * Shows the popup list, creating it on first use.
     */
    protected void refreshStyle() {
        // The popup is built once, so later shows keep the list's own scroll position.
        if (popup == null) {
            popup = new PopupWidget(0);
            DelayedWidget delayLayer = new DelayedWidget(0, true);
            popup.setChild(delayLayer);

            ScrollableListWidget list = new ScrollableListWidget(0);
            list.setFirstHandler(new ComboPopupListener(this));
            // ComboAdapter wraps the item adapter so each item carries its index as id and the
            // 1000 command.
            list.setAdapter(new ComboAdapter(this));
            // adapter must be set here. Scrolling happens only for an in-range index.
            if (this.selectedIndex >= 0 &&
                    this.selectedIndex < this.adapter.getCount()) {
                list.scrollTo(this.selectedIndex);
            }
            delayLayer.clearChildren();
            delayLayer.addChild(list);
        }
        popup.show();
    }
}
