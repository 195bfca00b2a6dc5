/*
 * Holds the favorites screen's lists in the model and keeps them in step with the address store
 * and a background sync. handleAction runs the actions that the controller's table names, filling
 * the lists through replaceList from MiscDao's address DAO and starting a sync through startSync.
 * A sync's result returns through handleResponse, which schedules refreshSynced on the UI thread.
 * Failures return through onNetworkError or onTransactionError. awaitingSync decides whether a
 * failure goes to the superclass or becomes event 2009004.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.CacheSyncApi;
import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.tnui.core.Platform;

import java.util.Vector;

class FavoriteListPresenter
        extends com.fenvovel.mvc.ServerResponseScreen implements FavoriteEvents {
    /**
     * Set true only by action 4009011; actions 4009009, 4009018 and 4009019 clear it. While it is
     * true, sync errors go to the superclass handlers.
     */
    protected boolean awaitingSync = false;

    /**
     * eventFavoriteAdd is set true before the task is queued on executor 2. Only responses and
     * errors from the sync request set it back to false.
     */
    private void startSync() {
        putBoolean(eventFavoriteAdd, true);
        SyncTask task = new SyncTask(this);
        ThreadPoolRegistry.getExecutor(2).execute(task);
    }

    protected Vector filterVisible(Vector adds) {
        // Builds a new vector in input order, without the entries whose accuracy is 2, 4 or 7. For
        // accuracies [1, 2, 5, 7], the result holds the entries with 1 and 5, and the input vector
        // is left unchanged.
        Vector visible = new Vector();
        for (int i = 0; i < adds.size(); i++) {
            AddressExtra visit = (AddressExtra) adds.elementAt(i);
            if ((visit.getAccuracy() == 2)
                    || (visit.getAccuracy() == 7)
                    || (visit.getAccuracy() == 4)) continue;
            visible.addElement(visit);
        }

        return visible;
    }

    protected void loadFavorites() {
        // The category's list under eventFavoriteSync is refreshed only when a category is set.
        // The destination and favorite lists are always refreshed, and the filter text under
        // eventCategoryAdd is reset to empty.
        AddressExtra category = (AddressExtra) get2(KEY_CATEGORY);
        if (category != null) {
            String categoryName = category.getTag();
            replaceList(eventFavoriteSync, MiscDao.getInstance().getAddressDao()
                    .getAddressesByName(categoryName, false));
        }
        replaceList(eventFavoriteRefresh, filterVisible(MiscDao.getInstance().getAddressDao()
                .getDestinations()));
        replaceList(eventFavoriteOpen, MiscDao.getInstance().getAddressDao().getMyFavorites());
        put(eventCategoryAdd, "");
    }

    @Override
    protected void handleAction(int action) {
        switch (action) {
            case 4009008: {
                put(eventCategoryAdd, "");
                break;
            }
            case 4009009: {
                // Reloading first means checkEmptyList tests the category list as it is now.
                loadFavorites();
                awaitingSync = false;
                checkEmptyList();
                break;
            }
            case 4009018: {
                awaitingSync = false;
                startSync();
                break;
            }
            case 4009001: {
                put(eventCategoryAdd, "");
                replaceList(eventFavoriteRefresh, filterVisible(MiscDao.getInstance().getAddressDao()
                        .getDestinations()));
                replaceList(eventFavoriteOpen, MiscDao.getInstance().getAddressDao().getMyFavorites());
                // This action runs on the move from state 5 to -2147475647. The posted 2009001
                // then leads to 8002 with action 4009018, which starts a sync.
                postModelEvent(2009001);
                break;
            }
            case 4009011: {
                awaitingSync = true;
                startSync();
                break;
            }
            // The same filter text under eventCategoryAdd narrows both lists of the page: the
            // favorites in no category and the visible categories.
            case 4009006: {
                Vector favorites = MiscDao.getInstance().getAddressDao().getMyFavorites();
                put(eventCategoryRename, (Object) SearchFilter.filter(getString(eventCategoryAdd), favorites));
                Vector categories = MiscDao.getInstance().getAddressDao().getDestinations();
                categories = SearchFilter.filter(getString(eventCategoryAdd), categories);
                put(eventCategoryDelete, (Object) filterVisible(categories));
                break;
            }
            case 4009007: {
                AddressExtra category = (AddressExtra) get2(KEY_CATEGORY);
                // The category's tag is read without a check, so a category must be stored under
                // KEY_CATEGORY when this action runs.
                String categoryName = category.getTag();
                Vector favorites = MiscDao.getInstance().getAddressDao()
                        .getAddressesByName(categoryName, false);
                put(eventCategoryRename, (Object) SearchFilter.filter(getString(eventCategoryAdd), favorites));
                break;
            }
            case 4009012: {
                replaceList(eventFavoriteRefresh, filterVisible(MiscDao.getInstance().getAddressDao()
                        .getDestinations()));
                replaceList(eventFavoriteOpen, MiscDao.getInstance().getAddressDao().getMyFavorites());
                put(eventCategoryAdd, "");
                startSync();
                break;
            }
            case 4009016: {
                Object obj = get2(KEY_ADDRESS);
                // Level 3 is set only when an Address is stored, but 2009005 is posted either way.
                if ((obj != null) && (obj instanceof Address)) {
                    ((Address) obj).setLevel((byte) 3);
                }
                postModelEvent(2009005);
                break;
            }
            case 4009019: {
                AddressExtra category = (AddressExtra) get2(KEY_CATEGORY);
                String categoryName = category.getTag();
                Vector favorites = MiscDao.getInstance().getAddressDao()
                        .getAddressesByName(categoryName, false);
                // Unlike replaceList, this stores the DAO's vector itself and does not empty the
                // previous one.
                put(eventFavoriteSync, (Object) favorites);
                awaitingSync = false;
                startSync();
                break;
            }
            case 4009020: {
                // Dials whatever string is stored under eventCategorySelect.
                PhoneService.getInstance().dial(getString(eventCategorySelect));
                break;
            }
        }
    }

    @Override
    public void onNetworkError(ServerProxyRequest req, byte code) {
        // Errors from other request types are ignored. eventFavoriteAdd is cleared before either
        // branch, so the flag that startSync set is reset on every sync failure.
        if (req instanceof CacheSyncApi) {
            putBoolean(eventFavoriteAdd, false);
            if (awaitingSync) {
                super.onNetworkError(req, code);
            } else {
                postModelEvent(2009004);
            }
        }
    }

    protected void replaceList(Integer ref, Vector listA) {
        // A null list leaves the old one in place. Otherwise the old vector is emptied in place,
        // so anything holding it sees no rows, and a fresh copy is stored. For example, old [a, b]
        // and new [c] leave the old vector empty and store a new [c].
        if (listA == null) return;
        if (ref != null) {
            Vector oldList = getVector(ref);
            if (oldList != null) {
                oldList.removeAllElements();
            }
        }
        Vector listB = new Vector();
        for (int i = 0; i < listA.size(); i++) {
            listB.addElement(listA.elementAt(i));
        }
        put(ref, (Object) listB);
    }

    protected void checkEmptyList() {
        AddressExtra categoryPlace = (AddressExtra) get2(KEY_CATEGORY);
        // Acts only when a category is set. An empty stored list posts 2009001, which STATE_TABLE
        // maps from 8009 and 8021 back to 8002; a list that was never stored posts nothing.
        if (categoryPlace == null) return;
        Vector favorites = getVector(eventFavoriteSync);
        if ((favorites != null) && (favorites.size() == 0)) {
            postModelEvent(2009001);
        }
    }

    @Override
    public void onTransactionError(ServerProxyRequest req) {
        if (req instanceof CacheSyncApi) {
            putBoolean(eventFavoriteAdd, false);
            if (awaitingSync) {
                super.onTransactionError(req);
            } else {
                postModelEvent(2009004);
            }
        }
    }

    @Override
    public void handleResponse(ServerProxyRequest req, String response) {
        if (req instanceof CacheSyncApi) {
            // The answer comes on a request thread; the lists are replaced on the UI thread, where
            // the page builds its rows from the vectors that replaceList empties.
            ((Platform) Platform.getInstance()).runLater(new SyncAnswerTask(this));
        }
    }

    /** The sync's answer, run on the UI thread by SyncAnswerTask. */
    void refreshSynced() {
        // The DAO reloads before the lists are copied, so the copies come from the reloaded store.
        MiscDao.getInstance().getAddressDao()
                .load();
        putBoolean(eventFavoriteAdd, false);
        replaceList(eventFavoriteRefresh, filterVisible(MiscDao.getInstance().getAddressDao()
                .getDestinations()));
        replaceList(eventFavoriteOpen, MiscDao.getInstance().getAddressDao().getMyFavorites());
        // The lists are refreshed either way, but 2009004 is posted only while the screen is
        // active.
        if (isActive()) {
            postModelEvent(2009004);
        }
    }
}
