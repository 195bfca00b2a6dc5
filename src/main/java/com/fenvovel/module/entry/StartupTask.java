/*
 * Runs the application's startup sequence once on a pool thread while the splash is shown. It
 * picks and starts the location source, applies the stored locale, asks the listener to show the
 * launch screen, fills session and device data, and starts background services. run does all of
 * this while holding lock, then waits on the same lock for whatever part of minDuration is left
 * since construction, and then calls listener.startFlow(). stop sets the finished flag and
 * notifies lock; because run keeps the lock until it waits, stop blocks until then, and its notify
 * ends the wait early.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.RefreshThrottle;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.StartupData;
import com.fenvovel.gps.GpsService;
import com.fenvovel.location.GpsFix;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.location.ParsedLocationProvider;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationSourceAdapter;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.UiImageResources;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneInfo;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.threadpool.TaskLoop;

class StartupTask implements TaskLoop
{
   /**
    * finished is set only by stop and read by isStopped; running is true while run executes.
    */
   private boolean finished , running;

   /**
    * Monitor that run holds for the whole startup and uses for the timed wait that stop can end.
    */
   private Object lock = new Object();

   /**
    * Construction time; minDuration is measured from here, so the time spent on startup work
    * counts toward it.
    */
   private long startTime = 0;

   private EntryModel listener;

   /**
    * Minimum number of milliseconds between construction and the startFlow call.
    */
   private int minDuration;

   public StartupTask(EntryModel listener, int minDuration)
   {
      this.listener = listener;
      this.startTime = System.currentTimeMillis();
      this.minDuration = minDuration;

   }

   /**
    * Applies the stored locale when it is non-null and not blank, then loads string 20006 of the
    * login table, which the splash also draws.
    */
   private void configureResources()
   {

      if (MiscDao.getInstance().getMandatoryDao().getMandatoryFields()
            .getParams().locale != null
            && MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getParams().locale
                  .trim().length() != 0)
      {
         ResourceManager.getInstance().setLocale(
               MiscDao.getInstance()
                     .getMandatoryDao().getMandatoryFields().getParams().locale);
      }

      // Pre load resources needed
      ResourceManager.getInstance().getStrings()
            .lookupString(20006,"login" );

      Logger.log(0, getClass().getName(), "size: "
            + UiImageResources.imageNames.size());
   }

   /**
    * Flushes StartupData, queues EntryPreloadTask on executor 2 and commits preferences; when a
    * nav service exists, its logging flag is set from ScreenInfo.
    */
   private void startServices()
   {
      StartupData.getInstance().flush();

      ThreadPoolRegistry.getExecutor( 2 )
            .submit( new EntryPreloadTask() );

      ( (MiscDao) MiscDao.getInstance() ).getPreferences().commit();
      if (NavServiceHolder.getNavService() != null)
      {
         NavServiceHolder.getNavService()
               .setLogEnabled(ScreenInfo.debugLogging);
         NavServiceHolder
               .getNavService()
               .setLogEnabled(ScreenInfo.verboseFlag);
      }
   }

   /**
    * Copies device and runtime values into the mandatory fields and fills blank fields with
    * defaults; for a user who is not logged in, settings and user data are wiped and saved first.
    */
   private void initSessionData()
   {
      // init runtime configuration
      String phoneModel = ScreenInfo.deviceModel;
      String phoneOS = ScreenInfo.deviceOs;
      String phoneBrand = ScreenInfo.deviceBrand;

      CallSession session = PhoneService.getInstance().getSession();

      // Only platform types 1 and 0 set a name; any other value leaves ScreenInfo.platformName as
      // it was.
      if (session.platformType == 1)
      {
         ScreenInfo.platformName = "ANDROID";
      }
      else if (session.platformType == 0)
      {
         ScreenInfo.platformName = "RIM";
      }

      String carrierName = getNetworkName();

      if (!MiscDao.getInstance().getUserData().isLoggedIn())
      {
         if (ScreenInfo.debugLogging)
         {
            Logger.log(0, getClass().getName(),
                  " ********* Clear data since we haven't login ********* ");

         }
         MiscDao.getInstance()
               .getSettings().flush();
         MiscDao.getInstance()
               .getUserData().clearUserData();

         MiscDao.getInstance()
               .getSettings().clear();
         MiscDao.getInstance()
               .getUserData().save();
      }

      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().brand = phoneBrand;
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().platform = ScreenInfo.platformName;
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().deviceModel = phoneModel;
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().networkCode = session.networkCode;
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().appVersion = ScreenInfo.buildVersion;
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().gpsType = "AGPS";
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().carrierName = carrierName;
      // Initial default server host
      if (MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getParams().serverHost == null
            || MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getParams().serverHost
                  .trim().length() == 0)
      {
         MiscDao.getInstance()
               .getMandatoryDao().getMandatoryFields().getParams().serverHost = ScreenInfo.defaultServerHost;
      }

      // After a reset the locale is blank, so the ResourceManager's getLanguage() value is stored
      // instead.
      if (MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getParams().locale != null
            && MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getParams().locale
                  .trim().length() != 0)
      {

         ResourceManager.getInstance().setLocale(
               MiscDao.getInstance().getMandatoryDao().getMandatoryFields()
                     .getParams().locale);
      }
      else
      {
         MiscDao.getInstance()
               .getMandatoryDao().getMandatoryFields().getParams().locale = ResourceManager
               .getInstance().getLanguage();
      }

      // Initial default country iso
      if (MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getParams().countryIso == null
            || MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getParams().countryIso
                  .trim().length() == 0)
      {
         MiscDao.getInstance()
               .getMandatoryDao().getMandatoryFields().getParams().countryIso = "203";
      }

      // Initial default OS
      if (MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().deviceId == null
            || MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getInfo().deviceId
                  .trim().length() == 0)
      {
         MiscDao.getInstance()
               .getMandatoryDao().getMandatoryFields().getInfo().deviceId = phoneOS;
      }

      // Initial default audio format
      if (MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getAudioConfig().audioFormat == null
            || MiscDao.getInstance()
                  .getMandatoryDao().getMandatoryFields().getAudioConfig().audioFormat
                  .trim().length() == 0)
      {
         MiscDao.getInstance()
               .getMandatoryDao().getMandatoryFields().getAudioConfig().audioFormat = "mp3hi";
      }

      String defaultRegionCode = MiscDao.getInstance()
            .getCarrierInfo().getRegionCode();
      String defaultRegionName = MiscDao.getInstance()
            .getCarrierInfo().getRegionName();

      // Region code and name are replaced together when either one is blank. They take the
      // deviceModel and appVersion values assigned above, so this block must stay after those
      // assignments; the result is saved and then copied into info.region.
      if (defaultRegionCode == null || defaultRegionCode.trim().length() <= 0
            || defaultRegionName == null
            || defaultRegionName.trim().length() <= 0)
      {
         MiscDao.getInstance().getCarrierInfo()
               .setRegionCode(
                     MiscDao.getInstance()
                           .getMandatoryDao().getMandatoryFields().getInfo().deviceModel);
         MiscDao.getInstance().getCarrierInfo()
               .setRegionName(
                     MiscDao.getInstance()
                           .getMandatoryDao().getMandatoryFields().getInfo().appVersion);
         MiscDao.getInstance().getCarrierInfo().save();
      }
      MiscDao.getInstance()
            .getMandatoryDao().getMandatoryFields().getInfo().region = MiscDao.getInstance()
            .getCarrierInfo().getRegionCode();
   }

   /**
    * Preference 1001 picks the location source, and negative values become 1. Types 0 and 1 and
    * any unknown value map to gps-179, which resets GPS through AppManager. Types 2, 3 and 4 wrap
    * a new GpsService for the named source in an adapter seeded with the default location. In
    * every case the sources are then started and a refresh is tried.
    */
   private void startGps()
   {
      Logger.log(0, this.getClass().getName(), "", null,
            new Object[] { "marts_before_start_gps" }, true);
         int startType = ( (MiscDao) MiscDao.getInstance() ).getPreferences().getIntValue(
               1001);

         if (startType < 0)
         {
            startType = 1;
         }

         String destSourceName = null;
         switch (startType)
         {
         case 0:
            destSourceName = "gps-179";
            break;
         case 1:
            destSourceName = "gps-179";
            break;
         case 2:
            destSourceName = "along_route";
            break;
         case 3:
            destSourceName = "mviewer";
            break;
         case 4:
            destSourceName = "replay";
            break;
         default:
            destSourceName = "gps-179";
            break;
         }
         Logger.log(0, this.getClass().getName(), "", null,
               new Object[] { "marts_after_start_gps" }, true);

         // For type 3, a non-blank preference 1026 becomes the endpoint of the mviewer provider at
         // port 11159; a blank value leaves that provider unchanged.
         if (startType == 3)
         {
            String ipString = ( (MiscDao) MiscDao.getInstance() ).getPreferences()
                  .getString(
                        1026);
            if (ipString != null && ipString.trim().length() > 0)
            {
               ( (ParsedLocationProvider) LocationProviderManager
                     .getInstance().getProvider("mviewer") )
                     .setEndpoint(ipString, 11159);

            }
         }

         if ("gps-179".equals(destSourceName))
         {
            AppManager.getInstance().resetGps();
         }
         else
         {
            GpsService destService = new GpsService(
                  destSourceName, null);

            GpsFix defLoc = LocationProvider3.getInstance()
                  .getDefaultLocation();

            LocationSourceAdapter adapter = new LocationSourceAdapter(defLoc,
                  destService);

            LocationProvider3.getInstance().setLocationSource(adapter);
         }
      LocationProvider3.getInstance().startSources();

      RefreshThrottle.getInstance().tryRefresh() ;
   }

   @Override
   public void stop()
   {
      // Blocks while run holds lock during the startup steps, so it cannot cut them short; it only
      // wakes the timed wait, after which run still calls startFlow.
      synchronized (lock)
      {
         finished = true;
         lock.notify();
      }
   }

   @Override
   public void run(int threadId)
   {
      running = true;
      try
      {
         synchronized (lock)
         {
            // start GPS subsystem
            startGps();

            // Runs before the launch screen is shown, so the stored locale applies to the first
            // strings loaded.
            configureResources();

            listener.showLaunchScreen();

            initSessionData();

            startServices();

            // keep the splash visible for at least minDuration
            long remaining = minDuration
                  - (System.currentTimeMillis() - startTime);
            // e.g. minDuration 3000 with 1200 ms already spent waits 1800 ms; if startup took
            // longer, remaining is zero or negative and startFlow runs at once.
            if (remaining > 0)
            {
               // wait releases lock, which lets a blocked stop() take it and notify; an interrupt
               // throws InterruptedException, which the catch logs, and startFlow is then skipped.
               lock.wait(remaining);
            }

            listener.startFlow();
         }
      }
      catch (Exception ex)
      {
         // An exception from any startup step also skips the later steps and startFlow.
         Logger.log(getClass().getName(), ex);
      }
      finally
      {
         running = false;
      }
   }

   @Override
   public boolean isStopped()
   {
      // True only after stop; run finishing on its own does not set it.
      return finished;
   }
   
   /**
    * Never returns null: when roaming it uses PhoneInfo.status, otherwise the current cell's
    * networkName, and it returns an empty string when the chosen source or its value is missing.
    */
   protected String getNetworkName()
   {
      String networkName;
      if (RadioProvider.getInstance().isRoaming() == true)
      {
         PhoneInfo phoneInfo = PhoneService.getInstance().getInfo();

         if ((phoneInfo != null) && (phoneInfo.status != null))
         {
            networkName = phoneInfo.status;
         }
         else
         {
            networkName = "";
         }
      } 
      else
      {
         CellInfo cellInfo = RadioProvider.getInstance().getCellInfo();

         if ((cellInfo != null) && (cellInfo.networkName != null))
         {
            networkName = cellInfo.networkName;
         } else
         {
            networkName = "";
         }
      }
      return networkName;
   }
   

}
