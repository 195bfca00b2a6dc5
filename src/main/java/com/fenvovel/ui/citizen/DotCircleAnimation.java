/*
 * Draws a ring of filled dots whose colors and sizes fade behind a moving head index. Geometry is
 * built lazily in paintContent: the center and radius come from the widget size, then refreshStyle
 * builds sizes, positions and colors in that order. Gaining focus schedules refreshes at an
 * interval of 130, onDismiss advances the head and repaints, and losing focus or setRunning(false)
 * unschedules. layoutContent and onScrolled zero the center so the next paint recomputes it.
 * Compact mode uses 8 small dots, otherwise 12 larger ones.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.graphics.ColorUtil;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.frogui.widget.FrogWidget;

public class DotCircleAnimation extends FrogWidget {
  protected int[] colors;
  protected int[] dotSizes;
  /**
   * color holds only the RGB part; initColors ORs an alpha byte into its top bits. The constructor
   * replaces the default with a style color.
   */
  protected int centerX, centerY, radius, margin, color = 0x3AA5DC;
  /**
   * True until the head first passes the last dot. While true, dots ahead of the head get the
   * faintest color instead of a trailing one.
   */
  protected boolean wrapAround = true;
  protected boolean running = true;
  protected boolean compact = false;
  protected int[][] positions;

  /**
   * Change the running state of this widget.
   * <p>
   * If the running state is false, the widget is unscheduled and its layout is cleared.
   * 
   * @param b
   *          the flag whether the widget is running.
   */
  public void setRunning(boolean b) {
    running = b;

    if (!b) {
      RefreshScheduler.getInstance().unschedule(this);
      // Clearing the layout drops positions, colors, center and radius, so a restart rebuilds the
      // geometry from the current size. dotSizes is kept.
      layoutContent();
    }
  }

  public DotCircleAnimation(int id, boolean compact) {
    super(id);
    this.compact = compact;
    color = BaseStyle.getInstance().getColor(35);
  }

  @Override
  public void layoutContent() {
    positions = null;
    colors = null;
    centerX = 0;
    centerY = 0;
    position = 0;
    radius = 0;
  }

  @Override
  protected void onFocusGained() {
    RefreshScheduler.getInstance().scheduleEvery(this, 130);
  }

  @Override
  protected void onFocusLost() {
    RefreshScheduler.getInstance().unschedule(this);
  }

  @Override
  protected void scheduleRefresh() {
    // Intentionally left empty.
  }

  /**
   * Gets the color of a dot.
   * 
   * @param use
   *          The current position.
   * @param max
   *          The dot index.
   * @param i
   *          The dot count.
   */
  protected int alphaAt(int use, int max, int i) {
    int a = 0;

    if (colors == null) {
      refreshStyle();
    }

    int last = colors[colors.length - 1];
    // a is how many steps the dot trails the head. With count 12, head 2 and dot 5, a is -3. Once
    // wrapAround is false this becomes 9 and selects colors[9], alpha 202 - 9 * 15 = 67. Before
    // that, the negative offset falls to the last, faintest color.
    a = use - max;

    if (a < 0 && !wrapAround) {
      a += i;
    }

    a = (a >= 0 && a < colors.length) ? (colors[a]) : last;

    return a;
  }

  /**
   * Set the margin subtracted from the radius of the animation.
   * 
   * @param m
   *          Margin.
   */
  public void setMargin(int m) {
    margin = m;
  }

  /**
   * Paints the animation of this widget.
   */
  @Override
  protected void paintContent(Graphics g) {
    if (!running) {
      return;
    }

    // A zero center marks the geometry as stale, and a non-positive width or height falls back to
    // the cached size. For a 100x60 widget with margin 4, non-compact: center (50, 30), radius 30,
    // then 26 after the margin, and refreshStyle subtracts the head size 11, leaving 15.
    if (centerX == 0 || centerY == 0) {
      int ww = getWidthValue();
      ww = ww > 0 ? ww : getCachedX();
      int hh = getHeightValue();
      hh = hh > 0 ? hh : getCachedY();

      centerX = ww / 2;
      centerY = hh / 2;

      if (radius <= 0) {
        radius = hh < ww ? hh / 2 : ww / 2;
      }

      radius -= margin;
      refreshStyle();
    }

    // Anti-aliasing is switched on for round dots, and the previous setting is restored at the
    // end.
    boolean wasAA = g.isAntiAlias();
    g.setAntiAlias(true);

    if (positions != null) {
      // A failure while painting the dots is logged rather than thrown, and anti-aliasing is still
      // restored afterwards.
      try {
        int i, count = positions.length;
        int a = 0;

        if (count > 0) {
          for (i = 0; i < count; i++) {
            a = alphaAt(position, i, count);
            g.setARGB(ColorUtil.alpha(a), ColorUtil.red(a), ColorUtil.green(a), ColorUtil.blue(a));
            a = sizeAt(position, i, count);
            g.fillCircle(positions[i][0], positions[i][1], a);
          }
        }
      }
      catch (Throwable t) {
        Logger.log(getClass().getName(), t);
      }
    }

    g.setAntiAlias(wasAA);
  }

  protected int sizeAt(int use, int max, int i) {
    int a = 0;

    if (dotSizes == null) {
      refreshStyle();
    }

    int last = dotSizes[dotSizes.length - 1];
    // Unlike alphaAt, a negative offset always wraps by the dot count. Non-compact sizes give the
    // head 11 and the next three trailing dots 10, 9 and 8; every further dot takes the last size,
    // 8. Compact has one size, so every dot is 2.
    a = use - max;

    if (a < 0) {
      a += i;
    }

    a = a < dotSizes.length ? (dotSizes[a]) : last;

    return a;
  }

  public void setDotSizes(int[] dotSizes) {
    if (dotSizes != null && dotSizes.length > 0) {
      // Zero entries become 1 in the caller's own array, which is then kept as the field. Null or
      // empty input leaves the current sizes.
      for (int i = 0; i < dotSizes.length; i++) {
        if (dotSizes[i] == 0) {
          dotSizes[i] = 1;
        }
      }

      this.dotSizes = dotSizes;
    }
  }

  @Override
  public void onScrolled(int absX, int absY) {
    super.onScrolled(absX, absY);
    // Zeroing the center makes the next paint recompute center and radius.
    centerX = 0;
    centerY = 0;
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  /**
   * Initializes the dot sizes, positions and colors of this animation widget.
   */
  protected void refreshStyle() {
    // Sizes must exist first because the ring radius is reduced by the head dot's size. Positions
    // are then laid out from that reduced radius and the center.
    initDotSizes();
    radius -= dotSizes[0];
    initPositions();
    initColors();
  }

  protected void initDotSizes() {
    if (dotSizes == null) {
      if (compact) {
        dotSizes = new int[1];
        dotSizes[0] = 2;
      }
      else {
        dotSizes = new int[4];

        dotSizes[0] = 11;
        dotSizes[1] = 10;
        dotSizes[2] = 9;
        dotSizes[3] = 8;
      }
    }
  }

  protected void initColors() {
    if (colors == null) {
      if (compact) {
        colors = new int[8];
      }
      else {
        colors = new int[12];
      }

      // Alpha steps down evenly from 0xCA. Twelve colors use a step of 186 / 12 = 15, giving
      // alphas 202 down to 37; eight compact colors use 186 / 8 = 23, giving 202 down to 41.
      int r = 0xBA / colors.length;

      for (int i = 0; i < colors.length; i++) {
        colors[i] = ((0xCA - r * i) << 24) | color;
      }
    }
  }

  protected void initPositions() {
    if (positions == null) {
      if (compact) {
        positions = new int[8][2];
        // Eight points at 45-degree steps, starting at the top and going clockwise on screen. The
        // diagonal offset radius * sqrt(2) / 2 is computed in thousandths to stay in integers, so
        // radius 15 gives 21213 / 2000 = 10.
        int aa = (int) (Math.sqrt(2) * 1000 * radius);
        int bb = 2 * 1000;
        int cc = aa / bb;
        positions[0][0] = centerX;
        positions[0][1] = centerY - radius;

        positions[1][0] = centerX + cc;
        positions[1][1] = centerY - cc;

        positions[2][0] = centerX + radius;
        positions[2][1] = centerY;

        positions[3][0] = centerX + cc;
        positions[3][1] = centerY + cc;

        positions[4][0] = centerX;
        positions[4][1] = centerY + radius;

        positions[5][0] = centerX - cc;
        positions[5][1] = centerY + cc;

        positions[6][0] = centerX - radius;
        positions[6][1] = centerY;

        positions[7][0] = centerX - cc;
        positions[7][1] = centerY - cc;
      }
      else {
        positions = new int[12][2];
        // Twelve points at 30-degree steps from the top, clockwise. aa is radius / 2 and dd is
        // radius * sqrt(3) / 2, using the same thousandths trick, so radius 15 gives aa = 7 and dd
        // = 25980 / 2000 = 12.
        double sqrt = Math.sqrt(3);
        int aa = radius / 2;
        int bb = (int) (sqrt * 1000 * radius);
        int cc = 2 * 1000;
        int dd = bb / cc;
        positions[0][0] = centerX;
        positions[0][1] = centerY - radius;

        positions[1][0] = centerX + aa;
        positions[1][1] = centerY - dd;

        positions[2][0] = centerX + dd;
        positions[2][1] = centerY - aa;

        positions[3][0] = centerX + radius;
        positions[3][1] = centerY;

        positions[4][0] = centerX + dd;
        positions[4][1] = centerY + aa;

        positions[5][0] = centerX + aa;
        positions[5][1] = centerY + dd;

        positions[6][0] = centerX;
        positions[6][1] = centerY + radius;

        positions[7][0] = centerX - aa;
        positions[7][1] = centerY + dd;

        positions[8][0] = centerX - dd;
        positions[8][1] = centerY + aa;

        positions[9][0] = centerX - radius;
        positions[9][1] = centerY;

        positions[10][0] = centerX - dd;
        positions[10][1] = centerY - aa;

        positions[11][0] = centerX - aa;
        positions[11][1] = centerY - dd;
      }
    }
  }

  /**
   * Advances the animation to the next position and repaints.
   */
  @Override
  protected void onDismiss() {
    if (positions != null && positions.length > 0) {
      // When the head passes the last dot it returns to 0 and wrapAround is cleared for good. From
      // the second lap on, trailing colors wrap around the ring.
      position++;

      if (position >= positions.length) {
        wrapAround = false;
        position = 0;
      }

      refresh();
    }
  }

}
