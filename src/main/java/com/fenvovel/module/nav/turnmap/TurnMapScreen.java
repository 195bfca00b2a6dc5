/*
 * Wires the turn map screen: it pairs a TurnMapController model with a state table and picks the
 * view by layout. Each STATE_TABLE row moves the screen from a starting state, on an event, to a
 * next state, and runs the action in TurnMapController.handleAction unless the action is -1.
 * startRoute and the stepping methods post the 20350xx events that drive later rows. handleCommand
 * switches on the eventId it receives, whose case values match next states in the table, and reads
 * the addresses and KEY_SUCCEED from the model's data to open the next screen or send an event
 * back.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ScreenBase;

public class TurnMapScreen extends ActionController implements TurnMapConstants
{
   //@formatter:off
   private static final int[][] STATE_TABLE = {
      //STARTING STATE   EVENT       NEXT STATE     ACTION
      { 5,               3000001,    -2147449647,   4035001 },
      { -2147449647,     2035001,    -2147449646,   4035002 },
      { -2147449646,     1001002,    -2147449636,   -1 },
      { -2147449646,     2001001,    -2147449635,   -1 },
      { -2147449635,     1001001,    -2147449636,   -1 },
      { -2147449635,     1001002,    -2147449636,   -1 },
      { 1,               2035002,    34003,         -1 },
      { 1,               2035003,    -2147449644,   4035005 },
      { -2147449644,     1001002,    2,             4035006 },
      { -2147449634,     1001002,    2,             4035006 },
      { 34003,           1035003,    34003,         4035003 },
      { 34003,           1035004,    34003,         4035004 },
      { 34003,           1035001,    -2147449643,   -1 },
      { 34003,           1035002,    -2147449642,   -1 },
      { 34003,           1035008,    -2147449638,   -1 },
      { 34003,           1001009,    -2147449641,   -1 },
      { 34003,           1035007,    -2147449639,   -1 },
      { 1,               1035012,    34003,         4035008 },
      { 1,               3001013,    34003,         4035007 },
      { 1,               3001004,    -2147449641,   -1 },
      { 1,               3001009,    -2147449643,   -1 },
      { 1,               3001010,    -2147449638,   -1 },
      { 1,               3001008,    -2147449642,   -1 },
      { 34003,           1001002,    5,             -1 },
      { 34003,           1035006,    -2147449640,   -1 },
      { -2147449640,     1035005,    -2147449636,   -1 },
      { 1,               3001036,    -2147449636,   -1 },
      { 1,               3001044,    -2147449647,   4035007 },
      { 1,               3001045,    34003,         -1 }
   };
   // @formatter:on

   public TurnMapScreen(ScreenBase controller)
   {
      super(controller);
   }

   @Override
   protected BaseView createView()
   {
      // A tablet layout gets TurnMapView, anything else gets TurnMapNullView. Each call builds
      // a new TurnMapLayout.
      return ScreenInfo.useTabletLayout ? new TurnMapView(new TurnMapLayout())
               : new TurnMapNullView(new TurnMapLayout());
   }

   @Override
   protected void handleCommand(int actionId, int eventId)
   {
      switch (eventId)
      {
         // The summary cases share one pattern. With KEY_SUCCEED set, they open the route summary
         // with both addresses, the tracker's current index and KEY_ROUTEINDEX, passing the case's
         // event id along; the tracker must already exist, so startRoute must have run. Otherwise
         // they send that event back with KEY_SUCCEED false.
         case -2147449643:
         {
            boolean succeeded = bundle.getBoolean(KEY_SUCCEED);
            if (succeeded)
            {
               Address startAddr = (Address) bundle.getObject(KEY_START_ADDR);
               Address destAddr = (Address) bundle.getObject(KEY_DESTINATION_ADDR);
               int optionsType = ((TurnMapController) bundle).getRouteTracker().getCurrentIndex();
               Navigator.getInstance().openRouteSummaryWithIndex(this, 3001009, startAddr, destAddr,
                        null, succeeded, optionsType, false, bundle.getInt(KEY_ROUTEINDEX));
            }
            else
            {
               DataBundle event = new DataBundle();
               event.putBoolean(KEY_SUCCEED, succeeded);
               sendEvent(3001009, event);
            }
            break;
         }

         case -2147449642:
         {
            boolean succeeded = bundle.getBoolean(KEY_SUCCEED);
            if (succeeded)
            {
               Address startAddr = (Address) bundle.getObject(KEY_START_ADDR);
               Address destAddr = (Address) bundle.getObject(KEY_DESTINATION_ADDR);
               int optionsType = ((TurnMapController) bundle).getRouteTracker().getCurrentIndex();
               Navigator.getInstance().openRouteSummaryWithIndex(this, 3001008,
                        startAddr, destAddr, null, succeeded, optionsType, false, bundle.getInt(KEY_ROUTEINDEX));
            }
            else
            {
               DataBundle event = new DataBundle();
               event.putBoolean(KEY_SUCCEED, succeeded);
               sendEvent(3001008, event);
            }
            break;
         }

         // Acts only when KEY_SUCCEED is set: it clears the screen stack, stops audio and
         // relaunches the entry screen. Otherwise nothing happens.
         case -2147449636:
         {
            if (bundle.getBoolean(KEY_SUCCEED))
            {
               this.clearStack();
               AudioPlaybackManager.getInstance().getMp3Player().stop();
               Navigator.getInstance().relaunchEntry();
            }

            break;
         }

         // Reopens the route mission to the same destination with the stored avoid list, or sends
         // 3001012 with no data when KEY_SUCCEED is clear.
         case -2147449639:
         {
            boolean succeeded = bundle.getBoolean(KEY_SUCCEED);
            if (succeeded)
            {
               Address destAddress = (Address) bundle.getObject(KEY_DESTINATION_ADDR);
               Navigator.getInstance().openRouteMission(this, null, destAddress,
                        bundle.getVector(KEY_MEDIATOR_AVOID_LIST), false, false);
            }
            else
            {
               sendEvent(3001012, null);
            }
            break;
         }

         case -2147449638:
         {
            boolean succeeded = bundle.getBoolean(KEY_SUCCEED);

            if (succeeded)
            {
               Address startAddr = (Address) bundle.getObject(KEY_START_ADDR);
               Address destAddr = (Address) bundle.getObject(KEY_DESTINATION_ADDR);
               int optionsType = ((TurnMapController) bundle).getRouteTracker().getCurrentIndex();

               Navigator.getInstance().openRouteSummaryWithIndex(this, 3001010,
                        startAddr, destAddr, null, succeeded, optionsType, false, bundle.getInt(KEY_ROUTEINDEX));

            }
            else
            {
               DataBundle event = new DataBundle();
               event.putBoolean(KEY_SUCCEED, succeeded);
               sendEvent(3001010, event);
            }

            break;
         }

         // Opens the route map for the stored addresses, or sends 3001004 with no data when
         // KEY_SUCCEED is clear.
         case -2147449641:
         {
            boolean succeeded = bundle.getBoolean(KEY_SUCCEED);
            if (succeeded)
            {
               Address origin = (Address) bundle.getObject(KEY_START_ADDR);
               Address destination = (Address) bundle.getObject(KEY_DESTINATION_ADDR);

               Navigator.getInstance().openRouteMap(this, 13, 5, -1, -1, -1, origin, destination, null);
            }
            else
            {
               sendEvent(3001004, null);
            }
            break;
         }
      }

   }

   @Override
   protected ModelController createModel()
   {
      // handleCommand casts bundle to this type, so the model must stay a TurnMapController.
      return new TurnMapController();
   }

   /**
    * Builds the table from STATE_TABLE and the inherited eventRules.
    */
   @Override
   protected StateTable createStateTable()
   {
      return new StateTable(eventRules, STATE_TABLE);
   }
}
