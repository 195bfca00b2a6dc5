/*
 * Builds the main menu grid of an ad juggler screen inside the menu widget it is given. It first
 * sets a width property and a background on the menu. When the screen has loaded and the model's
 * KEY_FROM_DESTINATION flag is set, it adds a current-location toggle item directly to the menu.
 * It then gathers grid buttons, in display order, into a Vector and passes them to layoutGrid. The
 * home, work and favorites buttons are left out when KEY_SOURCE is 5, which gives five buttons
 * instead of eight.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.IconTextButton2;

import java.util.Vector;

class AdMenuPage extends AdjugglerScreen implements MiniMapKeys
{
    public AdMenuPage(SizedScreen m)
    {
        super(m);
    }

    @Override
    protected Screen populateItems(CountdownPanel mainPanel,DelayedWidget wemenu,boolean loaded)
    {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        // Copies primaryWidth from the paired layout page into the menu's properties under key
        // -10000000, before any child is added.
        wemenu.getProperties().put(-10000000,model2.primaryWidth);
        wemenu.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Vector itemsvector = new Vector();
        AddressListItem address = null;
        if (loaded && model.getBoolean(KEY_FROM_DESTINATION))
        {
            // The toggle item is added to wemenu directly rather than to itemsvector, so
            // layoutGrid does not place it; its position is set later from the titled button's
            // height.
            address = WidgetFactory.getInstance().createToggleItem(3005);
            address.setTitle2(" " + strings.getString(10022,"ac"));
            address.getProperties().put(10002,IconLoader.acMainCurrentLocationIconUnfocused);
            address.getProperties().put(10001,IconLoader.acMainCurrentLocationIconFocused);
            address.setHighlightFont(BaseStyle.getInstance().getGraphic(11));
            address.setAddressColors(BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(20));
            address.setListener(this);
            // Attaches a one-entry command list, with an empty label and command 1005009, as the
            // item's menu, passing 1 as the second argument.
            Menu2 m = WidgetFactory.getInstance().createCommandList();
            m.addItem("",1005009);
            address.setMenu(m,1);
            address.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
            wemenu.addChild(address);
        }
        IconTextButton iwhere;
        if (model.getInt(KEY_SOURCE) != 5)
        {
            // With a saved home, the button shows string 10002 and gets the home popup menu;
            // without one, it shows string 10029 and has no menu. The work button below follows
            // the same pattern with strings 10024 and 10030.
            if (MiscDao.getInstance().getLocationDao().getHomeLocation() != null)
            {
                iwhere = createGridButton(3002,strings.getString(10002,"ac"),IconLoader.acMainHomeIconFocused.getImage(),
                        IconLoader.acMainHomeIconUnfocused.getImage(),1005001,false);
                iwhere.setMenu(createHomeMenu(),3);
            }
            else
            {
                iwhere = createGridButton(3002,strings.getString(10029,"ac"),IconLoader.acMainHomeIconFocused.getImage(),
                        IconLoader.acMainHomeIconUnfocused.getImage(),1005001,false);
            }
            itemsvector.addElement(iwhere);
            if (MiscDao.getInstance().getLocationDao().getWorkLocation() != null)
            {
                iwhere = createGridButton(3004,strings.getString(10024,"ac"),IconLoader.acMainBusinessesIconFocused.getImage(),
                        IconLoader.acMainBusinessesIconUnfocused.getImage(),1005010,false);
                iwhere.setMenu(createWorkMenu(),3);
            }
            else
            {
                iwhere = createGridButton(3004,strings.getString(10030,"ac"),IconLoader.acMainBusinessesIconFocused.getImage(),
                        IconLoader.acMainBusinessesIconUnfocused.getImage(),1005010,false);
            }
            itemsvector.addElement(iwhere);
            itemsvector.addElement(createGridButton(3006,strings.getString(10004,"ac"),IconLoader.acMainFavoritesIconFocused.getImage(),
                    IconLoader.acMainFavoritesIconUnfocused.getImage(),1005003,true));
        }
        IconTextButton bnocoer;
        itemsvector.addElement(createGridButton(3007,strings.getString(10006,"ac"),IconLoader.acMainPlacesIconFocused.getImage(),IconLoader.acMainPlacesIconUnfocused
                .getImage(),1005005,true));
        String s = strings.getString(10005,"ac");
        // Both branches build the same titled button for command 3001; a positive message count
        // only adds a second icon. That call needs createTitledButton to return an
        // IconTextButton2, or the cast fails.
        if (MiscDao.getInstance().getUserData().getMessageCount() > 0)
        {

            bnocoer = createTitledButton(3001,s);
            ((IconTextButton2) bnocoer).setIcon2(IconLoader.receiveAlarmCircleUnfocused.getImage());
        }
        else
        {

            bnocoer = createTitledButton(3001,s);
        }
        itemsvector.addElement(bnocoer);
        // Runs only when the toggle item was created. The item is offset by the titled button's
        // height plus topMargin, which requires model2 to be an AdLayoutPage.
        if (address != null)
        {
            int ix = ((AdLayoutPage) model2).topMargin.getIntValue();
            address.setBounds(bnocoer.getHeight() + ix,0,0,0);
        }
        itemsvector.addElement(createGridButton(3008,strings.getString(10025,"ac"),IconLoader.acMainAddressIconFocused.getImage(),
                IconLoader.acMainAddressIconUnfocused.getImage(),1005011,true));
        itemsvector.addElement(createGridButton(3009,strings.getString(10003,"ac"),IconLoader.acMainContactsIconFocused.getImage(),
                IconLoader.acMainContactsIconUnfocused.getImage(),1005002,true));
        itemsvector.addElement(createGridButton(3016,strings.getString(10037,"ac"),IconLoader.acMainIntersectionIconFocused.getImage(),
                IconLoader.acMainIntersectionIconUnfocused.getImage(),1005018,true));
        // Lays out the collected buttons in vector order. The method then returns mainPanel as it
        // was received, not the menu.
        this.layoutGrid(wemenu,itemsvector);
        return mainPanel;
    }
}
