/*
 * A view with no content: its overrides return null, -1 or false, so it builds no template or
 * widget, resolves no action and handles no command or focus change. RecentAddressesScreen uses it
 * when ScreenInfo.useNewLayout is false.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class RecentStubView extends CommandListScreen 
implements RecentConstants{

  public RecentStubView(SizedScreen sizedScreen) {
    super(sizedScreen);
  }

  @Override
  protected Screen createTemplate(int attribute) {
    return null;
  }

  @Override
  protected PopupWidget createWidget(int area) {
    return null;
  }

  @Override
  protected int resolveAction(int widgetId, UiEvent event) {
    return -1;
  }

  @Override
  protected boolean onCommand(int areaId, Screen screen) {
    return false;
  }

  @Override
  protected boolean onViewFocused(int areaId, PopupWidget widget) {
    return false;
  }

}
