/*
 * ComboBox whose selection popup is built on the first refreshStyle call with more than one item,
 * then reused. The popup holds a title bar, a radio group and a Done/Cancel bar. setModel must
 * receive a PreferenceLayoutValues before then, since every size is read from it by cast.
 * listWidget keeps the radio group: the Done listener copies its selection into selectedIndex,
 * while the Cancel listener and key code 29 restore the group to selectedIndex.
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.ComboBox;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

/**
 * The control for preference
 */
public class PreferencePage extends ComboBox implements PreferenceConstants
{
   protected SizedScreen model;
   protected String[] items;
   /**
    * Set only by createItemList; the listeners cast it to SingleSelectGroup.
    */
   protected DelayedWidget listWidget; // the list when the popup is opened

   public PreferencePage(int i, String text)
   {
      super(i, text);
   }


   @Override
   public void setSelectedIndex(int index)
   {
      // The index is always stored, but refresh runs only when there are items.
      selectedIndex = index;
      if( items != null && items.length > 0 )
      {
         refresh();
      }
   }

   protected void setModel( SizedScreen theModel )
   {
      model = theModel;
   }

   protected void setItems(String[] theItems)
   {
      items = theItems;
   }

   @Override
   protected TextItemWidget getItem(int index)
   {
      TextItemWidget item = WidgetFactory.getInstance().createTextItemWidget(index);
      // index must lie within items.
      item.setText2(items[index]);
      return item;
   }

   @Override
   protected void refreshStyle()
   {
      // Zero or one item shows nothing. The popup is created once, so later setItems calls do not
      // rebuild its list.
      if( items != null && items.length > 1 )
      {
         if( popup == null )
         {
            popup = new PopupWidget(0);
            DelayedWidget parent = WidgetFactory.getInstance().createDelayedContainer(0, true, 1);
            parent.getTheme().put(-10000000, ((PreferenceLayoutValues)model).buttonWidth);
            popup.setChild(parent);
            // Key code 29 on the popup dismisses it and restores the group's previous selection.
            popup.setEventHandler(new DoneKeyListener(this));
            parent.addChild(createContentPanel());
            parent.addChild(createButtonBar());
         }

         popup.show();
      }
   }

