/*
 * A single-line text field backed by a peer: each setter stores its value and sends a numbered
 * command to the peer, while getText and the scroll offsets are read back from it. refreshStyle
 * loads the platform default font, sets the hint color and resets the bounds; applyStyle sends the
 * style plus extra commands chosen by mode. setItem keeps an item id and text so the localized
 * hint can be rebuilt after bounds change. paintBackground draws a canvas holder, a theme image or
 * a plain color, covering the scrolled area.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventType;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * A label is a single line text label.
 */
public class LabelWidget extends Component {
	
    /**
     * Sent first by applyStyle on every call.
     */
    protected int style;

    /**
     * Null until refreshStyle runs; the first constructor reads its size right after that call.
     */
    protected Font font;
    
    protected ActionListener actionListener;
    /**
     * Kept by setItem so onBoundsChanged can localize the same item again.
     */
    protected String itemText;
    
    protected String title;
    /**Item text*/
    protected String text;
    
    protected int itemId;
    /**
     * Both start at 0, so setting either color to 0 on a new label sends nothing to the peer.
     */
    protected int  hintTextColor, textColor;

    protected int mode;
    /**
     * Holds only positive values passed to setMaxLength.
     */
    protected int maxLength; 

    /**
     * Order matters: refreshStyle must set the font before its size is sent; an item of 0 or below
     * sends no item command.
     */
    public LabelWidget(int staticId, String title, String text, int item){
        super(staticId);
        this.title = title;
        setHint(text);
        refreshStyle();
        peer.invoke(10000001, new Object[]{Integer.valueOf(font.getSize())});
        if(item > 0){
            Integer[] args = {new Integer(item)};
            peer.invoke(10000018, args);
        }
    }
    /**
     * Constructor
     * 
     * @param staticId id
     * @param caption 
     * @param text 
     * @param mode display mode
     * @param maxLength the most characters the field takes
     */
    public LabelWidget(int staticId, String caption, String text, int maxLength, int mode){
        super(staticId);
        this.title = caption;
        setHint(text);
        // setMaxLength and setMode each reapply the style.
        setMaxLength(maxLength);
        setMode(mode);
        // A caption of only spaces trims to length 0 and is not set as text.
        if(caption != null && caption.trim().length() > 0) {
            setText(caption);
            peer.invoke(10000012, null);
        }
        setVisible(true);
        refreshStyle();
    }

    public int getMode(){
        return mode;
    }

    public void setHintTextColor(int color) {
        if (this.hintTextColor != color) {
            this.hintTextColor = color;
            peer.invoke(10000023, new Object[]{new Integer(color)});
        }
    }

    public void setTextColor(int color) {
        if (this.textColor != color) {
            this.textColor = color;
            peer.invoke(10000024, new Object[]{new Integer(color)});
        }
    }

    /**
     * Always sends the style first; mode 2 or 3 then resends the mode number with the same
     * command, so style 1 and mode 3 give 10000009(1) then 10000009(3); mode 4 instead sends
     * 10000011 with false, and any other mode sends only the style.
     */
    protected void applyStyle() {
        peer.invoke(10000009, new Object[]{new Integer(style)});
        switch(mode){
        case 2:
            peer.invoke(10000009, new Object[]{new Integer(2)});
            break;
        case 3:
            peer.invoke(10000009, new Object[]{new Integer(3)});
            break;
        case 4:
           peer.invoke(10000011, new Object[]{new Boolean(false)});
       default:
           break;
        }
    }

	/**
	 * Both scroll getters unbox the peer's reply, so the peer must answer these commands with an
	 * Integer.
	 */
	protected int getScrollY() {
		return ((Integer) peer.invoke(10000022, null)).intValue();
	}

	protected int getScrollX() {
		return ((Integer) peer.invoke(10000020, null)).intValue();
	}

	@Override
	protected void onFocusLost() {
        super.onFocusLost();
        peer.invoke(10000017, null);
    }

	@Override
	protected void onBoundsChanged() {
        super.onBoundsChanged();
        // Rebuilds the localized hint from the stored item after a bounds change; labels with no
        // item text skip it.
        if (itemText != null) {
            setItem(itemId, itemText);
        }
    }

	public void setHint(String text) {
        // The field is set even to null, but only non-null hints reach the peer.
        this.text = text;
        if (text != null) {
            peer.invoke(10000005, new Object[]{text});
        }
    }

	public void setText(String text) {
		// Costs one peer call to read the current text; equal or null text is not sent.
		if(text != null && !text.equals(getText())){
			 peer.invoke(10000007, new Object[]{text});
		}
    }

