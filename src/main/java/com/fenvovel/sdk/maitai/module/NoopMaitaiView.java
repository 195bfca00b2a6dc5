/*
 * Adds nothing to the entry screen: it creates no widget or template, handles no command and
 * resolves every command and event to -1. MaitaiEntry uses it when widget views are disabled,
 * leaving the state table and model to drive the flow.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class NoopMaitaiView extends CommandListScreen implements MaitaiKeys
{
   public NoopMaitaiView(SizedScreen sizedScreen)
   {
      super(sizedScreen);
   }

   @Override
   protected PopupWidget createWidget(int widgetId)
   {
      switch(widgetId)
      {
         default:
            return null;
      }
   }

   @Override
   protected boolean onCommand(int command, Screen source)
   {
      switch(command)
      {
         default:
            return false;
      }
   }

   @Override
   protected Screen createTemplate(int templateId)
   {
      switch(templateId)
      {
         default:
            return null;
      }
   }

   @Override
   protected boolean onViewFocused(int widgetId, PopupWidget widget)
   {
      switch(widgetId)
      {
         default:
            return false;
      }
   }

   @Override
   protected int resolveAction(int command, UiEvent e)
   {
      return -1;
   }
}
