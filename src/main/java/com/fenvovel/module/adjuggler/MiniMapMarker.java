/*
 * Paints a framed component with optional top and bottom images shifted by an offset, and can host
 * one DotCircleAnimation, which it paints last. Attaching a view starts its animation and
 * schedules this component with RefreshScheduler every 130 units, and each event then triggers
 * refresh while a view is attached. dismiss stops the animation and the scheduling, while losing
 * focus only unschedules.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.DotCircleAnimation;

import java.util.Vector;

public class MiniMapMarker extends Component
{
  protected Vector items = new Vector();
  protected Vector overlays = new Vector();
  protected int offsetX = 0;
  protected int offsetY = 0;
  
  protected DotCircleAnimation attachedView = null;
  
  protected Image topImage = null;
  protected Image bottomImage = null;
  
  public MiniMapMarker(int id)
  {
    super(id);
  }
  
  /**
   * Swallows any exception from unscheduling so that losing focus never propagates it; the
   * attached animation keeps its running state.
   */
  @Override
  protected void onFocusLost()
  {
    super.onFocusLost();
    try
    {
      RefreshScheduler.getInstance().unschedule(this);
    }
    catch (Exception localException) {}
  }
  
  /**
   * Acts only while a view is attached, so repeated calls do nothing; afterwards attach accepts a
   * new view.
   */
  public void dismiss()
  {
    if (attachedView != null)
    {
      attachedView.setRunning(false);
      attachedView = null;
      RefreshScheduler.getInstance().unschedule(this);
    }
  }
  
  public void setOffset(int offsetX, int offsetY)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
  
  @Override
  protected void paintContent(Graphics g)
  {
    // Both images use the same offset origin, and the bottom image is drawn second, so it covers
    // the top image where the two overlap.
    int newX = x - offsetX;
    int newY = y - offsetY;
    if (topImage != null) {
      g.drawImage2(topImage, newX, newY, 20);
    }
    if (bottomImage != null) {
      g.drawImage2(bottomImage, newX, newY, 20);
    }
    drawFrame(g);
    drawAttached(g);
  }
  
  public void setTopImage(Image topImage)
  {
    this.topImage = topImage;
  }
  
  /**
   * Only the first view is taken; later calls are ignored until dismiss clears it.
   */
  public void attach(DotCircleAnimation view)
  {
    if (attachedView == null)
    {
      attachedView = view;
      attachedView.setRunning(true);
      attachedView.setVisible(true);
      RefreshScheduler.getInstance().scheduleEvery(this, 130);
    }
  }
  
  @Override
  protected boolean handleEvent(UiEvent e)
  {
    if (attachedView != null)
    {
      refresh();
      return true;
    }
    return false;
  }
  
  public void setBottomImage(Image bottomImage)
  {
    this.bottomImage = bottomImage;
  }
  
  /**
   * Uses the inherited cachedX and cachedY as the box width and height. The right and bottom edges
   * sit one pixel inside, at width - 1 and height - 1, while the left and top lines run the full
   * length.
   */
  protected void drawFrame(Graphics g)
  {
    int start_x = x;
    int start_y = y;
    int box_w = cachedX;
    int box_h = cachedY;
    g.setColor(-5066062);
    
    g.drawLine(start_x, start_y, start_x, start_y + box_h);
    g.drawLine(start_x, start_y, start_x + box_w, start_y);
    g.drawLine(start_x, start_y + box_h - 1, start_x + box_w - 1, 
        start_y + box_h - 1);
    g.drawLine(start_x + box_w - 1, start_y, start_x + box_w - 1, 
        start_y + box_h - 1);
  }
  
  protected void drawAttached(Graphics g)
  {
    if (attachedView != null) {
      attachedView.paint(g);
    }
  }
}
