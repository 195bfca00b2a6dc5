/*
 * Drives the turn map screen's model. It asks the route proxy for a route between the start and
 * destination addresses held in its own data, then walks a RouteEdgeNavigator through the route's
 * turns and plays each turn's audio prompt. Actions chosen by the screen's state table arrive in
 * handleAction, and proxy replies arrive in handleResponse, where a finished route request calls
 * startRoute. startRoute must run before any step or pause action, because it creates the tracker
 * those methods use. While KEY_SUCCEED is set, the controller also runs as a scheduled task that
 * flushes pending resource requests once per run, for up to one more run than the route has
 * segments.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.media.PromptSelector;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.nav.event.DirectionEvent;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Model of the turn map: requests the route between the start and destination addresses and steps through its
 * turns.
 */
public class TurnMapController extends ServerResponseScreen implements TurnMapConstants, Task
{
   /**
    * Counts the execute runs that flushed resource requests. startRoute resets it to 0, and
    * execute removes the task once it exceeds the current route's segment count.
    */
   protected int                    routeTick;

   /**
    * Route proxy built in the constructor. Every static, selection and extra-edge request goes
    * through it, and its replies come back to this object.
    */
   protected INavigationProxy           routeService               = null;

   /** the route update period, in ms */
   protected final int              refreshIntervalMs          = 3000;

   /**
    * Holds the value handed in through setLastRun and returned by getLastRun; nothing else here
    * reads it.
    */
   protected long                   routeId                    = -1;

   /**
    * Created anew by each startRoute call, starting from the entry turn index. It is null until
    * then, so the stepping, restart and pause methods rely on startRoute having run first.
    */
   protected RouteEdgeNavigator     routeTracker               = null;

   /**
    * Constructor.
    */
   protected TurnMapController()
   {
      // The callback proxy is made first because the route proxy takes it as its last argument;
      // both proxies report back to this controller.
      MissingAudioSource session = ServerProxyFactory.getInstance().createCallbackProxy(null,
               ServerConfig.getInstance().getPrimaryComm(), this);
      routeService = ServerProxyFactory.getInstance().createRouteProxy(null,
               ServerConfig.getInstance().getPrimaryComm(), this, session);

   }

   /**
    * Builds three GPS fixes at the given stop's coordinates for a selection-route request. Each is
    * marked valid, with zero speed, bearing and heading, the current time and an altitude of 5.0.
    * Returns null when the stop is null.
    */
   private GpsFix[] buildStopLocations(PostalAddress is_stop)
   {
      int count = 3;
      GpsFix[] stopLocations = null;

      if (is_stop != null)
      {
         stopLocations = new GpsFix[count];

         for (int i = 0; i < count; i++)
         {
            stopLocations[i] = new GpsFix("");
         }
         stopLocations[0].setTime(System.currentTimeMillis());
         stopLocations[0].setLatitude(is_stop.getXCoord());
         stopLocations[0].setLongitude(is_stop.getYCoord());
         stopLocations[0].setSpeed(0);
         stopLocations[0].setBearing(0);
         stopLocations[0].setAltitude(5.0f);
         stopLocations[0].setHeading(0);
         stopLocations[0].setValid(true);

         // All three slots refer to the one fix configured above, so a change to one shows in all
         // three.
         stopLocations[2] = stopLocations[1] = stopLocations[0];
      }
      return stopLocations;
   }

   /**
    * @param index
    */
   private void playTurnAudio(int index)
   {
      // A negative index plays nothing. playCurrentStep passes the tracker index minus one, so a
      // current index of 0 stays silent.
      if (index >= 0)
      {
         Route route = RouteManager.getInstance().getCurrent();
         RouteSegment[] segs = route.getSegments();
         // An index past the end is clamped to the last segment, so index 7 on a 5-segment route
         // plays segment 4.
         if (index >= segs.length)
         {
            index = segs.length - 1;
         }

         RouteSegment segment = segs[index];

         // While the player is busy the prompt is dropped, not queued for later.
         if (!AudioPlaybackManager.getInstance().getMp3Player().isPlaying())
         {
            // The direction type defaults to 2 and changes only for a segment whose own segment
            // index is 1. It becomes 0 when that segment has end audio, or 1 when it has neither
            // end audio nor maneuver audio.
            byte directionType = 2;
            if (segment.getSegmentIndex() == 1)
            {
               if (segment.getEndAudio() != null)
               {
                  directionType = 0;
               }
               else if (segment.getManeuverAudio() == null)
               {
                  directionType = 1;
               }
            }
            DirectionEvent directionEvent = new DirectionEvent(route.getRouteId(), index, segment.getLength(),
                     directionType, -1, -1, true);
            // Select audio chunks response to the direction event.
            AudioChunk[] chunks = PromptSelector.getInstance().selectEventPrompts(directionEvent);
            AudioPlaybackManager.getInstance().getMp3Player().play("TURN_MAP_AUDIO", chunks, -1L);
         }
      }
   }

