package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.primitive.ByteArrayList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.persistent.Store;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.sort.Sorter;
import com.fenvovel.util.ValueCache;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Caches favorite, recent and received addresses, destinations, search terms and names, and keeps them in a
 * persistent store.
 */
public class ServerAddressCache extends BaseDao {

    //static vars
    public static boolean logEnabled = false;
    
    /**
     * Static, so all instances share one lock for the search results.
     */
    private static Object lock = new Object();

    //member vars
    protected int maxFavorites;
    protected int maxRecents;

    protected Address lastAddress;
    protected StringList hiddenPoiNames;
    
    protected Vector favorites = new Vector();
    protected Vector recents = new Vector();
    protected Vector destinations = new Vector();

    protected Vector searchTerms = new Vector();
    protected Vector plainNames = new Vector();
    protected Vector pinnedNames = new Vector();

    protected StringList savedTimes;
    private GpsFix lastLocation;
    private LocationEntry[] entries;
    private boolean updating;

    protected Store store;
    protected boolean loaded = false;
    private Vector displayNames = new Vector();
    private int maxNameLength = 100;
    private boolean resultsReady = false;
    private int refreshDistance = 1000;

    /**
     * Constructor.
     * 
     * @param store
     */
    public ServerAddressCache(Store store) {
        super();
        // These defaults match the fallback limits used in addAddress when the config gives none.
        maxFavorites = 200;
        maxRecents = 100;
        this.store = store;
        loadFromStore();

    }

