/*
 * Builds and drives an address search page (id 46002) and two list pages (46005 and 46006) that
 * are filled from vectors in the model. The search page is assembled in this order: header, two
 * mode buttons, search row, result list. Its AddressSearchList adapter is stored in the model
 * under activeSearchList so that later events can query it again. The mode kept under messageId74
 * (1 or 2) picks the input label, the highlighted button and the query type. The event hooks turn
 * list taps and menu codes into command ids, copy the input text or the mode into the model, and
 * refresh the button styles and results.
 */
package com.fenvovel.module.address;

import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

public class AddressScreen extends CommandListScreen implements AddressConstants {
   public AddressScreen(SizedScreen owner) {
      super(owner);
   }

   // Walks up the parents until the enclosing list widget is reached.
   private Component findListAncestor(Component component) {
      Component parent;
      for(parent = component.getParent(); !(parent instanceof ScrollableListWidget); parent = parent.getParent()) {
         ;
      }

      return parent;
   }

   /**
    * Builds a list page by adding a header row with the title, an empty content widget and the
    * item list to the page's secondary widget, in that order. Every row sends command 1047002,
    * which isHandledLocally turns into a selectedChoice index.
    */
   private Screen buildListPage(int screenId, String title, Vector items) {
      CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(screenId);
      DelayedWidget header = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
      page.getSecondaryWidget().addChild(header);
      header.setBackgroundColor(BaseStyle.getInstance().getColor(8));
      header.getTheme().setAction(-10000000, this.model2.primaryWidth);
      header.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).listTitleHeight);
      TextWidget titleLabel = WidgetFactory.getInstance().createLabel(0, title);
      titleLabel.setFont(BaseStyle.getInstance().getGraphic(1005));
      titleLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
      header.addChild(titleLabel);
      DelayedWidget content = WidgetFactory.getInstance().createWidget(0, true);
      page.getSecondaryWidget().addChild(content);
      page.getSecondaryWidget().addChild(this.createItemList(items, 1047002));
      return page;
   }

   private ScrollableListWidget createItemList(Vector items, int commandId) {
      ScrollableListWidget list = WidgetFactory.getInstance().createSpinner(0);
      list.setAdapter(new ItemListAdapter(this, items, commandId));
      return list;
   }

   /**
    * Mode 2 picks string 46014 or 46012, and every other mode picks 46013 or 46011; alternate
    * chooses the first of each pair. For example, mode 1 with alternate false looks up 46011 in
    * the "address" table.
    */
   private String getAddressLabel(int mode, boolean alternate) {
      return mode == 2 ? ResourceManager.getInstance().getStrings().lookupString(alternate ? 46014 : 46012, "address") : ResourceManager.getInstance().getStrings().lookupString(alternate ? 46013 : 46011, "address");
   }

   /**
    * Uses the target's id as the index into the adapter's visible items and copies that item's
    * data into the model. An index outside the list leaves the model untouched, so
    * selectedItemType keeps its earlier value and resolveAction then branches on that older value.
    */
   private void showSelectedItem(Component target, int index) {
      Component listWidget = this.findListAncestor(target);
      if (listWidget != null) {
         Vector items = ((AddressSearchList)((ScrollableListWidget)listWidget).getAdapter()).getVisibleItems();
         if (index < items.size() && index >= 0) {
            AddressSearchItem item = (AddressSearchItem)items.elementAt(index);
            // Stored before the switch so that resolveAction can choose its command from the same
            // type.
            this.model.putInt(selectedItemType, item.type);
            switch(item.type) {
            case 0:
               // Types 0 and 1 both store the postal value under valueTen; only the type stored
               // above tells them apart.
               this.model.put(valueTen, item.address.getPostal());
               break;
            case 1:
               this.model.put(valueTen, item.address.getPostal());
               break;
            case 2:
               // Type 2 and all later types go into searchText rather than valueTen. Type 2
               // stores displayText, while the others store raw text.
               this.model.put(searchText, item.displayText);
               break;
            default:
               this.model.put(searchText, item.text);
            }

         }
      }
   }

   /**
    * Adds a bar with two buttons, 10010 sending 1047005 and 10011 sending 1047006, separated by a
    * gap, and highlights the one that matches the mode under messageId74.
    */
   private void buildButtons(DelayedWidget container) {
      container.setBackgroundColor(BaseStyle.getInstance().getColor(10));
      DelayedWidget buttonBar = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
      buttonBar.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).toggleBarHeight);
      int textColor = BaseStyle.getInstance().getColor(0);
      IconTextWidget firstButton = this.createButton(10010, ResourceManager.getInstance().getStrings().lookupString(46006, "address"), textColor, 1047005);
      IconTextWidget secondButton = this.createButton(10011, ResourceManager.getInstance().getStrings().lookupString(46007, "address"), textColor, 1047006);
      MinSizeWidget gap = WidgetFactory.getInstance().createContainer(0);
      gap.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).toggleGapWidth);
      buttonBar.addChild(firstButton);
      buttonBar.addChild(gap);
      buttonBar.addChild(secondButton);
      int mode = this.model.getInt(messageId74);
      // An unset mode of -1 is replaced by 1 both locally and in the model; any other value is
      // kept as it is.
      if (mode == -1) {
         this.model.putInt(messageId74, 1);
         mode = 1;
      }

      // Mode 1 highlights the first button; every other mode, including 2, highlights the second.
      if (mode == 1) {
         secondButton.getTheme().setAction(-10000007, IconLoader.normalStyle);
         firstButton.getTheme().setAction(-10000007, IconLoader.selectedStyle);
      } else {
         firstButton.getTheme().setAction(-10000007, IconLoader.normalStyle);
         secondButton.getTheme().setAction(-10000007, IconLoader.selectedStyle);
      }

      container.addChild(buttonBar);
   }

   private Screen createAddressPage(int screenId) {
      LocalizedStrings strings = ResourceManager.getInstance().getStrings();
      // When KEY_FROM_NAV is true the title is 46009, otherwise 46008, and the same flag is passed
      // to getAddressLabel for the input hint.
      boolean alternate = this.model.getBoolean(KEY_FROM_NAV);
      String title = alternate ? strings.lookupString(46009, "address") : strings.lookupString(46008, "address");
      CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(screenId);
      DelayedWidget header = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
      page.getSecondaryWidget().addChild(header);
      header.setBackgroundColor(BaseStyle.getInstance().getColor(8));
      header.getTheme().setAction(-10000000, this.model2.primaryWidth);
      header.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).addressTitleHeight);
      TextWidget titleLabel = WidgetFactory.getInstance().createLabel(0, title);
      titleLabel.setFont(BaseStyle.getInstance().getGraphic(1005));
      titleLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
      header.addChild(titleLabel);
      DelayedWidget content = WidgetFactory.getInstance().createWidget(0, true);
      page.getSecondaryWidget().addChild(content);
      // Must run before buildLayout, because the label and the adapter mode both read
      // messageId74, which may only be set here.
      this.buildButtons(content);
      this.buildLayout(content, this.getAddressLabel(this.model.getInt(messageId74), alternate));
      return page;
   }

   @Override
   protected int resolveAction(int screenId, UiEvent event) {
      switch(screenId) {
      case 46002:
         if (event.getTarget() instanceof AddressListItem && (event.getType() == 3 && event.getPointerEvent().getAction() == 1 || event.getType() == 2 && event.getMenuEvent().getKind() == 2 && event.getMenuEvent().getCode() == 24)) {
            this.showSelectedItem(event.getTarget(), event.getTarget().getId());
            switch(this.model.getInt(selectedItemType)) {
            case 0:
            case 1:
               return 1047008;
            case 2:
               return 1047007;
            default:
               return -1;
            }
         }

         // Menu code 31 submits the typed text from component 10001 on the current screen and
         // stores it untrimmed. Empty or all-blank text such as "  " falls through and yields -1.
         if (event.getType() == 2 && event.getMenuEvent().getKind() == 2 && event.getMenuEvent().getCode() == 31) {
            Component inputComponent = ((Platform)Platform.getInstance()).getCurrentScreen().findComponent(10001);
            if (inputComponent instanceof ActionRowWidget) {
               String text = ((ActionRowWidget)inputComponent).getText();
               if (text != null && text.trim().length() > 0) {
                  this.model.put(searchText, text);
                  return 1047007;
               }
            }
         }
      // Case 46002 falls through to here when nothing matched, so every unmatched event and every
      // other screen gives -1.
      default:
         return -1;
      }
   }

   @Override
   protected PopupWidget createWidget(int popupId) {
      PopupWidget popup;
      switch(popupId) {
      case -2147437640:
         popup = this.createTitleWidget(this.model.getString(popupText));
         break;
      default:
         popup = null;
         break;
      }
      return popup;
   }

   /**
    * Fills the single placeholder of template 5112 from the "common" table with value and wraps
    * the result in a default scroll panel.
    */
   protected PopupWidget createTitleWidget(String value) {
      String template = ResourceManager.getInstance().getStrings().lookupString(5112, "common");
      String message = ResourceManager.getInstance().getConverter().formatTemplate(template, new String[]{value});
      return WidgetFactory.getInstance().createDefaultScrollPanel(0, message);
   }

   /**
    * The button's menu holds one unlabeled item carrying commandId, so pressing the button issues
    * that command. Its theme values come from model2's toggleButtonWidth and toggleButtonHeight.
    */
   protected IconTextWidget createButton(int widgetId, String text, int color, int commandId) {
      IconTextWidget button = WidgetFactory.getInstance().createTextButton(widgetId, text);
      button.getTheme().setAction(-10000006, IconLoader.selectedStyle);
      button.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).toggleButtonWidth);
      button.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).toggleButtonHeight);
      button.setColors(color, color);
      button.setFont(BaseStyle.getInstance().getGraphic(1018));
      Menu2 menu = WidgetFactory.getInstance().createCommandList();
      menu.addItem("", commandId);
      button.setMenu(menu, 1);
      return button;
   }

   /**
    * Runs the search again on a built screen. It needs input 10001, result list 10003 and the
    * adapter that addEditor stored under activeSearchList, and does nothing if any of them is
    * missing. The query type is set before request so that the new query already uses the chosen
    * mode.
    */
   protected void refreshInput(Screen screen, boolean alternateMode) {
      ActionRowWidget input = (ActionRowWidget)screen.findComponent(10001);
      if (input != null) {
         String text = input.getText();
         // A null text is filtered as empty so request never gets null.
         String filter = text == null ? "" : text;
         ScrollableListWidget resultList = (ScrollableListWidget)screen.findComponent(10003);
         if (resultList != null) {
            AddressSearchList adapter = (AddressSearchList)this.model.getObject(activeSearchList);
            if (adapter != null) {
               adapter.setQueryType(alternateMode);
               adapter.request(filter);
            }
         }
      }

   }

   /**
    * Creates result list 10003 and its AddressSearchList, bound to both the input and the list.
    * The adapter is saved under activeSearchList for refreshInput and set as the input's listener
    * so typing reaches it. It is asked for an empty query at once so the list is filled before the
    * user types. alternateMode is true only when messageId74 is 2.
    */
   protected void addEditor(DelayedWidget container, ActionRowWidget input) {
      ScrollableListWidget resultList = WidgetFactory.getInstance().createSpinner(10003);
      resultList.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).resultListHeight);
      resultList.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).primaryWidth);
      boolean alternateMode = this.model.getInt(messageId74) == 2;
      AddressSearchList adapter = new AddressSearchList(false, input, resultList, alternateMode);
      resultList.setAdapter(adapter);
      this.model.put(activeSearchList, adapter);
      input.setListener((ActionListener)adapter);
      adapter.request("");
      container.addChild(resultList);
      resultList.setCommandListener(this);
   }

   /**
    * Lays out the search row as country button, gap, input, gap, search button, then appends the
    * result list through addEditor so it sits below the bar. The country button (10002) shows
    * countryName and sends 1047004; the search button sends 1047001, which prepareModelData
    * handles.
    */
   protected void buildLayout(DelayedWidget container, String hint) {
      DelayedWidget searchBar = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
      DelayedWidget searchRow = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
      searchBar.addChild(searchRow);
      searchBar.setBackgroundColor(BaseStyle.getInstance().getColor(15));
      IconTextWidget countryButton = WidgetFactory.getInstance().createTextButton(10002, this.model.getString(countryName));
      countryButton.getTheme().setAction(-10000007, IconLoader.flatStyle);
      countryButton.getTheme().setAction(-10000006, IconLoader.flatFocusedStyle);
      countryButton.setBounds(5, 0, 5, 0);
      Menu2 countryMenu = WidgetFactory.getInstance().createCommandList();
      countryMenu.addItem("", 1047004);
      countryButton.setMenu(countryMenu, 1);
      countryButton.setFont(BaseStyle.getInstance().getGraphic(1002));
      countryButton.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).searchRowHeight);
      // AddressHintSupplier derives this setting from this button's own text.
      countryButton.getTheme().setAction(-10000000, new DimensionSpec((Object)null, new AddressHintSupplier(this, countryButton)));
      ActionRowWidget input = WidgetFactory.getInstance().createLabeledItem("", 100, 0, hint, 10001, IconLoader.searchboxIconClearUnfocused.getImage());
      // RemainingCountSupplier subtracts the country button's cached x from searchRowWidth, so the
      // input's setting depends on where the country button sits.
      input.getTheme().setAction(-10000000, new DimensionSpec(ValueCache.boxInt(0), new RemainingCountSupplier(this, countryButton)));
      IconTextWidget searchButton = WidgetFactory.getInstance().createTextButton(0, "");
      Menu2 searchMenu = WidgetFactory.getInstance().createCommandList();
      searchMenu.addItem("", 1047001);
      searchButton.setMenu(searchMenu, 1);
      MinSizeWidget leftGap = WidgetFactory.getInstance().createContainer(0);
      leftGap.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).searchGapWidth);
      MinSizeWidget rightGap = WidgetFactory.getInstance().createContainer(0);
      rightGap.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).searchGapWidth);
      searchRow.addChild(countryButton);
      searchRow.addChild(leftGap);
      searchRow.addChild((Component)input);
      searchRow.addChild(rightGap);
      searchRow.addChild(searchButton);
      searchBar.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).searchBarHeight);
      input.pauseInner();
      input.setChecked(true);
      input.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).inputHeight);
      input.setBounds(3, 3, 3, 3);
      input.setParent(BaseStyle.getInstance().getGraphic(1011));
      input.setCommandListener(this);
      input.setEventId(100);
      searchButton.getTheme().setAction(-10000007, IconLoader.flatStyle);
      searchButton.getTheme().setAction(-10000006, IconLoader.flatFocusedStyle);
      searchButton.setIcons(IconLoader.searchboxIconSearchFocused.getImage(), IconLoader.searchboxIconSearchUnfocused.getImage(), 17);
      searchButton.getTheme().setAction(-10000000, ((AddressFieldModel)this.model2).searchButtonWidth);
      searchButton.getTheme().setAction(-10000001, ((AddressFieldModel)this.model2).searchRowHeight);
      searchButton.setBounds(0, 0, 0, 0);
      container.addChild(searchBar);
      this.addEditor(container, input);
   }

   @Override
   public boolean prepareModelData(int screenId, int commandId) {
      switch(screenId) {
      case 46002:
         switch(commandId) {
         case 1047001:
            AndroidDisplayContext display = (AndroidDisplayContext)Platform.getInstance();
            Screen current = display.getCurrentScreen();
            Component inputComponent = current.findComponent(10001);
            String text = ((ActionRowWidget)inputComponent).getText();
            this.model.put(searchText, text);
            return true;
         case 1047005:
            this.model.putInt(messageId74, 1);
            return true;
         case 1047006:
            this.model.putInt(messageId74, 2);
            return true;
         }
      default:
         return true;
      }
   }

   @Override
   protected boolean onCommand(int screenId, Screen screen) {
      boolean handled = false;
      switch(screenId) {
      case 46002:
         IconTextWidget countryButton = (IconTextWidget)screen.findComponent(10002);
         countryButton.setText(this.model.getString(countryName));
         boolean alternateMode = this.model.getInt(messageId74) == 2;
         this.refreshInput(screen, alternateMode);
         handled = true;
      default:
         return handled;
      }
   }

   @Override
   protected boolean onViewFocused(int popupId, PopupWidget popup) {
      return false;
   }

   @Override
   protected boolean isHandledLocally(UiEvent event) {
      switch(event.getType()) {
      case 1:
         CountdownPanel page;
         switch(event.getKeyEvent().getCommandId()) {
         case 1047002:
            this.model.putInt(selectedChoice, event.getTarget().getId());
            return false;
         case 1047005:
            this.swapVisibility(10010, 10011);
            page = (CountdownPanel)((Platform)Platform.getInstance()).getCurrentScreen();
            Component firstInput = page.findComponent(10001);
            if (firstInput instanceof ActionRowWidget) {
               ((ActionRowWidget)firstInput).setSubtitle(this.getAddressLabel(1, this.model.getBoolean(KEY_FROM_NAV)));
            }

            this.refreshInput(page, false);
            return false;
         case 1047006:
            this.swapVisibility(10011, 10010);
            page = (CountdownPanel)((Platform)Platform.getInstance()).getCurrentScreen();
            Component secondInput = page.findComponent(10001);
            if (secondInput instanceof ActionRowWidget) {
               ((ActionRowWidget)secondInput).setSubtitle(this.getAddressLabel(2, this.model.getBoolean(KEY_FROM_NAV)));
            }

            this.refreshInput(page, true);
            return false;
         default:
            return false;
         }
      default:
         return false;
      }
   }

   @Override
   protected Screen createTemplate(int screenId) {
      Screen screen = null;
      switch(screenId) {
      case 46002:
         screen = this.createAddressPage(screenId);
         break;
      case 46005:
         screen = this.buildListPage(screenId, ResourceManager.getInstance().getStrings().lookupString(46003, "address"), this.model.getVector(choiceList));
         break;
      case 46006:
         LocalizedStrings strings = ResourceManager.getInstance().getStrings();
         screen = this.buildListPage(screenId, ResourceManager.getInstance().getConverter().formatTemplate(strings.lookupString(46004, "address"), new String[]{this.model.getString(parentChoice)}), this.model.getVector(subChoiceList));
      }

      return screen;
   }

   /**
    * Resets the deselected button to normalStyle before giving the selected one selectedStyle,
    * refreshing each in turn; if both ids are equal, the button ends up selected. Both ids must
    * exist on the current screen.
    */
   protected void swapVisibility(int selectedId, int deselectedId) {
      CountdownPanel page = (CountdownPanel)((Platform)Platform.getInstance()).getCurrentScreen();
      Component button = page.findComponent(deselectedId);
      button.getTheme().setAction(-10000007, IconLoader.normalStyle);
      button.refresh();
      button = page.findComponent(selectedId);
      button.getTheme().setAction(-10000007, IconLoader.selectedStyle);
      button.refresh();
   }
}
