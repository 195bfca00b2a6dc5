/*
 * Holds the state shared by the list adapters and filters: list widget, latest filtered results,
 * action value, event handler and menu limit. showList wires AddressResultAdapter,
 * AddressSearchWidget and EmptyQueryClearListener. showAddressList wires ResultAdapter,
 * ResultLoader and EmptyQueryResetListener. One of them must run before setBackAction or
 * setForwardAction, which use listWidget.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

import java.util.Vector;

public class SearchResultsController
{
  protected ScrollableListWidget listWidget = null;
  /**
   * Null until the first filter pass stores its matches here.
   */
  protected Vector               results    = null;
  protected DimensionSpec        action     = null;
  protected EventHandler         listener   = null;
  protected int                  limit      = 0;

  public Vector getResults()
  {
    return results;
  }

  public void setListener(EventHandler listener)
  {
    this.listener = listener;
  }

  /**
   * Throws NullPointerException if called before showList or showAddressList has created
   * listWidget.
   */
  public void setBackAction(DimensionSpec action)
  {
    listWidget.getTheme().setResource(-10000000, action);
  }

  /**
   * The list starts from emphasis, and typing filters addresses. limit and action are stored first
   * because the adapter reads them when building rows.
   */
  public void showList(ActionRowWidget panel,int style, Vector addresses,Vector emphasis,int menuLimit,DimensionSpec to)
  {
    limit=menuLimit;
    action = to;

    listWidget = WidgetFactory.getInstance().createSpinner(style);
    listWidget.setAdapter(new AddressResultAdapter(this, emphasis));
    AddressSearchWidget filter =  new AddressSearchWidget(this,panel, listWidget,addresses);
    panel.setWidgetStyle(filter);
    panel.setParent(listWidget);
    panel.setListener(new EmptyQueryClearListener(this));
  }
  public void showList(ActionRowWidget panel,Vector addresses,Vector emphasis,int menuLimit,DimensionSpec to)
  {
    showList(panel,0,addresses,emphasis,menuLimit,to);
  }

  /**
   * Throws NullPointerException if called before showList or showAddressList has created
   * listWidget.
   */
  public void setForwardAction(DimensionSpec action)
  {
    listWidget.getTheme().setResource(-10000001, action);
  }

  /**
   * Same wiring as showList, but with ResultAdapter, ResultLoader and the reset listener.
   */
  public void showAddressList(ActionRowWidget panel,int style,Vector addresses,Vector emphasis,int menuLimit,DimensionSpec to)
  {
    limit=menuLimit;
    action = to;

    listWidget = WidgetFactory.getInstance().createSpinner(style);
    listWidget.setAdapter(new ResultAdapter(this, emphasis));
    ResultLoader filter = new ResultLoader(this,panel, listWidget,addresses);
    panel.setWidgetStyle(filter);
    panel.setParent(listWidget);
    panel.setListener(new EmptyQueryResetListener(this));
  }
  public void showAddressList(ActionRowWidget panel,Vector addresses,Vector emphasis,int menuLimit,DimensionSpec to)
  {
    showAddressList(panel,0,addresses,emphasis,menuLimit,to);
  }
}