    /**
     * Stores the favorites limit parameter (key 1030).
     * 
     * @param limit
     *            new value.
     */
    public void setFavoriteLimit(int limit) {
        ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1030, limit);
        ((MiscDao) MiscDao.getInstance()).getSettings().clear();
    }

    /**
     * Stores the recents limit parameter (key 1036).
     * 
     * @param limit
     *            new value.
     */
    public void setRecentLimit(int limit) {
        ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1036, limit);
        ((MiscDao) MiscDao.getInstance()).getSettings().clear();
    }

    /**
     * Add address to cache.
     * 
     * @param address
     *            the Address object to add
     * @param received_address
     *            indicating if this is received address
     */
    public void addAddress(Address address, boolean received_address) {
        int limit = 0;
        Vector vector = null;

        // Flag whether this is a hidden POI
        if ((address.getKind() == 0) || (address.getKind() == 2)) {
            flagHiddenPoi(address);
        }

        // An address that is not received loses the received label
        if (!received_address && this.hasLabel(address, "Received Addresses")) {
            this.removeLabel(address, "Received Addresses");
        }

        switch (address.getKind()) {
            case 0:
            case 1:
                // A missing or non-positive config value falls back to 200 favorites or 100
                // recents.
                int nFavoriteLimit = MiscDao.getInstance().getServerDrivenConfigDao().getServerInt("MAX_FAV_SIZE");
                limit = nFavoriteLimit > 0 ? nFavoriteLimit : 200;
                vector = favorites;
                break;
            case 2:
            case 3:
                int nRecentLimit = MiscDao.getInstance().getServerDrivenConfigDao().getServerInt("MAX_RECENT_SIZE");
                limit = nRecentLimit > 0 ? nRecentLimit : 100;
                vector = recents;
                break;
            default:
                break;
        }

        boolean isAdd = true;
        // Entries marked 2 (deleted) are skipped, so a deleted copy never blocks re-adding. A live
        // recent with the same POI location id (kind 2), or with a matching postal address and
        // label (kind 3), makes the call return with no change.
        for (int i = 0; i < vector.size() && isAdd; i++) {
            Address current = (Address) vector.elementAt(i);
            // state 2 marks a deleted address
            if ((current.getKind() == address.getKind()) && current.getAccuracy() != 2) {
                switch (current.getKind()) {
                    case 0:
                        isAdd = false;
                        break;
                    case 1:
                        isAdd = false;
                        break;
                    case 2:
                        Poi poi = current.getPoi();
                        if (poi.getLocation().getPhone().equals(address.getPoi().getLocation().getPhone())) {
                            Logger.log(0, getClass().getName(), "RECENT_POI: return here because current address already existed in recentAddress vector with ID :"
                                    + current.getSourceId());
                            return;
                        }
                        break;
                    case 3:
                        PostalAddress currPostal = current.getPostal();
                        PostalAddress newPostal = address.getPostal();
                        if ((currPostal != null) && currPostal.matchesAddress(newPostal) && (currPostal.getLabel() != null)
                                && (newPostal != null) && currPostal.getLabel().equalsIgnoreCase(newPostal.getLabel())) {
                            Logger.log(0, getClass().getName(), "RECENT_STOP: return here because current address already existed in recentAddress vector with ID:"
                                    + address.getSourceId());
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // State 0 is kept and any other value becomes 1. Entries in state 1 are later removed
        // outright by removeFavorite instead of being marked 2.
        if (address.getAccuracy() != 0) {
            address.setAccuracy(1);
        }

        // A favorite without labels gets "My Favorites" and is inserted by label; recents go to
        // index 0 so the newest is first.
        if ((address.getKind() == 0) || (address.getKind() == 1)) {
            if ((address.getCandidates() == null) || (address.getCandidates().size() == 0)) {
                Vector candidates = new Vector();
                candidates.addElement("My Favorites");
                address.setCandidates(candidates);
            }
            insertIntoCategory(address);
        }
        else {
            vector.insertElementAt(address, 0);
        }

        // Only one entry is trimmed per call. Favorites are kept in label order, so the entry
        // dropped is the alphabetically last label, not the oldest; recents are newest first, so
        // the oldest goes.
        if (vector.size() > limit) {
            vector.removeElementAt(vector.size() - 1);
        }

    }

    /**
     * Add a destination to the cache.
     * 
     * @param destination
     */
    public void addDestination(AddressExtra destination) {
        destination.setAccuracy(1);
        insertSortedDestination(destination);
    }

    /**
     * Remove a destination from the cache. The deletion is marked for server update.
     * 
     * @param destination
     */
    public void removeDestination(AddressExtra destination, boolean bAllDir) {
        for (int i = 0; i < destinations.size(); i++) {
            AddressExtra c = (AddressExtra) destinations.elementAt(i);
            // states 7 and 4 mark deleted destinations
            if (c.getAccuracy() != 7) {
                if (c.getAccuracy() == 4) {
                    continue;
                }

                if (c.getTag().equalsIgnoreCase(destination.getTag())) {

                    // A destination with a negative source id is removed from the list; any other
                    // is kept and marked 7 when bAllDir is set, else 4. Only the first live
                    // destination with the tag is affected.
                    if (c.getSourceId() < 0L) {
                        destinations.removeElementAt(i);
                    }
                    else {
                        if (bAllDir) {
                            c.setAccuracy(7);
                        }
                        else {
                            c.setAccuracy(4);
                        }

                    }
                    break;

                }
            }
        }

        // drop the destination's label from every favorite that references it
        for (int i = 0; i < favorites.size(); i++) {
            Address addr = (Address) favorites.elementAt(i);
            if (addr.getAccuracy() != 2) {
                Vector candidates = addr.getCandidates();
                for (int j = 0; j < candidates.size(); j++) {
                    if (((String) candidates.elementAt(j)).equalsIgnoreCase(destination.getTag())) {
                        candidates.removeElementAt(j);
                        if (bAllDir) {

                            // With bAllDir, a favorite left with at most one label after the
                            // removal is deleted: dropped from the list when its source id is
                            // negative, otherwise marked 2.
                            if (addr.getCandidates().size() <= 1) {
                                if (addr.getSourceId() < 0L) {
                                    favorites.removeElement(addr);
                                    i--;
                                    break;
                                }
                                else {
                                    addr.setAccuracy(2);
                                }

                            }
                        }
                        else {
                            // Without bAllDir the favorite keeps its other labels and is marked 3,
                            // unless it is in state 1.
                            if (addr.getAccuracy() != 1) {
                                addr.setAccuracy(3);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Rename the favorite that has the same id as the given address and re-sort it.
     * 
     * @param address
     * @param newName
     * @return the renamed favorite, or null if none was found
     */
    public Address renameFavorite(Address address, String newName) {
        Address oldAddress;
        for (int i = 0; i < favorites.size(); i++) {
            oldAddress = (Address) favorites.elementAt(i);
            if (oldAddress.getAccuracy() != 2) {
                // Matches on source id only; label and location are not compared.
                if (oldAddress.getSourceId() == address.getSourceId()) {
                    oldAddress.setAccuracy(3);
                    oldAddress.setLabel(newName);
                    oldAddress.setUpdateTime(System.currentTimeMillis());
                    // Removed before reinsertion so the list stays sorted under the new label.
                    favorites.removeElementAt(i);
                    insertSortedAddress(oldAddress, favorites);
                    return oldAddress;
                }
            }
        }
        return null;
    }

    /**
     * Rename the given favorite itself and re-sort it, as renameFavorite does for the one it finds.
     */
    public void updateAddress(Address address, String newName) {
        address.setAccuracy(3);
        address.setLabel(newName);
        address.setUpdateTime(System.currentTimeMillis());
        favorites.removeElement(address);
        insertSortedAddress(address, favorites);
    }

    /**
     * Load address cache from persistent store.
     */
    public void load() {
        // Runs once until clear() resets loaded. Store keys 5, 6, 7, 8, 9, 12, 13 and 14 must
        // match those written by save(); key 11 is read by the constructor.
        if (!loaded) {
            byte[] bufFavorites = store.get(5);
            if (bufFavorites != null) {
                ByteArrayList list = SerializerFactory.getInstance().getPrimitiveSerializer().toByteArrayList(bufFavorites);
                // Favorites get level 3 and recents level 1; canRestart is false, so stored
                // accuracy states survive a reload.
                favorites = toAddressVector(list, false, true);
            }

            byte[] bufRecents = store.get(6);
            if (bufRecents != null) {
                ByteArrayList list = SerializerFactory.getInstance().getPrimitiveSerializer().toByteArrayList(bufRecents);
                recents = toAddressVector(list, false, false);
            }

            byte[] bufDestinations = store.get(7);
            if (bufDestinations != null) {
                ByteArrayList list = SerializerFactory.getInstance().getPrimitiveSerializer().toByteArrayList(bufDestinations);
                destinations = unpackAddresses(list);
            }

            byte[] bufHiddenPoiNames = store.get(8);
            if (bufHiddenPoiNames != null) {
                hiddenPoiNames = SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(bufHiddenPoiNames);
            }

            byte[] bufLastAddress = store.get(9);
            if (bufLastAddress != null) {
                lastAddress = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(bufLastAddress);
            }

            // load searchTerms and names
            byte[] bufSearchTerms = store.get(12);
            if (bufSearchTerms != null) {
                StringList list = SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(bufSearchTerms);
                searchTerms = unpackSearchTerms(list);
            }

            byte[] bufPlainNames = store.get(13);
            if (bufPlainNames != null) {
                StringList list = SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(bufPlainNames);
                plainNames = unpackNames(list, false);
            }

            byte[] bufPinnedNames = store.get(14);
            if (bufPinnedNames != null) {
                StringList list = SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(bufPinnedNames);
                pinnedNames = unpackNames(list, true);
            }

            // A missing or empty destination list is seeded with the default "Received Addresses"
            // destination, so after clear() the next load creates it again.
            if ((destinations == null) || (destinations.size() == 0)) {
                destinations = new Vector();
                AddressExtra received = createDestination("Received Addresses");
                destinations.addElement(received);
            }

            loaded = true;
        }
    }

    private Vector toAddressVector(ByteArrayList list, boolean canRestart, boolean isFavorite) {
        Vector v = new Vector();
        for (int i = 0; i < list.count(); i++) {
            byte[] buffer = list.get(i);
            Address address = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(buffer);
            if (canRestart) {
                address.setAccuracy(0);
            }
            if (isFavorite) {
                address.setLevel((byte) 3);
            }
            else {
                address.setLevel((byte) 1);
            }

            v.addElement(address);
        }
        return v;
    }

    /**
     * Save address cache into persistent store.
     */
    public void save() {

        if (favorites != null) {
            ByteArrayList list = packAddresses(favorites);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(5, buf);
        }

        if (recents != null) {
            ByteArrayList list = packAddresses(recents);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(6, buf);
        }

        if ((destinations != null) && (destinations.size() > 0)) {
            ByteArrayList list = packDestinations(destinations);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(7, buf);
        }

        if (hiddenPoiNames != null) {
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(hiddenPoiNames);
            store.put(8, buf);
        }

        if (lastAddress != null) {

            byte[] buf = SerializerFactory.getInstance().getAddressSerializer().serializeAddress(lastAddress);
            store.put(9, buf);
        }
        else if ((lastAddress == null) && (store.get(9) != null)) {
            store.remove(9);
        }

        if (searchTerms != null) {
            StringList list = new StringList();
            appendSearchTerms(list);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(12, buf);
        }

        if (plainNames != null) {
            StringList list = new StringList();
            appendNames(list, false);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(13, buf);
        }

        if (pinnedNames != null) {
            StringList list = new StringList();
            appendNames(list, true);
            byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
            store.put(14, buf);
        }

        // All puts above are flushed together by store.save(), and the location data is saved
        // alongside.
        store.save();
        MiscDao.getInstance().getLocationDao().save();
    }

    /**
     * Clear address cache in memory and store.
     */
    public void clear() {
        if (favorites != null) {
            favorites.removeAllElements();
        }
        if (destinations != null) {
            destinations.removeAllElements();
        }
        if (recents != null) {
            recents.removeAllElements();
        }
        if (searchTerms != null) {
            searchTerms.removeAllElements();
        }
        if (plainNames != null) {
            plainNames.removeAllElements();
        }
        if (pinnedNames != null) {
            pinnedNames.removeAllElements();
        }
        // loaded is reset so the next load() reads the now empty store and restores the default
        // destination.
        maxFavorites = 0;
        maxRecents = 0;
        loaded = false;
        store.clear();
        MiscDao.getInstance().getLocationDao().clear();
    }

    protected Vector unpackAddresses(ByteArrayList list) {
        Vector v = new Vector();
        for (int i = 0; i < list.count(); i++) {
            byte[] buffer = list.get(i);
            v.addElement(SerializerFactory.getInstance().getAddressSerializer().deserializeAddressDetail(buffer));
        }
        return v;
    }

    /**
     * Pack addresses up for storage.
     * 
     * @param vector
     *            vector that needed to be packed into a byte array.
     * @return ByteArrayList obj.
     */
    protected ByteArrayList packAddresses(Vector vector) {
        ByteArrayList list = new ByteArrayList();
        for (int i = 0; i < vector.size(); i++) {
            Address r = (Address) vector.elementAt(i);
            byte[] buffer = SerializerFactory.getInstance().getAddressSerializer().serializeAddress(r);
            list.add(buffer);
        }
        return list;
    }

    /**
     * Pack destinations into a byte array.
     * 
     * @param vector
     *            vector of destinations.
     * @return ByteArrayList obj.
     */
    protected ByteArrayList packDestinations(Vector vector) {
        ByteArrayList list = new ByteArrayList();
        for (int i = 0; i < vector.size(); i++) {
            AddressExtra str = (AddressExtra) vector.elementAt(i);
            byte[] buffer = SerializerFactory.getInstance().getAddressSerializer().serializeAddressDetail(str);
            list.add(buffer);
        }
        return list;
    }

    /**
     * Insert sorted address into vector.
     * 
     * @param addr
     *            address
     * @param v
     *            vector to be inserted.
     */
    private void insertSortedAddress(Address addr, Vector v) {

        String name = addr.getLabel().toLowerCase();

        for (int i = 0; i < v.size(); i++) {
            String a = ((Address) (v.elementAt(i))).getLabel().toLowerCase();
            // Inserts before the first entry whose lowercase label is equal or greater, so a new
            // label goes ahead of equal ones. Labels must be non-null on both sides.
            if (name.compareTo(a) <= 0) {
                v.insertElementAt(addr, i);
                return;
            }
        }

        v.addElement(addr);
    }

    /**
     * Put the name in the right place.
     * 
     * @param name
     *            name
     * @param v
     *            vector to be inserted.
     */
    private void insertSortedString(String name, Vector v) {
        // Same ordering as insertSortedAddress, but the name is stored in its original case.
        String lowerName = name.toLowerCase();
        for (int i = 0; i < v.size(); i++) {
            String a = ((String) (v.elementAt(i))).toLowerCase();
            if (lowerName.compareTo(a) <= 0) {
                v.insertElementAt(name, i);
                return;
            }
        }
        v.addElement(name);
    }

    /**
     * Replace the cached destinations with the given ones. Cached destinations in state 0 that are not listed in
     * cleanAddresses are kept, and incoming destinations with their ids are skipped.
     * 
     * @param dirtyAddresses
     *            vector of destinations to add
     * @param cleanAddresses
     *            vector of destinations whose cached copies are dropped
     */
    public void syncDestinations(Vector dirtyAddresses, Vector cleanAddresses) {
        Hashtable pendings = new Hashtable();
        Hashtable tmpClean = new Hashtable();

        for (int i = 0; i < cleanAddresses.size(); i++) {
            AddressExtra ai = (AddressExtra) cleanAddresses.elementAt(i);
            Long id = ValueCache.boxLong(ai.getSourceId());
            tmpClean.put(id, id);
        }

        // Walks backwards so removeElementAt does not shift entries not yet visited. Only state-0
        // entries absent from cleanAddresses survive; every other cached destination, renamed or
        // deleted ones included, is dropped. Example: cached ids 5 (state 0) and 6 (state 3),
        // clean ids {5}, dirty ids {6, 8}: both 5 and 6 are dropped, then 6 and 8 are inserted in
        // state 0.
        for (int i = destinations.size() - 1; i >= 0; i--) {
            AddressExtra currentAddress = (AddressExtra) destinations.elementAt(i);
            Long id = ValueCache.boxLong(currentAddress.getSourceId());
            if (currentAddress.getAccuracy() == 0 && !tmpClean.containsKey(id)) {
                pendings.put(id, id);
            }
            else {
                destinations.removeElementAt(i);
            }
        }

        for (int i = 0; i < dirtyAddresses.size(); i++) {
            AddressExtra addr = (AddressExtra) dirtyAddresses.elementAt(i);
            addr.setAccuracy(0);
            Long id = ValueCache.boxLong(addr.getSourceId());

            // An id kept in pendings means the cached copy stays and the incoming one is ignored.
            if (!pendings.containsKey(id)) {
                insertSortedDestination(addr);
            }
        }
    }

    /**
     * Replace the cached favorites or recents with the given ones. Cached addresses in state 0 that are not listed in
     * cleanAddresses are kept, and incoming addresses with their ids are skipped.
     * 
     * @param dirtyAddresses
     *            vector of addresses to add.
     * @param cleanAddresses
     *            vector of addresses whose cached copies are dropped.
     * @param isFavorites
     *            true for favorites, false for recents.
     */
    public void syncAddresses(Vector dirtyAddresses, Vector cleanAddresses, boolean isFavorites) {
        Vector address = isFavorites ? favorites : recents;
        Vector pendings = new Vector();
        Vector tmpClean = new Vector();

        for (int i = 0; i < cleanAddresses.size(); i++) {
            Address ai = (Address) cleanAddresses.elementAt(i);
            Long id = ValueCache.boxLong(ai.getSourceId());
            tmpClean.addElement(id);
        }

        // Same rule as syncDestinations: only state-0 entries not listed in cleanAddresses are
        // kept, and the backward walk keeps removal from skipping entries.
        for (int i = address.size() - 1; i >= 0; i--) {
            Address currentAddress = (Address) address.elementAt(i);
            Long id = ValueCache.boxLong(currentAddress.getSourceId());
            if (currentAddress.getAccuracy() == 0 && !tmpClean.contains(id)) {
                pendings.addElement(id);
            }
            else {
                address.removeElementAt(i);
            }

        }

        if (isFavorites) {
            // add in all the given addresses
            for (int i = dirtyAddresses.size() - 1; i >= 0; i--) {
                Address addr = (Address) dirtyAddresses.elementAt(i);
                addr.setAccuracy(0);
                Long id = ValueCache.boxLong(addr.getSourceId());
                // Each incoming favorite gets "My Favorites" when that label is absent and lands
                // at its sorted label position.
                if (!pendings.contains(id)) {
                    // make sure it carries the default favorites label
                    if (!hasLabel(addr, "My Favorites")) {
                        if (addr.getCandidates() == null) {
                            Vector candidates = new Vector();
                            candidates.addElement("My Favorites");
                            addr.setCandidates(candidates);
                        }
                        else if (!addr.getCandidates().contains("My Favorites")) {
                            addr.getCandidates().addElement("My Favorites");
                        }
                    }
                    insertIntoCategory(addr);
                }
            }
        }
        else {
            // add in all the given addresses
            for (int i = 0; i < dirtyAddresses.size(); i++) {
                Address addr = (Address) dirtyAddresses.elementAt(i);
                addr.setAccuracy(0);
                Long id = ValueCache.boxLong(addr.getSourceId());
                if (!pendings.contains(id)) {
                    address.insertElementAt(addr, 0);
                }
            }
        }
    }

    /**
     * Insert a destination in an aplhabetical position in the destination list.
     * 
     * @param destination
     *            destination object.
     */
    private void insertSortedDestination(AddressExtra destination) {
        String name = destination.getTag().toLowerCase();
        for (int i = 0; i < destinations.size(); i++) {
            String a = ((AddressExtra) destinations.elementAt(i)).getTag().toLowerCase();
            if (name.compareTo(a) <= 0) {
                destinations.insertElementAt(destination, i);
                return;
            }
        }
        destinations.addElement(destination);
    }

    /** Whether all stops were fetched once; later syncs ask only for new ones. */
    public boolean isSynced() {
        byte[] synced = store.get(15);
        return synced != null && synced[0] == 1;
    }

    public void setSynced(boolean synced) {
        store.put(15, new byte[] { (byte) (synced ? 1 : 0) });
    }

    /**
     * Update the receiving time stamp.
     * 
     * @param isFavorite
     *            true if update favorite time
     * @param time
     *            new value of timer
     */
    public void setSavedTimes(boolean isFavorite, long time) {
        // savedTimes holds two decimal strings: index 0 for favorites, index 1 for recents.
        // Example: ["100", "200"] with setSavedTimes(true, 300) becomes ["300", "200"].
        long favoriteTime = 0;
        long recentTime = 0;

        // keep the other time stamp
        if (savedTimes != null) {
            if (isFavorite) {
                recentTime = Long.parseLong(savedTimes.get(1));
            }
            else {
                favoriteTime = Long.parseLong(savedTimes.get(0));
            }
        }

        if (isFavorite) {
            favoriteTime = time;
        }
        else {
            recentTime = time;
        }

        savedTimes = new StringList();
        savedTimes.add("" + favoriteTime);
        savedTimes.add("" + recentTime);

        byte[] buf = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(savedTimes);
        // Key 11 is read back by loadFromStore() in the constructor.
        store.put(11, buf);
    }

    /**
     * Get corresponding last updating timer.
     * 
     * @param isFavorite
     *            true for the favorite time.
     * @return timer value, or -1 if none is stored.
     */
    public long getSavedTime(boolean isFavorite) {
        // -1 means no time stamp has been stored.
        if ((savedTimes == null) || (savedTimes.count() <= 0)) {
            return -1;
        }
        if (isFavorite) {
            return Long.parseLong(savedTimes.get(0));
        }
        else {
            return Long.parseLong(savedTimes.get(1));
        }
    }

    /**
     * Put an address in the correct category.
     * 
     * @param addr
     *            address.
     */
    private void insertIntoCategory(Address addr) {

        Vector categoryVector = null;
        switch (addr.getKind()) {
            case 0:
            case 1:
                categoryVector = favorites;
                break;

            case 2:
            case 3:
                categoryVector = recents;
                break;

            default:
                break;
        }

        insertSortedAddress(addr, categoryVector);
    }

    /**
     * Append search terms into a stringlist.
     * 
     * @param list
     *            stringlist to save terms.
     */
    protected void appendSearchTerms(StringList list) {
        if (list != null) {
            int size = searchTerms.size();
            for (int i = 0; i < size; i++) {
                String str = (String) searchTerms.elementAt(i);
                list.add(str);
            }
        }
    }

    /**
     * Append names into a list (plain or pinned).
     * 
     * @param list
     *            string list to save the names
     * @param pinned
     *            pinned names or not
     */
    protected void appendNames(StringList list, boolean pinned) {
        if (list != null) {
            Vector v = pinned ? pinnedNames : plainNames;
            int size = v.size();
            for (int i = 0; i < size; i++) {
                String name = (String) v.elementAt(i);
                list.add(name);
            }
        }
    }

    /**
     * Add search term to the search terms vector. Duplicates are removed.
     * 
     * @param term
     */
    public void addSearchTerm(String term) {
        if ((term == null) || (term.trim().length() == 0)) {
            return;
        }
        // check duplicates
        for (int i = searchTerms.size() - 1; i >= 0; i--) {
            String t = (String) searchTerms.get(i);
            if (term.equalsIgnoreCase(t)) {
                searchTerms.remove(i);
            }
        }

        searchTerms.insertElementAt(term, 0);
    }

    /**
     * Add a pinned/plain name to the name vector. Duplicates are removed.
     * 
     * @param name
     * @param pinned
     */
    public void addName(String name, boolean pinned) {
        if ((name == null) || (name.trim().length() == 0)) {
            return;
        }

        String lowerCaseName = name.toLowerCase();

        Vector names = pinned ? pinnedNames : plainNames;

        // Only copies equal to the name as given or to its lowercase form are removed, so "MAIN
        // ST" stays when "Main St" is added. removeElement drops only the first occurrence of
        // each.
        if (names.contains(name) || names.contains(lowerCaseName)) // check duplicates
        {
            names.removeElement(name);
            names.removeElement(lowerCaseName);
        }

        names.insertElementAt(name, 0);
    }

    /**
     * Get search terms.
     * 
     * @return vector of search terms.
     */
    public Vector getSearchTerms() {
        return searchTerms;
    }

    /**
     * Load string list into a vector.
     * 
     * @param list
     *            of strings.
     * @return vector of search terms.
     */
    protected Vector unpackSearchTerms(StringList list) {
        // Entries are lowercased and appended to the existing searchTerms vector, which is also
        // what is returned.
        if (list != null) {
            for (int i = list.count() - 1; i >= 0; i--) {
                String str = list.get(i).toLowerCase();
                searchTerms.addElement(str);
            }
        }
        return searchTerms;
    }

    /**
     * Load a string list of names into a vector.
     * 
     * @param list
     *            string list that contains names.
     * @param pinned
     *            pinned name or not
     * @return vector
     */
    protected Vector unpackNames(StringList list, boolean pinned) {
        // Appends lowercased names into the existing plain or pinned vector rather than a new one.
        Vector vector = pinned ? pinnedNames : plainNames;
        if (list != null) {
            for (int i = list.count() - 1; i >= 0; i--) {
                vector.addElement(list.get(i).toLowerCase());
            }
        }
        return vector;
    }

    /**
     * Get addresses by saved name.
     * 
     * @param label
     *            str name.
     * @param withDestination
     *            also return the destinations and all favorites.
     * @return vector of saved addresses.
     */
    public Vector getAddressesByName(String label, boolean withDestination) {
        Vector name = new Vector();
        if (withDestination) {
            Vector v = destinations;
            for (int i = 0; i < v.size(); i++) {
                AddressExtra dest = (AddressExtra) v.elementAt(i);
                if (dest.getAccuracy() != 7
                        && dest.getAccuracy() != 4) {
                    name.addElement(dest);
                }
            }
        }

        for (int i = 0; i < favorites.size(); i++) {
            Address address = (Address) favorites.elementAt(i);

            // Runs for every favorite, deleted ones included, and may fill in a missing label as a
            // side effect.
            fillAddressName(address);

            if (address.getAccuracy() != 2) {
                // With withDestination every live favorite is returned whatever its labels.
                if (hasLabel(address, label) || withDestination) {
                    name.addElement(favorites.elementAt(i));
                }
            }
        }

        return name;
    }

    /**
     * Get names (pinned or plain).
     * 
     * @param pinned
     *            pinned name or not
     * @return vector
     */
    public Vector getNames(boolean pinned) {
        return pinned ? pinnedNames : plainNames;
    }

    /**
     * Mark the address's POI when its id is in the hidden POI list.
     * 
     * @param addr
     *            the address.
     */
    public void flagHiddenPoi(Address addr) {
        if (hiddenPoiNames != null) {
            Poi poi = addr.getPoi();
            if (poi != null) {
                // A match sets the POI ready flag; while no hidden list has been loaded from key 8
                // nothing changes.
                String name = poi.getLocation().getPhone();

                for (int j = 0; j < hiddenPoiNames.count(); j++) {
                    if (name.equals(hiddenPoiNames.get(j))) {
                        poi.setReady(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Set home location.
     * 
     * @param postal
     *            home postal.
     */
    public void setHomeLocation(PostalAddress postal) {
        MiscDao.getInstance().getLocationDao().setHomeLocation(postal);
    }

    /**
     * Get home location.
     * 
     * @return home postal.
     */
    public PostalAddress getHomeLocation() {
        return MiscDao.getInstance().getLocationDao().getHomeLocation();
    }

    /**
     * Set user current coordinate.
     * 
     * @param postal
     *            user's current location.
     */
    public void setCurrentLocation(PostalAddress postal) {
        MiscDao.getInstance().getLocationDao().setCurrentLocation(postal);
    }

    /**
     * Get user current location.
     * 
     * @return user's current location.
     */
    public PostalAddress getCurrentLocation() {
        return MiscDao.getInstance().getLocationDao().getCurrentLocation();
    }

    /**
     * Check to see if the Address has a label a returns true/false.
     * 
     * @param addr
     *            the Address record
     * @param label
     *            the name that may or my not exist in the Address
     * @return true if the label exists elsewhere return false.
     */
    public boolean hasLabel(Address addr, String label) {
        if ((addr == null) || (addr.getCandidates() == null)) {
            return false;
        }

        else {
            for (int i = 0; i < addr.getCandidates().size(); i++) {
                if (((String) addr.getCandidates().elementAt(i)).equalsIgnoreCase(label)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Remove the label from Address candidates list.
     * 
     * @param addr
     *            the Address record
     * @param label
     *            the name that may or my not exist in the Address
     */
    public void removeLabel(Address addr, String label) {
        Vector candidates = addr.getCandidates();
        if (candidates != null) {
            for (int i = 0; i < candidates.size(); i++) {
                // Only the first matching label is removed; the address is then marked 3 unless it
                // is in state 1.
                if (((String) candidates.elementAt(i)).equalsIgnoreCase(label)) {
                    candidates.removeElementAt(i);

                    if (addr.getAccuracy() != 1) {
                        addr.setAccuracy(3);
                    }

                    return;
                }
            }
        }
    }

    /**
     * Remove this Address from the cache. The deletion is marked for server update.
     * 
     * @param address
     */
    public boolean removeFavorite(Address address) {
        Vector vector = null;
        switch (address.getKind()) {
            case 0:
            case 1:
                vector = favorites;
                break;
            case 2:
            case 3:
                vector = recents;
                break;
            default:
                return false;
        }

        boolean isDelete = true;
        for (int i = 0; i < vector.size() && isDelete; i++) {
            Address addr = (Address) vector.elementAt(i);

            if ((addr.getKind() == address.getKind()) && addr.getAccuracy() != 2) {
                // Kinds 0 and 2 match on label and POI location id, kinds 1 and 3 on label and
                // postal address; the first live match ends the call.
                switch (address.getKind()) {
                    case 0:
                    case 2:
                        Poi poi = addr.getPoi();
                        if (address.getLabel().equals(addr.getLabel())) {
                            if (poi.getLocation().getPhone().equals(address.getPoi().getLocation().getPhone())) {
                                // A state-1 match is removed from the list; any other match stays
                                // in the list marked 2.
                                if (addr.getAccuracy() == 1) {
                                    vector.removeElementAt(i);
                                }
                                else {
                                    addr.setAccuracy(2);
                                }
                                return true;
                            }
                        }
                        break;
                    case 1:
                    case 3:
                        PostalAddress currPostal = addr.getPostal();
                        if (address.getLabel().equals(addr.getLabel()) && currPostal.matchesAddress(address.getPostal())) {
                            if (addr.getAccuracy() == 1) {
                                vector.removeElementAt(i);
                            }
                            else {
                                addr.setAccuracy(2);
                            }
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return false;
    }

    /**
     * Check if the named destination exists already.
     * 
     * @param name
     *            destination name/tag.
     * @return true or false.
     */
    public boolean hasDestination(String name) {
        for (int i = 0; i < destinations.size(); i++) {
            AddressExtra dest = (AddressExtra) (destinations.elementAt(i));
            if (dest.getAccuracy() != 7 && dest.getAccuracy() != 4) {
                if (name.equalsIgnoreCase(dest.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rename a destination.
     * 
     * @param oldDest
     *            destination to rename.
     * @param name
     *            new name.
     */
    public boolean renameDestination(AddressExtra oldDest, String name) {
        // rename the label on favorites with the oldDest tag
        for (int i = 0; i < favorites.size(); i++) {
            Address addr = (Address) (favorites.elementAt(i));
            if (addr.getAccuracy() != 2) {
                Vector candidates = addr.getCandidates();
                for (int j = 0; j < candidates.size(); j++) {
                    // The old tag is replaced by the new name at its sorted position, and the
                    // favorite is marked 3 unless it is in state 1. Only the first matching label
                    // per favorite changes.
                    if (((String) candidates.elementAt(j)).equalsIgnoreCase(oldDest.getTag())) {
                        candidates.removeElementAt(j);
                        insertSortedString(name, candidates);
                        if (addr.getAccuracy() != 1) addr.setAccuracy(3);
                        break;
                    }
                }
            }
        }

        boolean renamed = false;
        AddressExtra dest;
        for (int i = 0; i < destinations.size(); i++) {
            dest = (AddressExtra) (destinations.elementAt(i));
            if (dest.getAccuracy() != 7 && dest.getAccuracy() != 4) {
                if (dest.getTag().equalsIgnoreCase(oldDest.getTag())) {
                    // Removed and reinserted so the destination list stays sorted by tag; the
                    // method returns false when no live destination carries the old tag.
                    destinations.removeElementAt(i);
                    renamed = true;
                    dest.setTag(name);
                    dest.setEndOffset(System.currentTimeMillis());
                    insertSortedDestination(dest);
                    if (dest.getAccuracy() != 1) dest.setAccuracy(3);
                    break;
                }
            }
        }
        return renamed;
    }

    /**
     * Create a new destination.
     * 
     * @param destinationName
     * @return new destination
     */
    public AddressExtra createDestination(String destinationName) {
        AddressExtra dest = new AddressExtra();
        // New destinations start in state 0 with source id 0 and the creation time as start
        // offset.
        dest.setStartOffset(System.currentTimeMillis());
        dest.setQualifier((byte) 1);
        dest.setAccuracy(0);
        dest.setTag(destinationName);
        dest.setSourceId(0L);
        return dest;
    }

    /**
     * Get destinations other than the received addresses one.
     * 
     * @return vector.
     */
    public Vector getDestinations() {
        Vector tmpDestinations = new Vector();
        if (destinations != null && destinations.size() > 0) {
            for (int i = 0; i < destinations.size(); i++) {
                AddressExtra destination = (AddressExtra) (destinations.elementAt(i));
                // The comparison is case-sensitive, and destinations marked 4 or 7 are not
                // filtered out here.
                if (!destination.getTag().equals("Received Addresses")) {
                    tmpDestinations.addElement(destination);
                }
            }
        }
        return tmpDestinations;
    }

    public boolean containsAddress(Address address) {
        if ((favorites == null) || address == null || address.getPostal() == null) {
            return false;
        }

        // Addresses labeled "Received Addresses" never count as contained.
        if (hasLabel(address, "Received Addresses")) {
            return false;
        }

        // otherwise check label and location
        Address addr;
        Poi p;
        PostalAddress pa;
        PostalAddress pa1;

        boolean hasId;

        if (address.getPoi() == null || (address.getPoi().getLocation() == null) || address.getPoi().getLocation().getPhone() == null) {
            hasId = false;
        }

        else {
            hasId = true;
        }

        for (int i = 0; i < favorites.size(); i++) {
            addr = (Address) (favorites.elementAt(i));

            if (addr.getAccuracy() == 2) {
                continue;
            }

            switch (address.getKind()) {
                case 0:
                case 2:
                    p = addr.getPoi();
                    boolean sameTag = addr.getLabel().equals(address.getLabel());
                    boolean hasId1;

                    if (hasId) {
                        if (p == null || (p.getLocation() == null) || p.getLocation().getPhone() == null) {
                            hasId1 = false;
                        }
                        else {
                            hasId1 = true;
                        }
                    }
                    else {
                        hasId1 = false;
                    }

                    boolean sameIds;

                    // An id match needs a POI location id on both sides.
                    if (hasId & hasId1) {
                        sameIds = p.getLocation().getPhone().equals(address.getPoi().getLocation().getPhone());
                    }
                    else {
                        sameIds = false;
                    }

                    // A POI favorite matches when the labels are equal and either the POI ids
                    // match or both postal addresses have identical coordinates.
                    if (sameTag) {
                        if (sameIds) {
                            return true;
                        }
                        else if ((p != null) && (p.getLocation() != null) && (address.getPoi() != null)) {
                            pa = p.getLocation().getAddressDetails();
                            pa1 = address.getPoi().getAddressDetails();
                            // same coordinates count as the same address
                            if ((pa != null) && (pa1 != null) && (pa.getXCoord() == pa1.getXCoord()) && (pa.getYCoord() == pa1.getYCoord())) {
                                return true;
                            }
                        }
                    }
                    break;
                case 1:
                case 3:

                    pa = addr.getPostal();

                    // With a non-blank label both label and postal address must match; with a
                    // blank label the postal address alone decides.
                    if (address.getLabel() != null && address.getLabel().trim().length() != 0) {
                        if (addr.getLabel().equals(address.getLabel()) && pa.matchesAddress(address.getPostal())) {
                            return true;
                        }
                    }
                    else if (pa.matchesAddress(address.getPostal())) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Get the favorites that carry only the default favorites label.
     * 
     * @return favorites address list
     */
    public Vector getMyFavorites() {
        Vector list = new Vector();
        for (int i = 0; i < favorites.size(); i++) {
            Address addr = (Address) favorites.elementAt(i);
            Vector candidates = addr.getCandidates();

            // check the favorite belongs to myFavorites
            if ((addr.getAccuracy() != 2) && (candidates != null) && (candidates.size() == 1) && (candidates.elementAt(0).equals("My Favorites"))) {
                list.addElement(addr);
            }
        }
        return list;
    }

    /**
     * @return recently used address list
     */
    public Vector getRecents() {
        return recents;
    }

    /**
     * @return favorites that are labeled but not received addresses
     */
    public Vector getUserAddresses() {
        if (favorites == null) {
            return null;
        }

        Vector res = new Vector();
        for (int i = 0; i < favorites.size(); i++) {
            Address addr = (Address) favorites.elementAt(i);
            // Deleted favorites (state 2) are included; favorites with no label list are left out.
            if (addr.getCandidates() != null && !addr.getCandidates().contains("Received Addresses")) {
                res.addElement(addr);
            }
        }
        return res;
    }

    /**
     * Store the given postal addresses as the current search results and sort them by distance.
     * 
     * @param v
     *            vector of possible places.
     */
    public void setSearchResults(Vector v) {
        if ((v != null)) {
            PostalAddress p;
            String label;
            Vector entriesBuf = new Vector(v.size());
            for (int i = 0; i < v.size(); i++) {
                p = (PostalAddress) (v.elementAt(i));
                // Each given PostalAddress is changed in place to type 4.
                p.setType((byte) 4);

                label = p.getLabel();
                String specifier = p.getFormatted();

                // Example: label "Cafe" and formatted "1 Main St" give "Cafe: 1 Main St"
                // before title formatting.
                if ((label != null) && !"".equals(label)) {
                    specifier = label + ": " + specifier;
                }

                label = ResourceManager.getInstance().getConverter().formatTitleAfterPrefix(specifier);

                // displayNames and maxNameLength build up across calls; maxNameLength only grows,
                // starting from 100.
                displayNames.addElement(label);
                
                if (label.length() > maxNameLength) 
                    maxNameLength = label.length();
                

                LocationEntry e = new LocationEntry();
                e.address = p;
                e.label = label;
                // whether the name appears as a whole word inside the formatted address
                e.matched = (" " + p.getFormatted().toUpperCase() + " ").indexOf((" " + p.getName() + " ").toUpperCase()) >= 0;
                entriesBuf.addElement(e);
            }
            // Entries are built outside the lock and published under it together with resultsReady
            // and the reference location.
            synchronized (lock) {
                entries = new LocationEntry[entriesBuf.size()];
                for (int i = 0; i < entriesBuf.size(); i++) {
                    entries[i] = (LocationEntry) entriesBuf.elementAt(i);
                }
                resultsReady = true;

                // Prefers getLocation(3) and falls back to the last known fix.
                lastLocation = LocationProvider3.getInstance().getLocation(3);
                if (lastLocation == null) {
                    lastLocation = LocationProvider3.getInstance().getRecentLocation();
                }
                sortByDistance(entries, lastLocation);

            }
        }

    }

    private void sortByDistance(LocationEntry[] entries, GpsFix lastLocation)
    {
        // A zero latitude or longitude leaves the entries in their current order and their
        // distances unchanged.
        if (lastLocation.getLatitude() == 0 || lastLocation.getLongitude() == 0) return;
        
        for (int i = 0; i < entries.length; i++) {
            PostalAddress c = (PostalAddress) entries[i].address;

            // XCoord is paired with latitude and YCoord with longitude.
            entries[i].distance = FixedPointTrig.hypot(c.getXCoord() - lastLocation.getLatitude(), c.getYCoord() - lastLocation.getLongitude());
        }        
        Sorter.sort(entries, 7);
    }
    
    /**
     * Return labels of the last search results that match the given name.
     * 
     * @param name
     *            search term
     * @param max
     *            maximum number of labels, unlimited when not positive
     * @return vector of labels
     */
    public Vector searchPlaces(String name, int max)
    {
        Vector vector = new Vector();
        synchronized (lock) {
            if (!resultsReady) return vector;
        if (entries == null || entries.length <= 0) return vector;

        GpsFix f = LocationProvider3.getInstance().getLocation(3);
        if (f == null) f = LocationProvider3.getInstance().getRecentLocation();
        
        // Distance from the fix used for the last sort; at refreshDistance (1000) or more the
        // entries are re-sorted and that fix becomes the new reference.
        int dis = FixedPointTrig.hypot(f.getLatitude() - lastLocation.getLatitude(), f.getLongitude() - lastLocation.getLongitude());
        // re-sort when the position moved far enough
        if (dis >= refreshDistance) 
        {
            GpsFix[] aLastLocation = new GpsFix[] {
                    f
            };
           sortByDistance(entries, aLastLocation[0]);
           lastLocation = f;
        }

        for (int i=0;i<entries.length; i++)
        {
            String label = entries[i].label;
           if (label != null)
           {
               // A matched entry whose name matches adds its label once and skips the label test,
               // so no label is added twice.
               if (entries[i].matched)
               {
                   String formatted = ((PostalAddress)entries[i].address).getName();
                   if (ResourceManager.getInstance().getConverter().matchesSearchTerm(name, formatted))
                   {
                       vector.addElement(label);
                       // A max of 0 or below means no limit.
                       if (max > 0 && vector.size() >= max) break; 
                       continue;
                   }
               }
               if (ResourceManager.getInstance().getConverter().matchesSearchTerm(name, label))
               {
                   vector.addElement(label);
                   if (max > 0 && vector.size() >= max) break;
               }                
            }
        }
        
        return vector;
        }
    }

    /**
     * Fill in an empty label from the POI or the postal address.
     * 
     * @param addr
     *            address to be filled.
     */
    private void fillAddressName(Address addr) {
        // Kinds 0 and 2 take the POI location name; other kinds try the postal label, then the
        // formatted text, then the name, and keep the empty label when all are empty.
        switch (addr.getKind()) {
            case 0:
            case 2:
                if ((addr.getLabel() == null) || (addr.getLabel().length() == 0)) {
                    if (addr.getPoi() != null && addr.getPoi().getLocation() != null) {
                        addr.setLabel(addr.getPoi().getLocation().getBrand());
                    }
                }
                break;
            default:
                if ((addr.getLabel() == null) || (addr.getLabel().length() == 0)) {
                    if (addr.getPostal() != null) {
                        if ((addr.getPostal().getLabel() != null) && (addr.getPostal().getLabel().length() > 0)) {
                            addr.setLabel(addr.getPostal().getLabel());
                        }
                        else if ((addr.getPostal().getFormatted() != null) && (addr.getPostal().getFormatted().length() > 0)) {
                            addr.setLabel(addr.getPostal().getFormatted());
                        }
                        else if ((addr.getPostal().getName() != null) && (addr.getPostal().getName().length() > 0)) {
                            addr.setLabel(addr.getPostal().getName());
                        }
                    }
                }
                break;
        }

    }

    /**
     * get postal address(current location) by name
     * 
     * @param name -
     *            input name
     * @return address object
     */
    public PostalAddress findPlaceByName(String name) {

        // When the entries were sorted by distance, the nearest match wins. Full-name prefix
        // matches are tried before any formatted-text match.
        for (int i = 0; entries != null && i < entries.length; i++) {
            PostalAddress addr = (PostalAddress) entries[i].address;
            if (addr.getLabel() != null && addr.getLabel().length() > 0 && name.startsWith(addr.getLabel())) return addr;
        }

        for (int i = 0; entries != null && i < entries.length; i++) {
            PostalAddress addr = (PostalAddress) entries[i].address;
            if (name.indexOf(addr.getFormatted()) != -1) return addr;
        }

        return null;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isReady() {
        return resultsReady;
    }
    
    public Vector getDisplayNames()
    {
        return this.displayNames;
    }
  
    public void clearSearchTerms()
    {
       this.searchTerms.removeAllElements();
       this.store.remove(12);
       this.store.save();   
    }
    
    /**
     * Only the saved time stamps are read here; the lists are read by load().
     */
    private void loadFromStore()
    {
        byte[] buffer = store.get(11);
        if ( buffer != null )
        {
            savedTimes = SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(buffer);
        }
    }
    
    public int getStoredCount()
    {
        int cnt = 0;
        // Reads the parameter keys that setFavoriteLimit and setRecentLimit write; non-positive
        // values add nothing. Example: 200 and 0 give 200.
        int limit1 = ((MiscDao) MiscDao.getInstance()).getSettings().getInt(1030);
        int limit2 = ((MiscDao) MiscDao.getInstance()).getSettings().getInt(1036);
        
        if (limit1 > 0) cnt += limit1; 
        if (limit2 > 0) cnt += limit2;
        
        return cnt;        
    }
}
