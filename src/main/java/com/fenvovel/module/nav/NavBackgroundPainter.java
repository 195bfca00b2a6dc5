/*
 * Singleton painter for nav button backgrounds: it fills the whole component and can draw a
 * one-pixel right border, with colors chosen from the pressed and selected flags. The flags live
 * on the singleton, so one setPressed or setSelected call affects every component painted
 * afterwards. NavLoadingView also reads them to choose its second message line.
 */
package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;

public class NavBackgroundPainter {

	boolean pressed;
	boolean selected;
	private static NavBackgroundPainter instance = new NavBackgroundPainter();
	static int MODE_NORMAL = 0;
	static int MODE_SELECTED = 1;
	static int MODE_PRESSED = 2;
	
	/**
	 * Packed ARGB colors indexed by mode: normal 0, selected 1, pressed 2.
	 */
	int [] fillColors = {-14919820, -6750208, -8355712};
	int [] borderColors = {-14993337, -10092544, -10066330};

    private NavBackgroundPainter() {
    }

    public static NavBackgroundPainter getInstance() {
        return instance;
    }
    
	public void paintBackground(Graphics g, Component c, boolean rightBorder) {
		int width = c.getWidthValue();
		int height = c.getHeightValue(); 
		// Pressed wins over selected when both are set.
		int mode = MODE_NORMAL;
		if (pressed) {
			mode = MODE_PRESSED;
		} else if (selected) {
			mode = MODE_SELECTED;
		} 
		g.setColor(fillColors[mode]);
		g.fillRect(0, 0, width, height);
		if(rightBorder) {
			g.setColor(borderColors[mode]);
			// The border sits on the last pixel column, width-1.
			g.drawLine(width-1, 0, width-1, height-1);
		}
		
	}

	/**
	 * @param pressed the pressed to set
	 */
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
