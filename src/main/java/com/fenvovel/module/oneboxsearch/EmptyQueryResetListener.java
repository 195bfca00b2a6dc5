/*
 * When the input row reports an empty action string, swaps in a ResultAdapter over a new empty
 * Vector, so the list shows no rows.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;

import java.util.Vector;

class EmptyQueryResetListener implements ActionListener
{
  final SearchResultsController owner;

  EmptyQueryResetListener(SearchResultsController owner)
  {
    this.owner = owner;
  }
  @Override
  public void onAction(Component c, String action)
  {
    if ("".equals(action))
    {
      owner.listWidget.setAdapter(new ResultAdapter(owner,new Vector()));
    }
  }
}
