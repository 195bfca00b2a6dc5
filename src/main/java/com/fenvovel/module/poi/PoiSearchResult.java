/*
 * Holds a POI search's parameters and the address lists built from its replies. mergedAddresses
 * collects numbered POIs and specialAddresses holds extra entries; buildMergedList writes both
 * into addresses, while extraAddresses is filled separately. The filtered flag decides whether the
 * index, size and selection lookups read addresses or visibleAddresses, the copy taken by
 * refreshFiltered. getListAt, getAddressCount and getExtraAt read the merged and special lists
 * directly.
 */
package com.fenvovel.module.poi;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;

import java.util.Vector;

public class PoiSearchResult {

   /**
    * Returns -1 for null, for an address without a Poi, or for an Address that is not a
    * PoiAddress.
    */
   public static int getPoiIndex(Address address) {
      int index = -1;

      if (address != null && address.getPoi() != null
            && address instanceof PoiAddress) {
         index = ((PoiAddress) address).getIndex();
      }
      return index;
   }

   private int selectedIndex, startOffset;

   public int getSelectedIndex() {
      return selectedIndex;
   }

   public int getStartOffset() {
      return startOffset;
   }

   public int getPageCount() {
      return pageCount;
   }

   protected String title = "", subtitle = ""; 
   protected int statusCode;
   protected String name;
   protected int type;
   protected int index;
   protected int limit;
   protected int totalCount;
   protected int radius;
   protected int pageIndex;
   protected int maxCount;   
   protected int pageCount;
   protected PostalAddress destination;
   protected PostalAddress origin;
   protected Vector addresses = new Vector();
   /**
    * visibleAddresses is a copy of addresses taken by refreshFiltered and read while filtered is
    * true.
    */
   protected Vector visibleAddresses = new Vector();

   protected int selection;
   protected Vector specialAddresses = new Vector();
   protected Vector mergedAddresses = new Vector();
   protected Vector extraAddresses = new Vector();
   protected NavCursor route;
   protected boolean valid;
   protected boolean filtered;
   protected boolean loaded;
   protected boolean paused = false;

   /**
    * Looks in the active list, so the answer depends on the filtered flag.
    */
   public int indexOfAddress(Address ai_oAddress) {
      return getActiveAddresses().indexOf(ai_oAddress);
   }

   public PoiSearchResult(String sKey) {
      this.name = sKey;
   }

   /**
    * Only a type-127 address is looked up in the special list; any other type gives -1. The
    * address must hold a Poi.
    */
   public int indexOfSpecial(Address ai_oAddress) {
      return (ai_oAddress.getPoi().getType() == 127) ? specialAddresses
            .indexOf(ai_oAddress) : -1;
   }

   public Address getAddressAt(int index) {
      Vector oAddresses = getActiveAddresses();
      return index >= 0 && oAddresses != null && index < oAddresses.size() ? (Address) oAddresses
            .elementAt(index)
            : null;
   }

   public Address getListAt(int index) {
      return index >= 0 && mergedAddresses != null
            && index < mergedAddresses.size() ? (Address) mergedAddresses
            .elementAt(index) : null;
   }

   /**
    * Counts the merged list, not the active list.
    */
   public int getAddressCount() {
      return mergedAddresses == null ? -1 : mergedAddresses.size();
   }

   public void addAddress(Address ai_oAddress) {
      addresses.addElement(ai_oAddress);
   }

   /**
    * Reads specialAddresses, not extraAddresses.
    */
   public Address getExtraAt(int index) {
      return index >= 0 && specialAddresses != null
            && index < specialAddresses.size() ? (Address) specialAddresses
            .elementAt(index)
            : null;
   }

   /**
    * The copy keeps the search parameters but starts at status 0 and page 0, with empty lists,
    * pageCount 0 and default flags.
    */
   public PoiSearchResult copyWithName(String sKey) {
      PoiSearchResult result = new PoiSearchResult(sKey);

      result.setSearchParams(0, type, totalCount, index, radius, limit, 0,
            maxCount, title, subtitle, origin, destination, route);
      return result;
   }

   public String getName() {
      return name;
   }

   /**
    * Replaces every parameter and resets pageCount to 0; the address lists are left untouched.
    */
   public void setSearchParams(int status, int type, int totalCount, int index,
         int radius, int limit, int page, int maxCount, String title,
         String subtitle, PostalAddress origin, PostalAddress destination,
         NavCursor route) {

      this.statusCode = status;
      this.type = type;
      this.totalCount = totalCount;
      this.index = index;
      this.radius = radius;
      this.limit = limit;
      this.pageIndex = page;
      this.maxCount = maxCount;
      this.title = title;
      this.subtitle = subtitle;
      this.origin = origin;
      this.destination = destination;
      this.route = route; 
      this.pageCount = 0;
   }
   
   public void setSearchParamsWithCount(int status, int type, int totalCount, int index,
         int radius, int limit, int page, int maxCount, String title,
         String subtitle, PostalAddress origin, PostalAddress destination,
         NavCursor route, int count) {

      this.statusCode = status;
      this.type = type;
      this.totalCount = totalCount;
      this.index = index;
      this.radius = radius;
      this.limit = limit;
      this.pageIndex = page;
      this.maxCount = maxCount;
      this.title = title;
      this.subtitle = subtitle;
      this.origin = origin;
      this.destination = destination;
      this.route = route; 
      this.pageCount = count;
   }   