   /**
    * Create the content panel for the preferences.
    * @return
    */
   protected DelayedWidget createContentPanel()
   {
      DelayedWidget panel = WidgetFactory.getInstance().createDelayedContainer(0, true, 3);
      panel.getTheme().put(-10000007, IconLoader.POPUP_PANEL_STYLE);
      panel.getTheme().put(-10000006, IconLoader.POPUP_PANEL_STYLE);
      panel.addChild(createTitleBar()); // add title
      panel.addChild(createItemList()); // add radio buttons
      panel.getTheme().put(-10000000, ((PreferenceLayoutValues)model).buttonWidth);
      // MinValueProvider resolves the panel height from the current items count each time the spec
      // is resolved.
      panel.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new MinValueProvider(this)));
      return panel;
   }

   /**
    * Create the radio button group.
    * @return
    */
   protected DelayedWidget createItemList()
   {
      // add radio buttons
      int N_ITEM = items != null ? items.length : 0;
      DelayedWidget buttonPane = WidgetFactory.getInstance().createDelayedContainer(0, true, 3);
      buttonPane.getTheme().put(-10000000, ((PreferenceLayoutValues)model).labelWidth);

      ToggleIconItem[] buttons = new ToggleIconItem[N_ITEM];
      for( int i = 0; i < N_ITEM; i++)
      {
         ToggleIconItem button = WidgetFactory.getInstance().createToggleIconItem(i, items[i], IconLoader.radioButtonFocused.get(), IconLoader.radioButtonUnfocused.get());
         button.setPeerEnabled(true);
         button.setFont(BaseStyle.getInstance().getGraphic(1002));
         button.getTheme().put(-10000000, ((PreferenceLayoutValues)model).labelWidth);
         button.getTheme().put(-10000001, ((PreferenceLayoutValues)model).fieldHeight);
         button.setSize(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
         // Position picks the style: the first item gets the top style and a border, the last gets
         // the last style with its border removed, and the rest get the middle style and a border.
         if( i == 0 )
         {
            button.getTheme().put(-10000006, IconLoader.FIRST_ITEM_STYLE);
            button.getTheme().put(-10000007, IconLoader.ITEM_BORDER_STYLE);
         }
         else if( i == N_ITEM - 1 )
         {
            button.getTheme().put(-10000006, IconLoader.LAST_ITEM_STYLE);
            button.getTheme().remove(-10000007);
         }
         else
         {
            button.getTheme().put(-10000006, IconLoader.MIDDLE_ITEM_STYLE);
            button.getTheme().put(-10000007, IconLoader.ITEM_BORDER_STYLE);
         }
         button.setOrientation(8);
         buttons[i] = button;
      }

      // The group shares this combo's id and starts on selectedIndex, so the popup opens on the
      // current choice.
      SingleSelectGroup content = WidgetFactory.getInstance().createSingleSelectGroup(id, buttons);
      content.select(selectedIndex);
      content.getTheme().put(-10000006, IconLoader.GROUP_STYLE);
      content.getTheme().put(-10000007, IconLoader.GROUP_STYLE);
      content.getTheme().put(-10000000, ((PreferenceLayoutValues)model).labelWidth);
      content.setBounds(1, 0, 1, 0);

      buttonPane.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ListSizeProvider(this, N_ITEM)));
      // Replaced each time the list is built, so the listeners always act on the latest group.
      listWidget = content;

      ContainerWidget rowWidget = WidgetFactory.getInstance().createScrollContainer(0, true);
      rowWidget.addChild(content);
      buttonPane.addChild(rowWidget);
      buttonPane.setBounds(0,0,0,((PreferenceLayoutValues)model).bottomPadding.getPixels());
      return buttonPane;
   }

   /**
    * Create the first row of popup window
    * @return
    */
   protected DelayedWidget createTitleBar()
   {
      // add title
      DelayedWidget titleBar = WidgetFactory.getInstance().createDelayedContainer(0, true, 3);
      titleBar.getTheme().put(-10000001, ((PreferenceLayoutValues)model).listHeight);
      TextWidget label = WidgetFactory.getInstance().createTextWidget(0, getText());
      label.setSize(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
      label.setFont(BaseStyle.getInstance().getGraphic(1024));
      label.setAlignment(3);
      MinSizeWidget spacer = WidgetFactory.getInstance().createMinSizeWidget(0);
      // The spacer takes 2/5 of listHeight minus the title baseline. With getMaxSize() 800,
      // listHeight is 64 plus the baseline, so the spacer is 64 * 2 / 5 = 25.
      spacer.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ListHeightProvider(this)));
      titleBar.addChild(spacer);
      titleBar.addChild(label);
      return titleBar;
   }

   /**
    * Create the bottom bar of the preference page.
    * @return
    */
   protected DelayedWidget createButtonBar()
   {
      DelayedWidget parent = WidgetFactory.getInstance().createDelayedContainer(0, false, 3);
      Theme theme = parent.getTheme();
      theme.put(-10000000, ((PreferenceLayoutValues)model).buttonWidth);
      theme.put(-10000001, ((PreferenceLayoutValues)model).totalHeight);
      theme.put(-10000007, IconLoader.BUTTON_BAR_STYLE);
      theme.put(-10000006, IconLoader.BUTTON_BAR_STYLE);

      // left/right button bar
      DelayedWidget buttonBar = WidgetFactory.getInstance().createDelayedContainer(0, false, 1);
      buttonBar.getTheme().put(-10000000, ((PreferenceLayoutValues)model).buttonWidth);

      Font font = BaseStyle.getInstance().getGraphic(1002);
      int fgColor = BaseStyle.getInstance().getColor(9);
      int bgColor = BaseStyle.getInstance().getColor(0);

      // the left button is the done button
      IconTextWidget leftButton = WidgetFactory.getInstance().createIconTextWidget(0, ResourceManager.getInstance().getStrings().lookupString(5001, "common"));
      leftButton.getTheme().put(-10000000, ((PreferenceLayoutValues)model).headerHeight);
      leftButton.getTheme().put(-10000001, ((PreferenceLayoutValues)model).footerHeight);
      Menu2 leftMenu = WidgetFactory.getInstance().createMenu();
      // The Done button carries menu id 1006004 and ItemSelectListener; the Cancel button below
      // carries 1001002 and ItemFocusListener.
      leftMenu.addItem("", 1006004);
      leftButton.setMenu(leftMenu, 1);
      leftButton.setFirstHandler(new ItemSelectListener(this));
      leftButton.setFont(font);
      leftButton.setSize(bgColor, fgColor);

      // the right button is the cancel button
      IconTextWidget rightButton = WidgetFactory.getInstance().createIconTextWidget(0, ResourceManager.getInstance().getStrings().lookupString(5003, "common"));
      rightButton.getTheme().put(-10000000, ((PreferenceLayoutValues)model).headerHeight);
      rightButton.getTheme().put(-10000001, ((PreferenceLayoutValues)model).footerHeight);
      Menu2 rightMenu = WidgetFactory.getInstance().createMenu();
      rightMenu.addItem("", 1001002);
      rightButton.setMenu(rightMenu, 1);
      rightButton.setFirstHandler(new ItemFocusListener(this));
      rightButton.setFont(font);
      rightButton.setSize(bgColor, fgColor);

      // the gap between left and right button
      MinSizeWidget spacer = WidgetFactory.getInstance().createMinSizeWidget(0);
      spacer.getTheme().put(-10000000, ((PreferenceLayoutValues)model).rowSpacing);

      buttonBar.addChild(leftButton);
      buttonBar.addChild(spacer);
      buttonBar.addChild(rightButton);

      // split the free height around the buttons into 2/5 and 3/5
      int totalSpace = (((PreferenceLayoutValues)model).totalHeight.getPixels() - leftButton.getCachedY()) / 5;
      // With totalHeight 95 and a cached y of 0, totalSpace is 19, giving 38 and 57; the remainder
      // of the division is dropped.
      parent.setBounds(0, totalSpace * 2, 0, totalSpace * 3);
      parent.addChild(buttonBar);
      return parent;
   }
}
