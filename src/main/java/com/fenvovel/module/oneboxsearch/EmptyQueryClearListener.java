/*
 * When the input row reports an empty action string, swaps in an AddressResultAdapter over a new
 * empty Vector, so the list shows no rows.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;

import java.util.Vector;

class EmptyQueryClearListener implements ActionListener
{
  final SearchResultsController owner;

  EmptyQueryClearListener(SearchResultsController owner)
  {
    this.owner = owner;
  }

  @Override
  public void onAction(Component c, String action)
  {
    if ("".equals(action))
    {
      owner.listWidget.setAdapter(new AddressResultAdapter(owner, new Vector()));
    }
  }
}
