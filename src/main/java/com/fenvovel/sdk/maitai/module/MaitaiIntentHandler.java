/*
 * Turns the plug-in request into model values, asks for the steps a location still needs, and
 * feeds the results back until the entry can open the requested screen. prepareRequest posts one
 * of three events. It posts 2039004 when a location has text but no coordinates and needs
 * validation, 2039006 when a navTo or map location has coordinates but no text and must be reverse
 * geocoded, and 2039003 when everything is stored. handleAction answers the actions the state
 * table sends, storing validation and geocoding results under the keys dispatchAction reads.
 * pendingFlagKey, shared with MaitaiEntry, decides whether returning to the entry finishes the
 * session.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ReverseGeocodingSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.module.entry.EntryEventBase;
import com.fenvovel.sdk.maitai.MaitaiListener;
import com.fenvovel.sdk.maitai.impl.MaitaiSession;

import java.util.Hashtable;

public class MaitaiIntentHandler extends EntryEventBase implements MaitaiListener, MaitaiKeys
{
   /**
    * Maps a category name to its id; built on the first categoryToId call and kept for the
    * handler's lifetime.
    */
   private Hashtable categoryIds = null;

   @Override
   public void onReady()
   {
      // A cancelled session prepares nothing and posts no event.
      if(!MaitaiSession.getInstance().isCancelled())
      {
         prepareRequest();
      }
   }

   /**
    * The listener is set before the session is handed to executor 2, so it is in place once the
    * session starts.
    */
   protected void registerListener()
   {
      MaitaiSession session = MaitaiSession.getInstance();
      session.setListener(this);
      ThreadPoolRegistry.getExecutor(2).execute(session);
   }

   /**
    * Both coordinates equal to zero count as no coordinates. In that case the formatted text goes
    * to validation (continueSession), while coordinates without text ask for reverse geocoding
    * (linkToAddressView). Example: a navTo to (0,0) with text T stores T under nameKey and posts
    * 2039004.
    */
   protected void prepareRequest()
   {
      String action = com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().getRequest().getAction();
      put(actionKey, action);
      
      String origin = null, destination = null;

      boolean continueSession = false;
      boolean linkToAddressView = false;

      if("navTo".equals(action))
      {
         // Only the first location is used. A request without one is rejected as malformed (MaitaiSession.run).
         PostalAddress postalAddress = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getLocations()[0];
         Address destAddr = new Address((byte)10);
         destAddr.setPostal(postalAddress);
         
         // For (0,0) with text, the text is validated. Coordinates with non-blank text are ready
         // to open. Coordinates with blank or null text wait for reverse geocoding, so addressKey
         // stays empty until then.
         if(postalAddress.getXCoord() == 0 && postalAddress.getYCoord() == 0)
         {
            destination = postalAddress.getFormatted();
            continueSession = true;
         }
         else if(postalAddress.getFormatted() != null && postalAddress.getFormatted().trim().length() != 0)
         {
            put(addressKey, destAddr);
            linkToAddressView = false;
         }
         else
         {
            linkToAddressView = true;
         }
      }
      else if("directions".equals(action))
      {
         // The origin and destination are checked separately. The first one lacking coordinates
         // puts its text in destination (later nameKey), and an origin lacking them sets
         // destinationFlagKey. A destination that also lacks them puts its text in origin (later
         // secondNameKey) and sets originLocatedKey. Example: both at (0,0) give nameKey = origin
         // text, secondNameKey = destination text and both flags, so validation runs twice.
         PostalAddress startAddr = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getOrigin();
         
         Address startAddress = new Address((byte)10);
         PostalAddress destAddr = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getLocations()[0];
         Address destAddress = new Address((byte)10);
            
         startAddress.setPostal(startAddr);
         destAddress.setPostal(destAddr);
         
         if(startAddr.getXCoord() == 0 && startAddr.getYCoord() == 0)
         {
            destination = startAddr.getFormatted();
            putBoolean(destinationFlagKey, true);
            continueSession = true;
         }
         else
         {
            put(originAddressKey, startAddress);
         }

         if(destAddr.getXCoord() == 0 && destAddr.getYCoord() == 0)
         {
            if(continueSession)
            {
               origin = destAddr.getFormatted();
               putBoolean(originLocatedKey, true);
            }
            else
            {
               destination = destAddr.getFormatted();
            }
            continueSession = true;
         }
         else
         {
            put(destAddressKey, destAddress);
         }
      }
      else if("map".equals(action))
      {
         PostalAddress startAddr = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getOrigin();
         // hasLocation picks between a single origin and the list of locations; an origin with
         // text, or with both coordinates non-zero, is used.
         if(hasLocation(startAddr.getFormatted(), startAddr.getXCoord(), startAddr.getYCoord()))
         {
            Address startAddress = new Address((byte)10);
            startAddress.setPostal(startAddr);
            
            if(startAddr.getXCoord() == 0 && startAddr.getYCoord() == 0)
            {
               destination = startAddr.getFormatted();
               continueSession = true;
            }
            else if(startAddr.getFormatted() != null && startAddr.getFormatted().trim().length() > 0)
            {
               put(addressKey, startAddress);
            }
            else
            {
               linkToAddressView = true;
            }
         }
         else
         {
            // Without a usable origin, every location is wrapped in order. With no location array,
            // null is stored, which dispatchAction ignores.
            PostalAddress[] locations = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getLocations();
            
            Address[] startAddressArray = null;
            if(locations != null)
            {
               startAddressArray = new Address[locations.length];
               for(int i = 0; i < locations.length; i++)
               {
                  startAddressArray[i] = new Address((byte)10);
                  startAddressArray[i].setPostal(locations[i]);
               }
            }

            put(addressKey, startAddressArray);
         }
      }
      else if("search".equals(action))
      {
         // A search keeps its keyword whether or not a category is given.
         put(searchTextKey, com.fenvovel.sdk.plugin.PluginRequest.getInstance().getSearchKeyword());
         PostalAddress startAddr = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getOrigin();
         
         Address startAddress = new Address((byte)10);
         startAddress.setPostal(startAddr);

         if(startAddr.getXCoord() == 0 && startAddr.getYCoord() == 0)
         {
            destination = startAddr.getFormatted();
            continueSession = true;
         }
         else
         {
            put(addressKey, startAddress);
         }

         String query = com.fenvovel.sdk.plugin.PluginRequest.getInstance().getSearchCategory();
         if(query != null && query.length() > 0)
         {
            // An unknown category is still stored, as -1.
            int categoryId = categoryToId(query);
            put(categoryIdKey, categoryId);
         }
      }

      // A session cancelled meanwhile gets no event. Validation takes precedence over reverse
      // geocoding, and with neither the request goes straight to dispatch. A null text stores no
      // nameKey, which the entry treats as nothing to validate and finishes.
      if(!MaitaiSession.getInstance().isCancelled())
      {
         if(continueSession)
         {
            if(destination != null)
            {
               put(nameKey, destination);
            }
            if(origin != null)
            {
               put(secondNameKey, origin);
            }
            postModelEvent(2039004);
         }
         else if(linkToAddressView)
         {
            postModelEvent(2039006);
         }
         else
         {
            postModelEvent(2039003);
         }
      }

   }

   /**
    * Example: (5, 0) with no text gives false, because only non-empty text or two non-zero
    * coordinates count.
    */
   protected boolean hasLocation(String address, int x, int y)
   {
      if(address != null && address.length() > 0)
      {
         return true;
      }
      else if(x != 0 && y != 0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Looks a category name up without regard to case and returns -1 when it is unknown. The caller
    * must pass a non-null name, since it is lower-cased before the lookup.
    */
   public int categoryToId(String category)
   {
      if(categoryIds == null)
      {
         // The two arrays pair by index and must stay the same length; some names share an id
         // (food_coffee and coffee, transportation and taxi).
         int[] ids =
         {2041, 2041, 374, 50500, 221, 595, 181, 163, 600, 641, 601, 601};
         String[] categories =
         {
            "food_coffee", "coffee", "atm", "gas", "grocery", "lodging", "movies", "nightlife", "parking", "shopping",
            "transportation", "taxi"
         };

         categoryIds = new Hashtable();
         for(int i = 0; i < categories.length; i++)
         {
            categoryIds.put(categories[i].toLowerCase(), ids[i]);
         }
      }

      Object obj = categoryIds.get(category.toLowerCase());
      if(obj instanceof Integer)
      {
         return ((Integer)obj).intValue();
      }
      else
      {
         return -1;
      }
   }

   @Override
   public void handleAction(int action)
   {
      // The base class handles each action first; the cases below add the Maitai steps.
      super.handleAction(action);
      switch(action)
      {
         // Handles a validated place, whose target depends on the flags from prepareRequest. With
         // both directions ends unresolved (originLocatedKey), it becomes the origin and the
         // second name goes to validation with another 2039004. With only the origin unresolved
         // (destinationFlagKey), it is also the origin. Otherwise it is the directions
         // destination, or addressKey for any other action.
         case 4039003:
            boolean onlyDestination = getBoolean(originLocatedKey);
            boolean onlyOrigin = getBoolean(destinationFlagKey);

            Object destinationObj = removeObject(validatedAddressKey);
            if(destinationObj != null && destinationObj instanceof PostalAddress)
            {
               Address destinationLocation = new Address((byte)10);
               PostalAddress postal = (PostalAddress)destinationObj;
               destinationLocation.setLabel(com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().getRequest().getLabel());
               
               // The request label replaces the validated label.
               postal.setLabel(destinationLocation.getLabel());
               
               destinationLocation.setPostal(postal);
               if(onlyDestination)
               {
                  put(originAddressKey, destinationLocation);
                  // Clearing both flags makes the second validated place land in the directions
                  // destination branch.
                  removeBoolean(originLocatedKey);
                  removeBoolean(destinationFlagKey);
                  
                  put(nameKey, getString(secondNameKey));
                  postModelEvent(2039004);
                  break;
               }

               String requestAction = (String)getObject(actionKey);
               if(onlyOrigin)
               {
                  put(originAddressKey, destinationLocation);
               }
               else if("directions".equals(requestAction))
               {
                  put(destAddressKey, destinationLocation);
               }
               else
               {
                  put(addressKey, destinationLocation);
               }
               postModelEvent(2039003);
            }            
            else
            {
               // No validated place, whether nothing is stored or the value has another type, ends
               // the session.
               com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().finish();
            }            
            break;

         case 4039005:
            // A new request: the screen opened for the last one is no longer pending.
            removeBoolean(pendingFlagKey);
            postModelEvent(2039001);
            break;

         case 4039006:
            // The coordinates asked for (a navTo's location, a map's origin) are reverse geocoded.
            // Both the completion and status callbacks below then post 2039003.
            ReverseGeocodingSource proxy = ServerProxyFactory.getInstance().createReverseGeocodeProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);
            // onTransactionError uses the same place, so both agree on which location was asked
            // for.
            PostalAddress gpsPos = requestedPlace();
            proxy.requestReverseGeocoding(gpsPos.getXCoord(), gpsPos.getYCoord());
            break;

         // Starts the session run through registerListener.
         case 4039001:
            registerListener();
            break;

         case 4039004:
            continueSession();
            break;
      }
   }

   /** The place given by coordinates only: a navTo's first location, else the origin. */
   private PostalAddress requestedPlace()
   {
      return "navTo".equals(getObject(actionKey)) ? com.fenvovel.sdk.plugin.PluginRequest.getInstance().getLocations()[0]
         : com.fenvovel.sdk.plugin.PluginRequest.getInstance().getOrigin();
   }

   /**
    * A waiting session is resumed through executor 2. Otherwise pendingFlagKey is set, so
    * returning to the entry finishes the session in onActivate.
    */
   protected void continueSession()
   {
      if(MaitaiSession.getInstance().isWaiting())
      {
         ThreadPoolRegistry.getExecutor(2).resume();
      }
      else
      {
         putBoolean(pendingFlagKey, true);
      }
   }

   @Override
   protected void onActivate(boolean pause)
   {
      // Coming back to the entry while a request is pending (the opened screen has ended)
      // finishes the session; without the flag nothing happens. A transition that opened that
      // screen on the way is no coming back.
      if(getBoolean(pendingFlagKey) && pause && com.fenvovel.mvc.ScreenBase.getCurrent().getModel() == this)
      {
         com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().finish();
      }
   }

   /**
    * A failed reverse geocoding still lets the request go ahead: the requested place, with the
    * coordinates it came with, becomes the address.
    */
   @Override
   public void onTransactionError(ServerProxyRequest req)
   {
      if(req instanceof ReverseGeocodingSource)
      {
         Address derivedStartAddress = new Address((byte)10);
         derivedStartAddress.setPostal(requestedPlace());
         put(addressKey, derivedStartAddress);
         postModelEvent(2039003);
      }
      else
      {
         super.onTransactionError(req);
      }
   }

   /**
    * The reverse geocoding result becomes the address, and 2039003 lets the request be dispatched.
    * err is not read, and other responses get no handling here.
    */
   @Override
   protected void handleResponse(ServerProxyRequest req, String err)
   {
      if(req instanceof ReverseGeocodingSource)
      {
         Address derivedStartAddress = new Address((byte)10);
         derivedStartAddress.setPostal(((ReverseGeocodingSource) req).getAddressResult());
         put(addressKey, derivedStartAddress);
         postModelEvent(2039003);
      }
   }

}
