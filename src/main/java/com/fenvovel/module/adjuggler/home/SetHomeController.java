/*
 * Runs the page for setting the home or work address, screen type 31002. buildPage pairs text row
 * 10001 with saved-address list 10003, filtered by SavedAddressLoadTask, and row 10002 with
 * recent-address list 10004, filtered by RecentAddressLoadTask, and adds a button that issues
 * command 1032001. When a clicked list item is a TextItemWidget, isHandledLocally resolves it
 * against the saved list and fills both rows. prepareModelData and resolveAction copy both row
 * texts into the model. Rows are found by id on the platform's current screen, so these methods
 * expect the page built here to be current.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.UiEvent;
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
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

/**
 * SetHomeController 
 * the controller of the screen on which the home or work address is set
 *
 */
class SetHomeController extends CommandListScreen implements SetHomeKeys
{
   public SetHomeController(SizedScreen screen2)
   {
      super(screen2);
   }
   
   /**
    * Returns null for a null source; otherwise the copy carries only name and province, so
    * formatAddress renders just those two fields for row 10002.
    */
   private PostalAddress copyAddress(PostalAddress src) {
       PostalAddress ret = null;
       if (src == null)
           return ret;
       
       ret = new PostalAddress();
       ret.setName(src.getName());
       ret.setProvince(src.getProvince());
       return ret;
   }
   
