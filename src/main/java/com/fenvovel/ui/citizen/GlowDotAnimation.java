/*
 * Extends the dot ring with 16 slots, a faster refresh interval of 20, and a frame counter that
 * moves the head every second tick. Its paintContent only fills in center, radius and the style
 * arrays and draws nothing. The getters expose that state, including the full and dim colors built
 * alongside the color table. The position slots are allocated here but left at zero.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.graphics.Graphics;

public class GlowDotAnimation extends DotCircleAnimation {
  protected float rate = 10;
  protected int frame = 0;
  protected int fullAlpha, dimAlpha;

  public GlowDotAnimation(int id, boolean compact) {
    super(id, compact);
  }

  public int getCenterX() {
    return centerX;
  }

  public int getCenterY() {
    return centerY;
  }

  public int getFullAlpha() {
    return fullAlpha;
  }

  public int getDimAlpha() {
    return dimAlpha;
  }

  public float getRate() {
    return rate;
  }

  public int[][] getPositions() {
    return positions;
  }

  public int[] getDotSizes() {
    return dotSizes;
  }

  public int getRadius() {
    return radius;
  }

  public int getFrame() {
    return frame;
  }

  public int getIndex() {
    return position;
  }

  @Override
  protected void onFocusGained() {
    RefreshScheduler.getInstance().scheduleEvery(this, 20);
  }

  @Override
  public int alphaAt(int use, int max, int i) {
    int a = 0;

    if (colors == null) {
      refreshStyle();
    }

    int last = colors[colors.length - 1];
    a = use - max;

    if (a < 0 && !wrapAround) {
      a += i;
    }

    a = (a >= 0 && a < colors.length) ? (colors[a]) : last;

    return a;
  }

  @Override
  protected void paintContent(Graphics g) {
    if (!running) {
      return;
    }

    // Unlike the parent, refreshStyle runs only when no radius is set yet, and the margin is
    // subtracted after the head size rather than before.
    if (centerX == 0 || centerY == 0) {
      int ww = getWidthValue();
      ww = ww > 0 ? ww : getCachedX();
      int hh = getHeightValue();
      hh = hh > 0 ? hh : getCachedY();

      centerX = ww / 2;
      centerY = hh / 2;

      if (radius <= 0) {
        radius = hh < ww ? hh / 2 : ww / 2;
        refreshStyle();
      }

      radius -= margin;
    }
  }

  @Override
  public void setDotSizes(int[] dotSizes) {
    // Stored as given, without the parent's zero-to-one replacement. Null is accepted, and
    // initDotSizes then supplies the defaults.
    this.dotSizes = dotSizes;
  }

  @Override
  protected void initColors() {
    if (colors == null) {
      colors = new int[16];

      // The step is 0xA3 / 16 = 10, so alphas run from 163 down to 13. fullAlpha and dimAlpha are
      // whole ARGB colors with alpha 0xA3 and 0x1B.
      int r = 0xA3 / colors.length;

      for (int i = 0; i < colors.length; i++) {
        colors[i] = ((0xA3 - r * i) << 24) | color;
      }

      fullAlpha = (0xA3 << 24) | color;
      dimAlpha = (0x1B << 24) | color;
    }
  }

  @Override
  protected void initPositions() {
    if (positions == null) {
      positions = new int[16][2];
    }
  }

  @Override
  protected void onDismiss() {
    if (positions != null && positions.length > 0) {
      frame++;

      // The head moves on even frames only, so one lap of 16 slots takes 32 ticks. The stored
      // frame cycles from 0 to 35.
      if (frame % 2 == 0) {
        position++;
      }

      if (frame >= 36) {
        frame = 0;
      }

      if (position >= positions.length) {
        wrapAround = false;
        position = 0;
      }

      refresh();
    }
  }
}
