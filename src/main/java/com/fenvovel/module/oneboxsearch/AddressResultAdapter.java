/*
 * Supplies rows for an address list from a Vector of Address objects. A new row is built and
 * styled once, using the owner's menu limit, listener and action value. A reused row only gets its
 * index as id. Both paths then set an icon pair chosen from the address kind, a formatted
 * subtitle, and a trailing icon pair that differs only for the last row.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class AddressResultAdapter implements ItemProvider
{
  /**
   * Read for limit, listener and action only while a new row is being built.
   */
  final SearchResultsController owner;
  private Vector items;

  public AddressResultAdapter(SearchResultsController owner, Vector items)
  {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public int getItemWidth(int i)
  {
    return 0;
  }

  @Override
  public Component getItemView(int index, Component reusable, Component details)
  {
    Address addr = (Address) items.elementAt(index);
    AddressListItem toggle = null;
    // Only fresh rows get fonts, colors, menu and handler. A reused row keeps what it was given
    // when it was first built.
    if (reusable == null)
    {
      toggle = WidgetFactory.getInstance().createToggleItem(index);
      toggle.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(addr.getPostal(), false));
      toggle.setColumnWidths(5, 0);
      Menu2 menu = WidgetFactory.getInstance().createCommandList();
      menu.addItem("",
          owner.limit);
      toggle.setMenu(menu, 1);
      toggle.setFirstHandler(owner.listener);
      toggle.setAddressColors(BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(8));
      toggle.setTitleColors(BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(8));
      toggle.setFont(BaseStyle.getInstance().getGraphic(1011));
      toggle.getTheme().setResource(-10000001,
          this.owner.action);
    }
    else
    {
      toggle =(AddressListItem) reusable;
      toggle.setId(index);

    }
    byte kind = addr.getKind();
    // Recent icons go to any kind other than 0 or 1, and to kind 1 with no candidates or with
    // candidates containing "Received Addresses". Saved icons go to kind 0 and to kind 1 whose
    // candidates lack that entry. Example: kind 2 gets recent icons.
    if (kind != 0 && (kind != 1
          || addr.getCandidates() == null
          || addr.getCandidates().contains("Received Addresses"))
        )
    {
      toggle.getTheme().setResource(10002, IconLoader.recentAddressIcon);
      toggle.getTheme().setResource(10001, IconLoader.recentAddressIconFocused);
    }
    else
    {
      toggle.getTheme().setResource(10002, IconLoader.savedAddressIcon);
      toggle.getTheme().setResource(10001, IconLoader.savedAddressIconFocused);
    }
    // Set on both paths so that a reused row shows the address now at its index.
    String t = ResourceManager.getInstance().getConverter().formatFullAddress(addr.getPostal(), false);
    toggle.setSubtitle(t);
     // Example: with 4 items, indexes 0 to 2 get the forward pair and index 3 gets the done pair.
     if (index != items.size() - 1){
     toggle.getTheme().setResource(-10000007, IconLoader.forwardUnfocused);
     toggle.getTheme().setResource(-10000006, IconLoader.forwardFocused);
     }else
     {
       toggle.getTheme().setResource(-10000007, IconLoader.doneUnfocused);
       toggle.getTheme().setResource(-10000006, IconLoader.doneFocused);
     }
    return toggle;
  }
}
