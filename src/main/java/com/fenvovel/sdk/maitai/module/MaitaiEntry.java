/*
 * Drives a Maitai request from the entry screen. It builds a StateTable from eventRules and
 * actionTable, a MaitaiIntentHandler model, and a view chosen by ScreenInfo.widgetViewEnabled. The
 * model posts event codes that appear in actionTable, and the commands this class handles appear
 * there too. handleCommand then opens the address validator, opens the requested screen through
 * dispatchAction, or finishes the session. dispatchAction removes what prepareRequest and
 * validation stored, so it only works after them and only once for each stored value.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.entry.EntryCommandBase;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class MaitaiEntry extends EntryCommandBase implements MaitaiKeys
{
   public MaitaiEntry(ScreenBase ap)
   {
      super(ap);
   }
   
   /**
    * Each row holds four codes. The second column includes every event MaitaiIntentHandler posts
    * (2039001, 2039003, 2039004, 2039006). The third includes the commands handleCommand switches
    * on (5, -2147445644, -2147445643). The fourth holds -1 or a code, among them the actions
    * MaitaiIntentHandler.handleAction switches on (4039001, 4039003, 4039004, 4039005, 4039006). A
    * code changed in either class must be changed here as well.
    */
   protected static final int[][] actionTable =
   {
      {5, 3000001, -2147445647, 4039005},
      {-2147445647, 2039001, -2147445646, 4039001},
      {-2147445646, 2039006, -2147445642, 4039006},
      {-2147445642, 2039003, -2147445644, -1},
      {-2147445646, 2039003, -2147445644, -1},
      {1, 2039004, -2147445643, -1},
      {-2147445643, 3001014, -2147445646, 4039003},

      {1, 3001035, 5, -1},
      {1, 1001002, 5, 4039004},

      {1, 3001029, -2147444643, 4040002},
      {1, 3001030, -2147444643, 4040001},
      {1, 3001031, -2147444643, 4040003},
      {1, 3001032, -2147444643, 4040004},

      {-2147444643, 2040002, -2147444644, -1},
      {-2147444643, 2040001, -2147444647, -1},
      {-2147444643, 2040003, -2147444646, -1},
      {-2147444643, 2040004, -2147444645, -1},

      {1, 3001046, -2147445647, 4039005},
   };

   /**
    * Opens the screen the request asked for, matching the stored action without regard to case.
    * Each value is taken out of the model with a remove, so a second call finds nothing to open,
    * and an action matching no branch opens nothing.
    */
   protected void dispatchAction()
   {
      String action = (String)model.removeObject(actionKey);

      if("navTo".equalsIgnoreCase(action))
      {
         // The origin passed is null; the destination is the address prepared under addressKey.
         com.fenvovel.module.Navigator.getInstance().openRouteMission(this, null,
            (Address)model.removeObject(addressKey),
            model.removeVector(NavMessageIds.routeDataKey), false, false);
      }
      else if("directions".equalsIgnoreCase(action))
      {
         com.fenvovel.module.Navigator.getInstance().openRouteMission(this, (Address)model.removeObject(originAddressKey),
            (Address)model.removeObject(destAddressKey),
            model.removeVector(NavMessageIds.routeDataKey), false, false);
      }
      else if("map".equalsIgnoreCase(action))
      {
         // prepareRequest stores a single Address for a map with a usable origin and an Address
         // array for one with only locations. A null value, as when the request had no locations,
         // matches neither branch and opens nothing.
         Object obj = model.removeObject(addressKey);
         if(obj instanceof Address)
         {
            com.fenvovel.module.Navigator.getInstance().openMapObject(this, 100001, (Address)obj, null);
         }
         else if(obj instanceof Address[])
         {
            com.fenvovel.module.Navigator.getInstance().openMapObject(this, 2, (Address[])obj, null);

         }

      }

      else if("search".equalsIgnoreCase(action))
      {
         // Any stored category id takes the POI search, including the -1 that categoryToId gives
         // for an unknown name. Only a request without a category falls through to the one-box
         // search with the keyword.
         Object obj = model.removeObject(categoryIdKey);
         if(obj instanceof Integer)
         {
            int category = ((Integer)obj).intValue();
            Navigator.getInstance().openPoiSearch(this, 2, -1, -1, -1, -1,
               category, false, (Address)model.removeObject(addressKey), null, null);
         }
         else
         {
            com.fenvovel.module.Navigator.getInstance().openOneboxSearch(this, 2,
               0, -1, (String)model.removeObject(searchTextKey), true, false, (Address)model.removeObject(addressKey), null,
               null);
         }
      }
      else if("view".equalsIgnoreCase(action))
      {
         com.fenvovel.module.Navigator.getInstance().openMaitaiView(this);
      }
   }

   @Override
   protected StateTable createStateTable()
   {
      return new StateTable(eventRules, actionTable);
   }

   @Override
   protected BaseView createView()
   {
      if(ScreenInfo.widgetViewEnabled)
      {
         return new WidgetMaitaiView(new NullMvcView());
      }
      else
      {
         return new NoopMaitaiView(new NullMvcView());
      }
   }

   @Override
   protected ModelController createModel()
   {
      return new MaitaiIntentHandler();
   }

   @Override
   public void handleCommand(int source, int command)
   {
      switch(command)
      {
         case 5:
            com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().finish();
            break;

         case -2147445644:
         {
            // Marked pending before dispatching so that coming back here finishes the session (see
            // MaitaiIntentHandler.onActivate).
            model.putBoolean(pendingFlagKey, true);
            dispatchAction();
            break;
         }
         case -2147445643:
         {
            // A missing or blank name (a search without an origin) leaves nothing to validate, so
            // the session ends instead, and the entry with its waiting panel: the screen shown
            // before comes back, as after a malformed request.
            String name = model.getString(nameKey);
            if(name != null && name.trim().length() > 0)
            {
               Navigator.getInstance().openAddressValidator(this, name, "", 100001);
            }
            else
            {
               com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().finish();
               back();
            }
            break;
         }
      }

      // Reached for every command, including the handled ones, so the base class sees each command
      // after the cases above.
      super.handleCommand(source, command);
   }

}
