/*
 * Paints an icon-and-text option whose selected flag looks the same as focus. Selected or focused
 * options use focusColor, the primary icon and the -10000006 background, and the others use
 * normalColor, altIcon and -10000007. setSelected stores the flag and repaints, and
 * OptionGroupWidget uses it to keep one option in a group selected. paintContent places text and
 * icon according to the iconMode bits, clipping each text draw and resetting the graphics state
 * afterwards.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

public class SelectableOptionWidget extends IconTextWidget{
	
	private boolean selected;
	
	public SelectableOptionWidget(int id,String text){
		super(id,text);
	}
	
	@Override
	protected void paintContent(Graphics g){
		Image srcImage;
		if(!isFocusedState()&&!selected){
			g.setColor(normalColor);
			srcImage=altIcon;
		}else{
			g.setColor(focusColor);
			srcImage=icon;
		}
		g.setFont(font);
		// Without an icon, the text is centred in the span from x to getWidthValue()-width and
		// vertically in the height, never starting left of x or above y.
		if(srcImage==null){
			int yy=(getHeightValue()-font.getHeight())/2;
			if(yy<y)
				yy=y;
			int xx=(getWidthValue()-x-width-RichText.measureWidth(text,font,highlightFont))/2+x;
			if(xx<x){
				xx=x;
			}
			
			g.clipRect(xx,yy,getWidthValue()-x-width,getHeightValue());
			RichText.drawText(g,xx-scrollOffset,yy,text,font,highlightFont,
				getWidthValue()-x-width,!focused||!truncate);
			g.resetState();
			return;
		}
		int xx;
		int yy;
		
		// icon mode flags: 4 icon left of the text, 8 icon right of the text,
		// 0x10 icon above the text, 0x20 icon below the text; 1 centers the text
		if((iconMode&4)!=0){
				yy=(getHeightValue()-srcImage.getHeight())/2;
				if(yy<y)
					yy=y;
				g.drawImage2(srcImage,x,yy,20);
				xx=x+srcImage.getWidth()+iconGap;
				
				// Centring uses the span after the icon: a value of 200 with x 4, the width field
				// 4, an icon 24 wide and a gap of 6 gives xDelta 162, so 80-pixel text starts at
				// (162-80)/2+34 = 75, never left of 34.
				if((iconMode&1)!=0){
				    int xDelta=getWidthValue()-x-srcImage.getWidth()-iconGap-width;
	                xx=(xDelta-RichText.measureWidth(text,font,highlightFont))/2+srcImage.getWidth()+iconGap+x;
	                if(xx<srcImage.getWidth()+iconGap+x){
	                    xx=srcImage.getWidth()+iconGap+x;
	                }
				}
                yy=((getHeightValue()-font.getHeight())/2) ;
				g.clipRect(xx,yy,getWidthValue()-srcImage.getWidth()-x-width-iconGap,getHeightValue());
                RichText.drawText(g,xx-scrollOffset,yy,text,font,highlightFont,
                    getWidthValue()-srcImage.getWidth()-x-width-iconGap,!focused||!truncate||!selected);
                g.resetState();
		}else if((iconMode&8)!=0){
			// Text is painted first, starting at x, and the icon after it at the right end,
			// getWidthValue()-width minus the icon's width.
			xx=x;
			if((iconMode&1)!=0){
			    int xDelta=getWidthValue()-x-srcImage.getWidth()-iconGap-width;
                xx=(xDelta-RichText.measureWidth(text,font,highlightFont))/2+x;
                if(xx<x){
                    xx=x;
                }
			}
            yy=((getHeightValue()-font.getHeight())/2) ;
            
            g.clipRect(xx,yy,getWidthValue()-srcImage.getWidth()-x-width-iconGap,getHeightValue());
            RichText.drawText(g,xx-scrollOffset,yy,text,font,highlightFont,getWidthValue()-srcImage.getWidth()-x-width-iconGap,!focused||!truncate||!selected);
            g.resetState();
			yy=(getHeightValue()-srcImage.getHeight())/2;
			if(yy<y)
				yy=y;
			g.drawImage2(srcImage,getWidthValue()-width-srcImage.getWidth(),yy,20);
			xx=getWidthValue()-width-srcImage.getWidth()-iconGap;
		}else if((iconMode&0x10)!=0){
			xx=(getWidthValue()-srcImage.getWidth())/2;
			
			// With text, the icon sits at y, centred across the width, and the text starts one
			// icon height plus iconGap below y; with no text, the icon is centred in the whole
			// area.
			if(text!=null){
				g.drawImage2(srcImage,xx,y,20);
			    xx=(getWidthValue()-RichText.measureWidth(text,font,highlightFont))/2;
			    if(xx<x){
			        xx=x;
			    }
			    yy=srcImage.getHeight()+y+iconGap;
				g.clipRect(xx,yy,getWidthValue()-x-width,getHeightValue());
				RichText.drawText(g,xx-scrollOffset,yy,text,font,highlightFont,
				    getWidthValue()-x-width,!focused||!truncate||!selected);
				g.resetState();
			} else {
				yy=y+(getHeightValue()-y-height-srcImage.getHeight())/2;
				if(yy<y)
					yy=y;
				xx=(getWidthValue()-srcImage.getWidth())/2;
				
				if(xx<x){
					xx=x;
				}
				g.drawImage2(srcImage,xx,yy,20);
			}
		}else if((iconMode&0x20)!=0){
			// Text sits at y, and the icon one font height plus iconGap below it.
			if(text!=null){
			    xx=(getWidthValue()-RichText.measureWidth(text,font,highlightFont))/2;
                if(xx<x){
                    xx=x;
                }
                yy=y;
                g.clipRect(xx,yy,getWidthValue()-x-width,getHeightValue());
                RichText.drawText(g,xx-scrollOffset,yy,text,font,highlightFont,
                    getWidthValue()-x-width,!focused||!truncate);
                g.resetState();
			    int srcYY=y+iconGap+font.getHeight();
			    g.drawImage2(srcImage,(getWidthValue()-srcImage.getWidth())/2,srcYY,
					20);
			} else {
				yy=y+(getHeightValue()-y-height-srcImage.getHeight())/2;
				if(yy<y)
					yy=y;
				xx=(getWidthValue()-srcImage.getWidth())/2;
				
				if(xx<x){
					xx=x;
				}
				g.drawImage2(srcImage,xx,yy,20);
			}
		}
	}
	
	public void setSelected(boolean selected){
		this.selected=selected;
		refresh();
	}
	
	@Override
	protected void paintBackground(Graphics g){
		int color=g.getColor();
		
		// A canvas holder takes priority and has its area set to the full bounds on first paint;
		// theme specs come next, then a plain colour fill.
		if(canvasHolder!=null){
			if(canvasHolder.getArea()==null){
					canvasHolder.setArea(new Rect2(0,0,getWidthValue(),
					getHeightValue()));
			}
			canvasHolder.paint(g);
		} else if(theme!=null){
			DimensionSpec localCanvas;
			if(isFocusedState()||selected){
				localCanvas=theme.getSpec(-10000006);
			}else{
				localCanvas=theme.getSpec(-10000007);
			}
			// A matching spec without an image paints nothing, and the colour fill is used only
			// when no spec is found.
			if(localCanvas!=null){
				Image bgImage=localCanvas.getImage();
				if(bgImage!=null){
					bgImage.setWidth(getWidthValue());
					bgImage.setHeight(getHeightValue());
					g.drawImage2(bgImage,0,0,20);
				}
			}else if(backgroundColor!=0){
				g.setColor(backgroundColor);
				g.fillRect(0,0,getWidthValue(),getHeightValue());
				g.setColor(color);
			}
		} else if(backgroundColor!=0){
			g.setColor(backgroundColor);
			g.fillRect(0,0,getWidthValue(),getHeightValue());
			g.setColor(color);
		}
	}
	
}