   public void setOrigin(PostalAddress origin) {
      this.origin = origin;
   }

   public void setValid(boolean valid) {
      this.valid = valid;
   }

   public int getSize() {
      Vector oAddresses = getActiveAddresses();
      return oAddresses != null ? oAddresses.size() : 0;
   }

   public void setLoaded(boolean loaded) {
      this.loaded = loaded;
   }

   /**
    * A negative value selects 1 when the first active address holds a type-127 Poi, and 0
    * otherwise. The active list must not be empty.
    */
   public void setSelection(int selection) {
      if (selection < 0) {
         Address oAddress = getAddressAt(0);

         if (oAddress.getPoi() != null
               && oAddress.getPoi().getType() == 127) {
            this.selection = 1;
         } else {
            this.selection = 0;
         }
      } else {
         this.selection = selection;
      }
   }

   public void setPaused(boolean b) {
      paused = b;
   }

   public int getSelection() {
      return selection;
   }

   /**
    * Returns the address at the current selection in the active list, or null if out of range.
    */
   public Address getSelectedAddress() {
      Vector oAddresses = getActiveAddresses();
      return selection >= 0 && selection < oAddresses.size() ? (Address) oAddresses
            .elementAt(selection) : null;
   }

   public Vector getActiveAddresses() {
      // addresses when not filtered, visibleAddresses while filtered.
      return !filtered ? addresses : visibleAddresses;
   }

   public void addMergedAddress(Address ai_oAddress) {
      mergedAddresses.addElement(ai_oAddress);
   }

   public void setStatusCode(int code) {
      statusCode = code;
      // The page index is the status code divided by ten, so code 37 gives page 3 and code 9 gives
      // page 0.
      pageIndex = code / 10;
   }

   public Vector getExtraAddresses() {
      return extraAddresses;
   }

   public void addSpecialAddress(Address ai_oAddress) {
      specialAddresses.addElement(ai_oAddress);
   }

   public void setRadius(int r) {
      radius = r;
   }

   public int getRadius() {
      return radius;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public int getLimit() {
      return limit;
   }

   public void setType(int type) {
      this.type = type;
   }

   public int getTotalCount() {
      return totalCount;
   }

   /**
    * Example: with maxCount 10 and special entries present, the bound is 11, so index 23 wraps to
    * 1.
    */
   public int wrapIndex(int oldIndex) {
      int maxIndex = specialAddresses.size() > 0 ? getMaxCount() + 1
            : getMaxCount();
      return oldIndex % maxIndex;
   }

   public int getIndex() {
      return index;
   }

   public void setSelectedIndex(int index) {
      this.selectedIndex = index;
   }

   public String getTitle() {
      return title;
   }

   public void setStartOffset(int startOffset) {
      this.startOffset = startOffset;
   }

   public PostalAddress getOrigin() {
      return origin;
   }

   public PostalAddress getDestination() {
      return destination;
   }

   public NavCursor getRoute() {
      return route;
   }

   public boolean isValid() {
      return valid;
   }

   public int getType() {
      return type;
   }

   public int getPageIndex() {
      return pageIndex;
   }

   public int getMaxCount() {
      return maxCount;
   }

   public boolean isLoaded() {
      return loaded;
   }

   public boolean isPaused() {
      return paused;
   }

   /**
    * Puts a type-127 special entry before every block of ten merged entries. With 25 merged
    * entries and specials [A(127), B(other), C(127)], the list is A, m0–m19, C, m20–m24; B is
    * skipped at i=10.
    */
   public void buildMergedList() {
      int count, i, index;

      addresses.removeAllElements();
      count = mergedAddresses.size();
      for (i = 0; i < count; i++) {
         if (i % 10 == 0) {
            index = i / 10;
            if (index >= 0 && index < specialAddresses.size()
                  && ((Address) specialAddresses.elementAt(index)).getPoi()
                        .getType() == 127) {
               addresses.addElement(specialAddresses.elementAt(index));
            }
         }
         addresses.addElement(mergedAddresses.elementAt(i));
      }
   }

   public boolean hasSpecialAddresses() {
      return specialAddresses != null && specialAddresses.size() > 0;
   }

   public boolean isFiltered() {
      return filtered;
   }

   /**
    * Copies the element references, not the addresses themselves.
    */
   public void refreshFiltered() {
      int i, n;

      visibleAddresses.removeAllElements();
      n = addresses.size();
      for (i = 0; i < n; i++) {
         visibleAddresses.addElement(addresses.elementAt(i));
      }
   }

   /**
    * The same bound that wrapIndex uses: maxCount, plus one when any special entry exists.
    */
   public int getMaxIndex() {
      return specialAddresses.size() > 0 ? getMaxCount() + 1 : getMaxCount();
   }

   public void setFiltered(boolean filtered) {
      this.filtered = filtered;
   }
}