   /**
    * Builds the whole page and wires each row to its filter task, list and listener; the order
    * matters because the rows are replaced when a stored location exists, and only the final
    * objects get the filters and listeners.
    */
   private Screen buildPage(int id)
   {
      CountdownPanel compositeWidget = WidgetFactory.getInstance().createSettingsPage(id);
      // The command bar gains the set-home entry as command 1032001 at position 0, the same
      // command the button issues.
      Menu2 commandBar2 = compositeWidget.getRoot().getMenu(0);
      commandBar2.insertItem(ResourceManager.getInstance().getStrings().lookupString(10011, "sethome"), 1032001, 0);      
      commandBar2.removeItem(1001004);
      compositeWidget.getSecondaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));
      
      // These default rows carry an empty text and a looked-up label; they are kept only when no
      // stored location applies.
      ActionRowWidget row = WidgetFactory.getInstance()
            .createLabeledItem("", 50, 0,
                  ResourceManager.getInstance().getStrings().lookupString(10004, "sethome"),
                  10001,
                  IconLoader.searchboxIconClearUnfocused.getImage());
      
      ActionRowWidget row2 = WidgetFactory.getInstance()
         .createLabeledItem("", 50, 0,
               ResourceManager.getInstance().getStrings().lookupString(10005, "sethome"),
               10002,
               IconLoader.searchboxIconClearUnfocused.getImage());
      
      DelayedWidget outerWidget = (DelayedWidget) compositeWidget.getPrimaryWidget();
      outerWidget.getTheme().put(-10000001, ((HomeLayoutModel)model2).padding);
      outerWidget.setBackgroundColor(BaseStyle.getInstance().getColor(8));
      
      String labelText = null;
      
      // Worked cases: mode 0 with a stored home location shows home.getFormatted() in row 10001
      // and the name-and-province form in row 10002; mode 0 without one keeps the empty default
      // rows; any mode other than 0 or 1 only changes the heading.
      int mood = model.getInt(KEY_HOME_FROM);
      if (mood == 0) {
          labelText = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(10012, "sethome") + "</bold>";
          if (MiscDao.getInstance().getLocationDao().getHomeLocation() != null) {
              PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
              row = WidgetFactory.getInstance()
                      .createLabeledItem(home.getFormatted(), 50, 0,
                                         "",
                                         10001,
                                         IconLoader.searchboxIconClearUnfocused.getImage());
              
              row2 = WidgetFactory.getInstance()
                      .createLabeledItem(ResourceManager.getInstance().getConverter().formatAddress(copyAddress(home)), 50, 0,
                                         "",
                                         10002,
                                         IconLoader.searchboxIconClearUnfocused.getImage());
          }
      } else if (mood == 1) {
          labelText = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(10013, "sethome") + "</bold>";
          if (MiscDao.getInstance().getLocationDao().getWorkLocation() != null) {
              PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
              row = WidgetFactory.getInstance()
                      .createLabeledItem(work.getFormatted(), 50, 0,
                                         "",
                                         10001,
                                         IconLoader.searchboxIconClearUnfocused.getImage());
              
              row2 = WidgetFactory.getInstance()
                      .createLabeledItem(ResourceManager.getInstance().getConverter().formatAddress(copyAddress(work)), 50, 0,
                                         "",
                                         10002,
                                         IconLoader.searchboxIconClearUnfocused.getImage());
          }
      } else {
          labelText = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(10014, "sethome") + "</bold>";
      }
      
      // List 10004 starts from the recentListKey Vector, and its first handler empties it once an
      // item is picked.
      ScrollableListWidget spinnerWidget = WidgetFactory.getInstance().createSpinner(10004);
      spinnerWidget.getTheme().put(-10000001, ((HomeLayoutModel)model2).smallIconSize);
      spinnerWidget.getTheme().put(-10000000, ((HomeLayoutModel)model2).cornerRadius);
      spinnerWidget.setAdapter(new RecentAddressListAdapter(this, model.getVector(recentListKey)));
      spinnerWidget.setFirstHandler(new ShowRecentAddressesListener(this, spinnerWidget));
      
      // Text typed into row 10002 is filtered by RecentAddressLoadTask, whose results land in this
      // same spinner widget.
      row2.setWidgetStyle(new RecentAddressLoadTask(this, spinnerWidget));
      
      Theme styles2 = new Theme();
      styles2.put(200000, ((HomeLayoutModel)model2).spacing);
      
      row2.bindOverrides(styles2);
      row2.setParent(spinnerWidget);
      
      // List 10003 starts from the savedAddressesKey Vector, and the controller itself is its
      // first handler.
      ScrollableListWidget spinnerWidget2 = WidgetFactory.getInstance().createSpinner(10003);
      spinnerWidget2.setFirstHandler(this);
      spinnerWidget2.getTheme().put(-10000001, ((HomeLayoutModel)model2).smallIconSize);
      spinnerWidget2.getTheme().put(-10000000, ((HomeLayoutModel)model2).cornerRadius);
      spinnerWidget2.setAdapter(new SavedAddressListAdapter(this, model.getVector(savedAddressesKey)));
      
      // Text typed into row 10001 is filtered by SavedAddressLoadTask, which also rewrites
      // savedAddressesKey for later lookups.
      row.setWidgetStyle(new SavedAddressLoadTask(this, spinnerWidget2));
      row.setEnabled(true);
      
      Theme styles = new Theme();
      styles.put(200000, ((HomeLayoutModel)model2).spacing);
      
      row.bindOverrides(styles);
      row.setParent(spinnerWidget2);
      
      // When either row reports an empty action string, its list is replaced with an empty
      // adapter.
      row.setListener(new ShowSavedAddressesOnEmptyListener(this, spinnerWidget2));
      row2.setListener(new ShowRecentAddressesOnEmptyListener(this, spinnerWidget));
      
      TextWidget qlabel = WidgetFactory.getInstance().createLabel(0, labelText);
      qlabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
      qlabel.getTheme().put(-10000000, model2.screenWidth);
      qlabel.getTheme().put(-10000001, ((HomeLayoutModel)model2).padding);
      qlabel.setAlignment(1);
      qlabel.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
      
      outerWidget.addChild(qlabel);
      // The outer scroll holds, in order, the saved section, the recent section, a spacer of
      // button height, and the button.
      DelayedWidget emptyScroll = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
      DelayedWidget scrollSavedWidget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
      scrollSavedWidget.getTheme().put(-10000007, IconLoader.blankArrow);
      scrollSavedWidget.getTheme().put(-10000006, IconLoader.blankArrow);
      scrollSavedWidget.getTheme().put(-10000000, model2.screenWidth);
      scrollSavedWidget.getTheme().put(-10000001, ((HomeLayoutModel)model2).separatorHeight);
      DelayedWidget scrollRecentWidget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
      scrollRecentWidget.getTheme().put(-10000007, IconLoader.blankArrow);
      scrollRecentWidget.getTheme().put(-10000006, IconLoader.blankArrow);
      scrollRecentWidget.getTheme().put(-10000000, model2.screenWidth);
      scrollRecentWidget.getTheme().put(-10000001, ((HomeLayoutModel)model2).separatorHeight);
      
      row.setBounds(5,5,5,5);
      row.setFirstHandler(this);
      // Both rows send event id 1032002, with the controller as first handler.
      row.setEventId(1032002);
      row.getTheme().put(10000, ((HomeLayoutModel)model2).iconSize);
      row.getTheme().put(-10000000, ((HomeLayoutModel)model2).footerHeight);
      scrollSavedWidget.addChild(row);
      
      row2.setBounds(5,5,5,5);
      row2.setFirstHandler(this);
      row2.setEventId(1032002);
      row2.getTheme().put(10000, ((HomeLayoutModel)model2).iconSize);
      row2.getTheme().put(-10000000, ((HomeLayoutModel)model2).footerHeight);
      scrollRecentWidget.addChild(row2);
      
      emptyScroll.addChild(scrollSavedWidget);
      emptyScroll.addChild(scrollRecentWidget);
      MinSizeWidget footWidget = WidgetFactory.getInstance().createContainer(0);
      footWidget.getTheme().put(-10000001, ((HomeLayoutModel)model2).buttonHeight);
      
      emptyScroll.addChild(footWidget);
      IconTextWidget button =
          WidgetFactory.getInstance().createTextButton(10005, 
                  ResourceManager.getInstance().getStrings().lookupString(10011, "sethome"));
      
      button.getTheme().put(-10000000, ((HomeLayoutModel)model2).textSize);
      button.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
      
      // The button's menu carries 1032001, so it reaches the same prepareModelData case as the
      // command-bar entry.
      Menu2 setMenu = WidgetFactory.getInstance().createCommandList();
      setMenu.addItem("", 1032001);
      
      button.setMenu(setMenu, 1);
      
      button.setFirstHandler(this);
      
      emptyScroll.addChild(button);
      
      compositeWidget.getSecondaryWidget().addChild(emptyScroll);
      return compositeWidget;
   }

   @Override
   protected PopupWidget createWidget(int popupWidgetId)
   {
      return null;
   }

   @Override
   public boolean prepareModelData(int sourceWidget, int command)
   {
      boolean handled;
      // Command 1032001 stores the texts of rows 10001 and 10002 under the first and second entry
      // keys; the current screen must be a CountdownPanel holding both rows, since neither lookup
      // is null-checked.
      switch (command)
      {
         case 1032001:
         {
            CountdownPanel panel = (CountdownPanel)((Platform) Platform.getInstance()).getCurrentScreen();
            ActionRowWidget row = (ActionRowWidget)(panel.findComponent(10001));
            String text = row.getText();
            model.put(firstEntryTextKey, text);
            ActionRowWidget row2 = (ActionRowWidget)(panel.findComponent(10002));
            text = row2.getText();
            model.put(secondEntryTextKey, text);
            handled = true;
            break;
         }

         default:
            // Every other command is left to the base class.
            handled = super.prepareModelData(sourceWidget, command);
            break;
      }

      return handled;
   }

   @Override
   protected Screen createTemplate(int screenType)
   {
      Screen compositeWidget;

      switch (screenType)
      {
         // Only screen type 31002 builds a page; any other type yields null.
         case 31002:
         {
            compositeWidget = buildPage(screenType);
            break;
         }

         default:
            compositeWidget = null;
            break;
      
      }
      return compositeWidget;

   }

   @Override
   protected boolean onCommand(int sourceWidget, Screen screen)
   {
      return false;
   }
   
   @Override
   protected boolean isHandledLocally(UiEvent event)
   {
       switch (event.getType()) {
       // Type 1 is the same event type the recent-list listener treats as an item being picked.
       case 1:
           if (event.getTarget() instanceof AddressListItem) {
               AddressListItem item = (AddressListItem)event.getTarget();
               int index = item.getId();
               // Any picked AddressListItem records its id as the selected index, including items
               // that are not resolved below.
               model.put(selectedIndexKey, index);
               // a saved address was picked: show it in both rows
               if (item instanceof TextItemWidget) {
                   index = item.getId();
                   // The id indexes the Vector under savedAddressesKey; after a filter leaves
                   // three addresses, the item with id 2 maps to the third of them.
                   Address address = (Address)model.getVector(savedAddressesKey).elementAt(index);
                   // The flag is set and the postal address stored before the rows are updated, so
                   // the model already holds the choice even when a row is missing.
                   model.putBoolean(selectionFlagKey, true);
                   model.put(KEY_O_POSTAL_ADDRESS, address.getPostal());
                   String text = address.getPostal().getFormatted();
                   String postFormatted = ResourceManager.getInstance().getConverter().formatAddress(copyAddress(address.getPostal()));
                   ActionRowWidget row = (ActionRowWidget)((Platform) Platform.getInstance()).getCurrentScreen().findComponent(10001);
                   // Either row may be absent from the current screen; each is updated only if
                   // found.
                   if (row != null)
                       row.setText(text);
                   ActionRowWidget row2 = (ActionRowWidget)((Platform) Platform.getInstance()).getCurrentScreen().findComponent(10002);
                   if (row2 != null)
                       row2.setText(postFormatted);
               }
           }
           break;
       
       default:
           break;
       }
       
       // The base class always decides the return value, so this override records the selection
       // without consuming the event.
       return super.isHandledLocally(event);
   }

   @Override
   protected boolean onViewFocused(int popupWidgetId, PopupWidget popupWidget) {
       return false;
   }
   
   /**
    * Returns null when there is no current screen; a current screen that is not a CountdownPanel
    * makes the cast throw.
    */
   public ActionRowWidget getListItem(int id) {
       CountdownPanel screen = (CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen();
       return screen != null ? (ActionRowWidget)screen.findComponent(id) : null;
   }
   
   @Override
   protected int resolveAction(int controllerId, UiEvent sourceEvent) {
       // -1 is returned for any controller other than 31002 and for any event that does not match
       // below.
       int ret = -1;
       switch (controllerId) {
       case 31002:
       {
           // Only a menu event of type 2 with action 2 and command 31 on a non-null target is
           // considered.
           if (sourceEvent.getType() == 2
                   && sourceEvent.getMenuEvent().getAction() == 2
                   && sourceEvent.getMenuEvent().getCommand() == 31
                   && sourceEvent.getTarget() != null
                   ) {
               ActionRowWidget row = (ActionRowWidget)((Platform) Platform.getInstance()).getCurrentScreen().findComponent(10001);
               ActionRowWidget row2 = (ActionRowWidget)((Platform) Platform.getInstance()).getCurrentScreen().findComponent(10002);
               // If either row is missing, nothing is stored and -1 is returned.
               if (row != null && row2 != null) {
                   // Both texts are stored even when the result is not a confirmation.
                   model.put(firstEntryTextKey, row.getText());
                   model.put(secondEntryTextKey, row2.getText());

                   // Worked cases: row 10001 focused with text and row 10002 empty gives -1 and
                   // moves focus; both rows filled, or focus already on row 10002, gives 1032001.
                   if (row.getContentField().isFocusedState()
                           && !row2.getContentField().isFocusedState()
                           && !row.getText().equals("")
                           && row2.getText().equals("")) {
                       // second row still empty: move on to it instead of confirming
                       row2.setFocused(true);
                       ret = -1;
                   } else {
                       ret = 1032001;
                   }
               }
           }
           break;
       }
       default:
           break;
       }
       return ret;
   }
}
