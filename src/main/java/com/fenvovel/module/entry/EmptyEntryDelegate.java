/*
 * A CommandListScreen whose hooks all do nothing: no sender maps to an action (-1), no widget or
 * template is created (null), and commands and focus changes report false. The constructor only
 * passes its parent to the superclass.
 */
package com.fenvovel.module.entry;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EmptyEntryDelegate extends CommandListScreen implements EntryConstants {

  public EmptyEntryDelegate(SizedScreen parent) {
    super(parent);
  }

  @Override
  protected int resolveAction(int senderId, UiEvent evt) {
    return -1;
  }

  @Override
  protected PopupWidget createWidget(int id) {
    return null;
  }

  @Override
  protected boolean onCommand(int id, Screen g) {
    return false;
  }

  @Override
  protected boolean onViewFocused(int id, PopupWidget pw) {
    return false;
  }

  @Override
  protected Screen createTemplate(int id) {
    return null;
  }

}
