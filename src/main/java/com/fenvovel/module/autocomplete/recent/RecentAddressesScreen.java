/*
 * Controller for the recent-addresses screen: it creates RecentAddressesModel, one of two views
 * and a StateTable built from eventRules and actionTable, and it carries out navigation commands
 * in handleCommand. actionTable is tied to the model: action 4015001 ends by posting event
 * 2015001, and the row keyed on event 2015001 carries action 4015008, so that action is followed
 * by a silent sync.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;

public class RecentAddressesScreen extends ActionController implements RecentConstants {

  /**
   * Fourth-column values are the action codes handled in RecentAddressesModel.handleAction, with
   * -1 where a row has none. The third-column values -2147469645, -2147469641, -2147469640 and
   * -2147469639 are the command ids handled in handleCommand.
   */
  private static final int[][] actionTable = {
      {5, 3000001, -2147469647, 4015001},
      {-2147469647, 2015001, 14002, 4015008},
      {14002, 1015001, 14002, 4015002},
      {14002, 1015002, -2147469645, -1},
      {14002, 1015003, 14002, 4015003},
      {14002, 1015005, -2147469642, -1},
      {14002, 2015002, 14002, -1},
      {14002, 1015007, -2147469641, -1},
      {14002, 1015006, -2147469640, -1},
      {14002, 1001025, -2147469639, -1},
      {14002, 1001017, -2147469638, -1},
      {14002, 1001033, 14002, 4015007},
      {14002, 1001034, -2147469637, -1},
      {-2147469638, 1001003, 2, -1},
      {-2147469638, 1001001, 2, 4015005},
      {-2147469644, 1001002, 2, 4015006},
      {-2147469644, 2015002, 14002, -1},
      {-2147483637, 1015004, 14002, -1},
      {-2147469642, 1001001, 2, 4015004},
      {-2147469642, 1001003, 2, -1},
      {-2147469639, 3001039, 2, -1}};

  public RecentAddressesScreen(ScreenBase context) {
    super(context);
  }

  @Override
  protected BaseView createView() {
    // ScreenInfo.useNewLayout picks the view, and each view gets its own new RecentSizeValues.
    return ScreenInfo.useNewLayout ? (BaseView)new RecentAddressScreen(
        new RecentSizeValues()) : (BaseView)new RecentStubView(
        new RecentSizeValues());
  }

  @Override
  protected void handleCommand(int sourceId, int commandId) {
    switch (commandId) {
      case -2147469645:
        // The address is taken with removeObject, unlike the other cases, which use getObject, and
        // is sent with the index as event 3001028.
        DataBundle favorites = new DataBundle();
        favorites.put(indexKey, bundle.getInt(indexKey));
        favorites.put(NavMessageIds.addressKey,
            bundle.removeObject(addressKey));
        sendEvent(3001028, favorites);
        break;
      case -2147469639:
        Navigator.getInstance().openFavoriteEditor(this, true,
            (Address)bundle.getObject(addressKey));
        break;
      case -2147469640:
        // The route stops are taken from the bundle with removeVector and passed along with the
        // address.
        Navigator.getInstance().openRouteMission(this, null,
            (Address)bundle.getObject(addressKey),
            bundle.removeVector(NavMessageIds.routeStopsKey), false, false);
        break;
      case -2147469641:
        Navigator.getInstance().openMapObject(this, 5,
            (Address)bundle.getObject(addressKey), null);
        break;
      default:
        break;
    }
  }

  @Override
  protected ModelController createModel() {
    return new RecentAddressesModel();
  }

  @Override
  protected StateTable createStateTable() {
    return new StateTable(eventRules, actionTable);
  }

}
