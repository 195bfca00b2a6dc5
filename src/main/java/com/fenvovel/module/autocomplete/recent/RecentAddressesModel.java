/*
 * Keeps the recent-address list shown by the recent-addresses screen. handleAction receives action
 * codes from the screen's state table and can migrate received addresses into recents, put the
 * filtered list under listId, delete entries, dial, or submit a SyncCallback to executor 2. For a
 * CacheSyncApi request, the sync result returns through handleResponse, onNetworkError or
 * onTransactionError, and each of them clears syncFlagId. syncEnabled is set by whichever action
 * started the sync and decides whether a failure reaches the inherited error handling or only
 * posts event 2015002.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.CacheSyncApi;
import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.telephony.PhoneService;

import java.util.Vector;

class RecentAddressesModel extends ServerResponseScreen implements
    RecentConstants {
  
  /**
   * Whether the user requested the sync. When false, sync errors are not
   * reported to the user.
   */
  protected boolean syncEnabled = false;


  /**
   * Copies received addresses into the recent list as recent entries and
   * removes the originals.
   */
  protected void migrateAddresses() {
    Vector vecAddressList = MiscDao.getInstance().getAddressDao().getAddressesByName(
        "Received Addresses", false);
    Address updateAddress = null;
    for (int i = 0, size = vecAddressList.size(); i < size; i++) {
      updateAddress = (Address)vecAddressList.elementAt(i);
      // Entries with accuracy 2 are left alone, and getRecentAddresses drops the same accuracy, so
      // these addresses never reach the list.
      if (updateAddress.getAccuracy() == 2) {
        continue;
      }
      // Only kinds 0 and 1 are migrated; an address of any other kind stays among the received
      // addresses.
      if (updateAddress.getKind() == 0
          || updateAddress.getKind() == 1) {
        // The serialize-then-deserialize round trip builds newAddress from bytes, so the level,
        // kind and create time below are set on that object while updateAddress is the one removed
        // afterwards.
        byte[] b = SerializerFactory.getInstance().getAddressSerializer()
            .serializeAddress(updateAddress);
        Address newAddress = SerializerFactory.getInstance()
            .getAddressSerializer().deserializeAddress(b);
        newAddress.setLevel((byte)1);
        // A copy that carries a POI becomes kind 2 and any other copy becomes kind 3.
        if (newAddress.getPoi() != null) {
          newAddress.setKind(2);
        } else {
          newAddress.setKind(3);
        }
        // The create time is the current time in milliseconds.
        newAddress.setCreateTime(System.currentTimeMillis());
        // The copy is added before the original is removed, and nothing in this method calls save,
        // so the caller decides when the DAO is written.
        MiscDao.getInstance().getAddressDao().addAddress(newAddress, true);
        MiscDao.getInstance().getAddressDao().removeFavorite(updateAddress);
      }
    }
  }

  @Override
  protected void handleAction(int attribute) {
    // Each case is an action code from the fourth column of RecentAddressesScreen's actionTable.
    switch (attribute) {
      // This path commits the sync state (each write saves), not the address DAO. The 2015001
      // event maps to attribute 4015008, which starts a sync whose errors stay silent.
      case 4015001:
        migrateAddresses();
        put(listId, getRecentAddresses());
        put(statusTextId, "");
        MiscDao.getInstance().getSyncState().setCount(0);
        MiscDao.getInstance().getSyncState().setOffset(0);
        this.postModelEvent(2015001);
        break;      
      case 4015002:
        put(listId,
            SearchFilter.filter(getString(statusTextId), getRecentAddresses()));
        break;
      case 4015003:
        // The user asked for this sync, so with syncEnabled true its failures reach the inherited
        // error handling.
        syncEnabled = true;
        scheduleSync();
        break;
      case 4015004:
        // Deletes every listed recent and then saves once; recents with accuracy 2 are not in v
        // and so are kept.
        Vector v = getRecentAddresses();
        for (int i = 0, size = v.size(); i < size; i++)
           MiscDao.getInstance().getAddressDao().removeFavorite((Address)v.elementAt(i));
        MiscDao.getInstance().getAddressDao().save();
        put(listId, new Vector());
        syncEnabled = false;
        scheduleSync();
        break;
      case 4015005:
        // Removes the single address held under addressKey, saves, and syncs with syncEnabled left
        // as it was.
        Address addr = (Address)getObject(addressKey);
        MiscDao.getInstance().getAddressDao().removeFavorite(addr);
        MiscDao.getInstance().getAddressDao().save();
        scheduleSync();
        put(listId, SearchFilter.filter(getString(statusTextId),
            getRecentAddresses()));
        break;
      case 4015006:
        AppManager.getInstance().invokeHost("SyncNewStops", null);
        break;
      case 4015007:
        PhoneService.getInstance().dial(getString(callActionId));
        break;
      case 4015008:
        syncEnabled = false;
        scheduleSync();
        break;
      default:
        break;
    }
  }

  /**
   * Callers set syncEnabled before calling this because the error handlers read it when the result
   * arrives.
   */
  private void scheduleSync() {
    // The flag is raised before the task is submitted. Every CacheSyncApi outcome below
    // lowers it again.
    putBoolean(syncFlagId, true);
    SyncCallback loop = new SyncCallback(this);
    ThreadPoolRegistry.getExecutor(2).submit(loop);
  }

  @Override
  public void onNetworkError(ServerProxyRequest request, byte status) {
    // Requests other than CacheSyncApi are ignored here and are not passed to super.
    if (request instanceof CacheSyncApi) {
      putBoolean(syncFlagId, false);
      if (syncEnabled) {
        super.onNetworkError(request, status);
      } else {
        this.postModelEvent(2015002);
      }
    }
  }

  /**
   * Builds a new Vector from the DAO recents without accuracy-2 entries, e.g. recents A(1), B(2),
   * C(0) give [A, C].
   */
  protected Vector getRecentAddresses() {
    Vector addresses = new Vector();
    Vector recentAddresses = MiscDao.getInstance().getAddressDao()
        .getRecents();
    Address address = null;
    for (int i = 0; i < recentAddresses.size(); i++) {
      address = (Address)recentAddresses.elementAt(i);
      if (address.getAccuracy() != 2) {
        addresses.addElement(address);
      }
    }
    return addresses;
  }

  @Override
  public void onTransactionError(ServerProxyRequest request) {
    if (request instanceof CacheSyncApi) {
      putBoolean(syncFlagId, false);
      if (syncEnabled) {
        super.onTransactionError(request);
      } else {
        this.postModelEvent(2015002);
      }
    }
  }

  @Override
  protected void handleResponse(ServerProxyRequest request, String response) {
    // The response text is not read. Success alone triggers migration, a save, a reset of count
    // and offset, and a list refresh, and event 2015002 is posted only while the screen is active.
    if (request instanceof CacheSyncApi) {
      migrateAddresses();
      MiscDao.getInstance().getAddressDao().save();
      MiscDao.getInstance().getSyncState().setCount(0);
      MiscDao.getInstance().getSyncState().setOffset(0);
      put(listId, SearchFilter.filter(getString(statusTextId),
          getRecentAddresses()));
      putBoolean(syncFlagId, false);
      if (isActive()) {
        this.postModelEvent(2015002);
      }
    }

  }

}