	public String getText() {
        // Reads the live text from the peer, not the text field that setHint fills.
        return (String) peer.invoke(10000003, null);
    }

	/**
	 * Set the item id and text; the shown text is localized from them.
	 * @param itemID
	 * @param text
	 */
	public void setItem(int itemID, String text) {
        // Both values are stored before the hint is sent so onBoundsChanged can repeat the call.
        itemId = itemID;
        itemText = text;
        setHint(localize(itemID, text));
    }

    protected void refreshStyle() {
    	Platform bridge = (Platform) GraphicsFactory.getInstance();
        this.font = bridge.getDefaultFont();
        // setHintTextColor sends this only if it differs from the current hintTextColor.
        setHintTextColor(-12303292);
        height = y = 0;
        // With a line height of 22, integer division makes x and width 5 while y and height stay
        // 0, so setBounds sends (5, 0, 5, 0).
        this.x = this.width = font.getLineHeight() / 4;
        setBounds(x, y, width, height);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Component fields are updated through super first, then the same four values go to the
        // peer.
        super.setBounds(x, y, width, height);
        peer.invoke(10000013, new Integer[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height)});
    }
    
	public void setMode(int mode){
		// The new mode takes effect only through applyStyle, which also resends the style.
		this.mode = mode;
		applyStyle();
	}
    public void setMaxLength(int maxLength){
		// Non-positive lengths keep the previous limit, but the style is reapplied anyway.
		if(maxLength > 0){
		    this.maxLength = maxLength;
		    peer.invoke(10000006, new Object[]{new Integer(maxLength)});
		}
		applyStyle();
	}

	public void setCursorVisible(boolean visible) {
	    peer.invoke(10000027, new Object[]{new Boolean(visible)});
	}
	/** A wrapped text runs over several lines; an unwrapped one stays on one. */
	public void setWrapped(boolean wrap) {
	    peer.invoke(10000014, new Object[]{Boolean.valueOf(!wrap)});
	}

	/** Opens the soft keyboard for typing into this field. */
	public void beginInput() {
	    peer.invoke(10000025, null);
	}

	public Font getFont() {
        return font;
    }
	
	public void sendMessage(boolean quickly, String message) {
        // Builds an event of kind 5 on this label with EventType 2 and hands it to dispatchEvent.
        UiEvent messageEvent = new UiEvent(5, this);
        EventType typeInfo = new EventType(2);
        messageEvent.setTypeInfo(typeInfo);
        dispatchEvent(messageEvent);
    }

	@Override
	protected void paintContent(Graphics graphics) {		
	}

    public void setListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setVisible(boolean visible) {
        peer.invoke(10000014, new Object[]{new Boolean(visible)});
    }
    
    public void setFont(Font font) {
        // A null font is ignored and keeps the current one and its size on the peer.
        if (font == null){
            return;
        }
        this.font = font;
        peer.invoke(10000001, new Object[]{Integer.valueOf(font.getSize())});
    }

    @Override
    public void setBackgroundColor(int color){
        // The color goes only to the peer; super.setBackgroundColor is not called here.
        peer.invoke(10000021, new Object[]{new Integer(color)});
    }

    @Override
    protected void paintBackground(Graphics graphics){
        // Saved so the color branches can restore the graphics color after filling.
        int color = graphics.getColor();
        if(canvasHolder != null){
            // The area is set once, covering scroll offset plus size, so scrollX 30 and width 100
            // give a width of 130.
            if(canvasHolder.getArea() == null)
                canvasHolder.setArea(new Rect2(0, 0, 
                        getScrollX() + getWidthValue(), getScrollY() + getHeightValue()));
            canvasHolder.paint(graphics);
        }else if(theme != null){
        	DimensionSpec spec = null;
            // A theme picks spec -10000006 when focused and -10000007 otherwise; its image is
            // resized to this label and drawn at the scroll offset.
            if(isFocusedState())
                spec = theme.getSpec(-10000006);
            else
                spec = theme.getSpec(-10000007);
            if(spec != null){
                Image image = spec.getImage();
                if(image != null){
                    image.setWidth(getWidthValue());
                    image.setHeight(getHeightValue());
                    graphics.drawImage2(image,getScrollX(),getScrollY(), 20);
                }
            }else if(backgroundColor != 0){
                graphics.setColor(backgroundColor);
                graphics.fillRect(0, 0, getScrollX() + getWidthValue(), getScrollY() + getHeightValue());
                graphics.setColor(color);
            }
        }else if(backgroundColor != 0){
            graphics.setColor(backgroundColor);
            graphics.fillRect(0, 0, getScrollX() + getWidthValue(), getScrollY() + getHeightValue());
            graphics.setColor(color);
        }
    }
}
