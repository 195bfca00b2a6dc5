/*
 * Used when widget views are enabled. It differs from NoopMaitaiView only in createWidget. For id
 * -2147445646, which is a state code in MaitaiEntry's actionTable, it returns a default scroll
 * panel with empty text, and any other id gets null. Commands, templates and focus are left
 * unhandled.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;

class WidgetMaitaiView extends CommandListScreen implements MaitaiKeys
{
   public WidgetMaitaiView(SizedScreen sizedScreen)
   {
      super(sizedScreen);
   }
   
   @Override
   protected PopupWidget createWidget(int widgetId)
   {
      PopupWidget widget = null;
      switch(widgetId)
      {
         case -2147445646:
            widget = findWidget(widgetId);         
            break;
      }
      return widget;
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
   
   /**
    * Asks WidgetFactory for the default scroll panel with no text; overriding it changes the panel
    * createWidget returns.
    */
   protected PopupWidget findWidget(int widgetId)
   {
      return WidgetFactory.getInstance().createDefaultScrollPanel(widgetId, "");
   }
}