   /**
    * Refreshes the tracker's window. Runs as action 4035005, which the state table ties to event
    * 2035003, the event startRoute posts when the window is not clear.
    */
   private void restartTracker()
   {
      routeTracker.refreshWindow(true, false);
   }

   /**
    * Posts the annotation check to the map only while STATE_ROUTE_IDLE is not set.
    */
   private void showDetails()
   {
      if (!getBoolean(STATE_ROUTE_IDLE))
      {
         MapController.refreshStyle().postRunnable(new AnnotationCrossingChecker(this));
      }
   }

   /**
    * Steps only when the tracker's window is clear; otherwise it posts 2035003 so the state table
    * can take the refresh path. Audio plays only if the move succeeded and isPreferenceEnabled
    * allows it.
    */
   private void advanceToNextTurn()
   {
      if (routeTracker.isWindowClear())
      {
         if (routeTracker.moveNext() && isPreferenceEnabled())
         {
            playCurrentStep();
         }
      }
      else
      {
         postModelEvent(2035003);
      }
   }

   /**
    * Follows the same rules as advanceToNextTurn, moving one turn back.
    */
   private void retreatToPreviousTurn()
   {
      if (routeTracker.isWindowClear())
      {
         if (routeTracker.movePrevious() && isPreferenceEnabled())
         {
            playCurrentStep();
         }
      }
      else
      {
         postModelEvent(2035003);
      }
   }

   private void playCurrentStep()
   {
      playTurnAudio(routeTracker.getCurrentIndex() - 1);
   }

   /**
    * Asks the tracker for an extra edge; the Get_Extra_Edge reply is handled in handleResponse.
    */
   private void pauseTracker()
   {
      routeTracker.reportExtraEdge();
   }

   /**
    * Returns the postal part of the stored destination Address and throws IllegalArgumentException
    * when that part is null. A missing Address fails earlier, at the getPostal call.
    */
   private PostalAddress getDestStop()
   {

      // Destination address in the route request.
      Address nis_address = (Address) getObject(KEY_DESTINATION_ADDR);

      // Destination postal address.
      PostalAddress destStop = nis_address.getPostal();

      if (destStop == null)
      {
         throw new IllegalArgumentException(getClass().toString() + ": "
                 + "destStop == null!!!!");
      }
      return destStop;
   }

   /**
    * Works like getDestStop, for the start address.
    */
   private PostalAddress getOriginStop()
   {

      // Origin address in the route request.
      Address nis_address = (Address) getObject(KEY_START_ADDR);
      // Origin postal address.
      PostalAddress originStop = nis_address.getPostal();
      if (originStop == null)
      {
         throw new IllegalArgumentException(getClass().toString() + ": "
                 + "originStop == null!!!!");
      }
      return originStop;
   }

   @Override
   public long getInterval()
   {
      return refreshIntervalMs;
   }

   @Override
   protected void handleAction(int actionId)
   {
      switch (actionId)
      {
         // When KEY_SUCCEED is set, event 2035001 leads through the state table to action 4035002,
         // which requests the route. Otherwise startRoute runs at once without a new request.
         case 4035001:
         {
            if (getBoolean(KEY_SUCCEED))
            {
               postModelEvent(2035001);
            }
            else
            {
               startRoute();
            }
            break;
         }
         case 4035002:
         {
            requestRouteFromStops();
            break;
         }
         case 4035003:
         {
            advanceToNextTurn();
            break;
         }
         case 4035004:
         {
            retreatToPreviousTurn();
            break;
         }
         case 4035005:
         {
            restartTracker();
            break;
         }
         case 4035006:
         {
            pauseTracker();
            break;
         }
         case 4035007:
         {
            startRoute();
            break;
         }
         case 4035008:
         {
            // Show an annotation dialog with the destination address
            showDetails();
            break;
         }
      }
   }

   /**
    * Does work only while executor 0 reports stopped and a current route exists. On a 5-segment
    * route, the runs with routeTick 0 to 5 flush requests and the run at 6 removes the task.
    */
   @Override
   public void execute(long id)
   {
      if (ThreadPoolRegistry.getExecutor(0).isStopped())
      {
         Route route = RouteManager.getInstance().getCurrent();
         if (route != null)
         {
            if (routeTick > route.getSegmentCount())
            {
               TaskScheduler.getInstance().removeTask(this);
            }
            else
            {
               this.routeService.flushResourceRequests();
               routeTick++;
            }
         }
      }
   }

   /**
    * Network errors from GetMissingAudio requests are dropped; every other request gets the base
    * handling.
    */
   @Override
   public void onNetworkError(ServerProxyRequest request, byte reason)
   {
      if (!"GetMissingAudio".equals(request.getRequestName()))
      {

         super.onNetworkError(request, reason);
      }
   }

