/*
 * Builds a row from three children (a label text, a value text with icons, and an arrow) and keeps
 * a selected index into parallel arrays of labels and integer values. setLabels and setValues must
 * agree in length once both are non-empty. setSelectedIndex pushes the matching label into the
 * label child, and indexOfValue maps a value back to its index. The two listener specs are only
 * stored here.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

public class ChoiceRowWidget extends DelayedWidget {

  public ChoiceRowWidget(int id) {
    super(id, false);

    int w = ScreenInfo.getWidth();
    int h = ScreenInfo.getHeight();

    // The label's left offset scales with the shorter screen side at 12 units per 480. A 480x800
    // screen gives 480 * 12 / 480 = 12, and a 320x480 one gives 320 * 12 / 480 = 8.
    w = (h > w ? w : h) * 12 / 480;
    labelWidget = new TextWidget(id, "");
    valueWidget = new IconTextWidget(id, "");
    arrowWidget = new MinSizeWidget(id);
    valueWidget.setBounds(0, 0, 0, 0);
    labelWidget.setBounds(w, 0, 0, 0);
    labelWidget.setPeerEnabled(true);
    addChild(labelWidget);
    addChild(arrowWidget);
    addChild(valueWidget);
  }

  public Theme getValueBounds() {
    return valueWidget.getTheme();
  }

  public Theme getArrowBounds() {
    return arrowWidget.getTheme();
  }

  public String getSelectedLabel() {
    String s = "";

    // An index at or past the end yields the empty string instead of throwing.
    if (selectedIndex < labels.length) {
      s = labels[selectedIndex];
    }

    return s;
  }

  public void setListeners(DimensionSpec left, DimensionSpec right) {
    leftListener = left;
    rightListener = right;
  }

  public void setLabelFont(Font f) {
    labelWidget.setFont(f);
  }

  public void setValueIcons(Image left, Image right) {
    valueWidget.setIcons(left, right, 17);
  }

  public void setLabels(String[] items) {
    // A null or empty array is ignored and the previous labels stay. The length check only runs
    // when values already holds entries, so either setter may be called first.
    if (items != null && items.length != 0) {
      if (values != null && values.length > 0) {
        if (values.length != items.length) {
          throw new RuntimeException("The array length of setItems() is not consistent with the setItemsValues()");
        }
      }

      labels = items;
    }
  }

  public void setValues(int[] values) {
    // Mirrors setLabels: null or empty input is ignored, and a length mismatch with non-empty
    // labels throws.
    if (values != null && values.length != 0) {
      if (labels != null && labels.length > 0) {
        if (labels.length != values.length) {
          throw new RuntimeException("The array length of setItems() is not consistent with the setItemsValues()");
        }
      }

      this.values = values;
    }
  }

  @Override
  public boolean handleEvent(UiEvent event) {
    boolean handled = false;

    return handled;
  }


  public void setLabelPosition(int left, int right) {
    if (labelWidget != null) {
      labelWidget.setColors(left, right);
    }
  }

  public Theme getLabelBounds() {
    return labelWidget.getTheme();
  }

  /**
   * Change the selected index.
   * 
   * @param index
   *          the index of the items
   * These values will not check validity.
   */
  public void setSelectedIndex(int index) {
    // The label child shows the label for the new index, or an empty text when the index is past
    // the end.
    selectedIndex = index;
    labelWidget.setText(getSelectedLabel());
  }

  public int indexOfValue(int value) {
    int r = 0;

    // Returns the first matching index. When no entry matches, the result stays 0, the same as a
    // match at the first slot.
    for (int i = 0; i < values.length; i++) {
      if (value == values[i]) {
        r = i;
        break;
      }
    }

    return r;
  }

  protected String[] labels;
  protected int[] values;

  protected int selectedIndex;
  protected DimensionSpec leftListener;
  protected DimensionSpec rightListener;
  protected TextWidget labelWidget;
  protected IconTextWidget valueWidget;
  protected MinSizeWidget arrowWidget;
}
