/*
 * Paints a title icon centred horizontally near the top, with a localized caption centred in the
 * space beneath it. The caller's colour and font are restored afterwards.
 */
package com.fenvovel.module.nav;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;

public class TitleWidget extends Component{
	
	public TitleWidget(int id){
        super(id);        
    }
	
	/**
	 * Supplies the top spacing through its key-1 size, which scales with the screen's maximum
	 * size.
	 */
	SizeModel sizeModel = new SizeModel();
	
    @Override
    protected void paintContent(Graphics g){
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        int width = getWidthValue();
        int height = getHeightValue();
        int spacing = sizeModel.sizeItem.getInt();
        
        Image icon = IconLoader.TITLE_ICON.getImage();
        g.drawImage2(icon, width/2, spacing, 17);

        int color = BaseStyle.getInstance().getColor(0);
        Font font = BaseStyle.getInstance().getGraphic(43);       

        final String text = ResourceManager.getInstance().getStrings().getString(30058,"nav");
                
        int x = width/2;
        // This is the centre of the area under the icon: height 100, icon 40 and spacing 8 give 48
        // + (52 >> 1) = 74.
        int y = icon.getHeight()+spacing + ((height -icon.getHeight()-spacing) >> 1);

        g.setColor(color);
        g.setFont(font); 
        g.drawString(text, x, y,3);
        g.setColor(oldColor);
        g.setFont(oldFont);
    }    
}