   /**
    * Reports KEY_SUCCEED, the flag that decides whether startRoute schedules this task.
    */
   public boolean hasActiveRoute()
   {
      return getBoolean(KEY_SUCCEED);
   }

   /**
    * With no selected route index (-1), a static route is requested using the stored route and
    * toll-road preferences. Otherwise a selection route is requested from the origin's GPS fixes
    * and the allow-reroute setting.
    */
   protected void requestRouteFromStops()
   {
      PostalAddress destStop = getDestStop();
      PostalAddress originStop = getOriginStop();

      int routeIndex = getInt(KEY_SELECTED_ROUTE_INDEX);

      if (routeIndex == -1)
      {
         MiscPreferences preferenceDao = MiscDao.getInstance().getPreferences();
         int routeCal = preferenceDao.getIntValue(0);
         int tollRoads = preferenceDao.getIntValue(15);

         routeService.requestStaticRoute(originStop, destStop, routeCal, tollRoads);
      }
      else
      {
         GpsFix[] locations = buildStopLocations(originStop);
         boolean flag_allowReroute = ScreenInfo.allowReroute;

         if (destStop == null || originStop == null)
         {
            throw new IllegalArgumentException(getClass().toString() + ": "
                    + "origin stop or dest stop is null !!");
         }
         routeService.requestSelectionRoute(destStop, routeIndex, locations, locations.length, false, flag_allowReroute,
                  false);
      }
   }

   @Override
   public void setLastRun(long last)
   {
      routeId = last;
   }

   /**
    * As in onNetworkError, failed GetMissingAudio transactions are ignored.
    */
   @Override
   public void onTransactionError(ServerProxyRequest request)
   {
      if (!"GetMissingAudio".equals(request.getRequestName()))
      {
         super.onTransactionError(request);
      }
   }

   @Override
   protected void handleResponse(ServerProxyRequest request, String buffer)
   {
      String requestName = request.getRequestName();
      // Both route requests end in startRoute, which rebuilds the tracker.
      if ("Chunk_Selection_Route".equalsIgnoreCase(requestName)
               || "Static_Route".equalsIgnoreCase(requestName))
      {
         this.startRoute();
      }
      else if ("Get_Extra_Edge".equalsIgnoreCase(requestName))
      {
         // Get_Extra_Edge swaps idle for ready when idle is set. The step is announced
         // only when the current state is not idle (34003).
         putBoolean(STATE_ROUTE_LOADING, true);
         if (getBoolean(STATE_ROUTE_IDLE))
         {
            putBoolean(STATE_ROUTE_IDLE, false);
            putBoolean(STATE_ROUTE_READY, true);
         }
         if (this.getCurrentState() != 34003)
         {
            postModelEvent(2035002);
            playTurnAudio(routeTracker.getCurrentIndex() - 1);
         }

      }
   }

   /**
    * Starts stepping from the entry turn index, raised to 0 when negative. hasActiveRoute is read
    * before the tracker is replaced and only decides whether the task is scheduled. The posted
    * event tells the state table whether the window is ready (2035002) or needs the refresh path
    * (2035003).
    */
   protected void startRoute()
   {
      int storeStartSegment = getInt(KEY_ENTRY_TURN_INDEX);
      if (storeStartSegment < 0)
      {
         storeStartSegment = 0;
      }

      boolean alreadyRegistered = this.hasActiveRoute();
      this.routeTick = 0;
      this.routeTracker = new RouteEdgeNavigator(storeStartSegment,
               this.routeService);
      this.routeTracker.refreshWindow(true, false);
      if (alreadyRegistered)
      {
         TaskScheduler.getInstance().addTask(this);
      }

      if (!routeTracker.isWindowClear())
      {
         postModelEvent(2035003);
      }
      else
      {
         postModelEvent(2035002);
      }
   }

   @Override
   protected void onActivate(boolean changed)
   {
      // Resumes the map on activation; onDeactivate pauses it again.
      MapController.refreshStyle().resumeMap();
   }

   RouteEdgeNavigator getRouteTracker()
   {
      return this.routeTracker;
   }

   @Override
   public long getLastRun()
   {
      return this.routeId;
   }

   /**
    * Turn audio is off only when preference 3 exists and has type 0 or 1; a missing preference
    * leaves audio on.
    */
   protected boolean isPreferenceEnabled()
   {
      PreferenceItem preferItem = MiscDao.getInstance().getPreferences().getPreference(3);

      boolean isDisable = (preferItem != null)
               && (preferItem.getType() == 1 || preferItem.getType() == 0);

      return !isDisable;
   }

   @Override
   public void onRelease()
   {
      // Removes this task from the scheduler so execute no longer runs after release.
      TaskScheduler.getInstance().removeTask(this);
   }

   @Override
   public void onDeactivate()
   {
      RouteTurnArrows.resetState();
      MapController.refreshStyle().requestPause();
   }
}
