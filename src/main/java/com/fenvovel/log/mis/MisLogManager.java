/*
 * Collects log entries in memory, writes the sendable ones to a persistent store, and uploads them
 * in batches from a scheduled task. Entries come in through log() and the listener, are added to
 * queuedLogs by enqueueLog, and execute() hands the whole queue to sendLogs through
 * takePendingLogs. The sending flag and the held batch in sendingLogs stay set until onSendSuccess
 * removes the batch from the store, or until rollbackSend re-queues it and pushes the next run
 * back two minutes. The periodic send begins only after startSession registers this task with the
 * scheduler.
 */
package com.fenvovel.log.mis;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.MisLogStore;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfigDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IBatchProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.util.DelimitedTokenizer;
import com.fenvovel.util.ValueCache;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MisLogManager implements ProxyListener, Task {
  /**
   * Created eagerly, so the constructor reads the store from MiscDao when the class initializes.
   */
  private static MisLogManager instance = new MisLogManager();
  /**
   * The filter of reported codes, seeded from MisCodes.REPORTED_CODES and replaced by
   * applyReportingConfig.
   */
  private MisLogFilter timer = new MisLogFilter();
  private MisLogFactory helper = new MisLogFactory();
  private String sessionName = "Default";
  /**
   * Entries waiting for upload. takePendingLogs replaces this Vector rather than clearing it, and
   * the listener reads its size.
   */
  Vector queuedLogs = new Vector();
  /**
   * Maps a boxed log type to a Vector of entries in insertion order, so getLatestLog can return
   * the last one.
   */
  private Hashtable logsById = new Hashtable();
  /**
   * Starts at -1 and is exposed to the scheduler through getLastRun. It is moved back one interval
   * by the listener and startSession, and forward two minutes by rollbackSend.
   */
  protected long lastSendTime = -1;
  /**
   * Set when a sendable entry is enqueued or stored entries are reloaded, and cleared once a batch
   * is handed off. execute does nothing while it is false.
   */
  boolean logReady;
  /**
   * True from sendLogs until onSendSuccess or rollbackSend, which stops execute from starting a
   * second batch.
   */
  boolean sending;
  /**
   * Counts store adds since the last flush. The add that finds it already at 3 resets it and
   * flushes, so every fourth sendable entry triggers a flush (0→1→2→3, then flush).
   */
  private int batchCount = 0;
  private MisLogStore store;
  /**
   * Stays null unless ScreenInfo.logEnabled was true at construction.
   */
  Hashtable eventNames;
  public static String processErrorMessage = "MisLog Exception: Process error";
  private MisLogListener logListener;
  private MisLogManager() {
    logReady=false; 
    sending=false;
    initEventNames();
    store=MiscDao.getInstance().getMisLogStore();    
    getTimer().addAll(MisCodes.REPORTED_CODES);
    logListener = new MisLogListener(this);

  }
  /**
   * Returns the last entry recorded for the type through storeLogById, or null when the type is
   * unknown or its list was cleared.
   */
  public LogEntry getLatestLog(int logtype){
     LogEntry result = null;
     Object obj = logsById.get(ValueCache.boxInt(logtype));
     if(obj != null){
       Vector list = (Vector)obj;
       if(list.size() > 0){
         result = (LogEntry) list.lastElement();
       }
     }
     return result;
  }

  /**
   * An entry already in the list (by equals) is not appended again, so it keeps its earlier
   * position for getLatestLog.
   */
  public void storeLogById(LogEntry log) {
    if (logsById.containsKey(ValueCache.boxInt(log.getType()))) {
      Vector list = (Vector) logsById.get(ValueCache.boxInt(log.getType()));
      if (!list.contains(log)) {
        list.addElement(log);
      }
    }
    else {
      Vector list = new Vector();
      list.addElement(log);
      logsById.put(ValueCache.boxInt(log.getType()), list);
    }
  }

  /**
   * Leaves the emptied Vector in the map, so later stores for this type reuse it.
   */
  public void clearLogsById(int logtype) {
    Object obj = logsById.get(ValueCache.boxInt(logtype));
    if (obj != null) {
      ( (Vector) obj).removeAllElements();
    }
  }

  public void removeLog(LogEntry log) {
    Object obj = logsById.get(ValueCache.boxInt(log.getType()));
    if (obj != null) {
      ( (Vector) obj).removeElement(log);
    }
  }
  
  @Override
  public void setLastRun(long last_run) {
    lastSendTime=last_run;

  }

  @Override
  public long getLastRun() {
    return lastSendTime;
  }
  
  public static MisLogManager getInstance() {
    return instance;
  }
  /**
   * Every entry joins queuedLogs, but only subtypes 1 and 2 are persisted and set logReady. Other
   * entries are sent only if a batch is taken for some other reason.
   */
  void enqueueLog(LogEntry log) {
    queuedLogs.addElement(log);
    if (isSendable(log.getSubType())) {
      // Locks on the store, as flushLogs, onSendSuccess and rollbackSend do, so add and flush
      // sequences from different threads don't interleave.
      synchronized (store)
      {
        store.add(log);
        if(batchCount==3)
        {
          batchCount=0;
          store.flush();
        }
        else
        {
          batchCount++;
        }
      }
      logReady=true;
    }
  }
  /**
   * Adds every sendable queued entry to the store again and then flushes. The flush runs even when
   * the queue is empty.
   */
  public void flushLogs(){
    synchronized (store)
    {
      if (queuedLogs.size() > 0) {
        for (int i = 0; i < queuedLogs.size(); i++) {
          LogEntry log = (LogEntry) queuedLogs.elementAt(i);
          if (isSendable(log.getSubType())) {          
          store.add(log);
          }
        }
      }
      store.flush();
    } 
  }
  public void unregisterTask(){
    TaskScheduler.getInstance().removeTask(this);
  }
  @Override
  public long getInterval() {
    // Ten seconds, also the amount the listener and startSession subtract from the last-run time.
    return 10 * 1000;
  }

  /**
   * A batch still held in sendingLogs is returned unchanged, so a repeat call resends the same
   * entries. Otherwise the queue is copied into a new array that becomes the held batch; for
   * example, 3 queued entries give an array of 3 and an empty queue. Returns null when nothing is
   * held or queued.
   */
  public LogEntry[] takePendingLogs() {
    LogEntry[] result = null;
    if (sendingLogs != null) {
      result = sendingLogs; 
    }
    else if (queuedLogs.size() > 0) {
      Vector temp = queuedLogs;
      // Swapping in a new Vector keeps entries logged during the send out of this batch.
      queuedLogs = new Vector();
      int size = temp.size();
      sendingLogs = new LogEntry[size];

      for (int i = 0; i < size; i++) {
        sendingLogs[i] = (LogEntry) temp.elementAt(i);
      }
      result = sendingLogs;
    }
    return result;
  }

  public boolean isSendable(int subType) {
    return subType == 1 ||
        subType == 2;
  }

  /**
   * Goes through the listener, so objs[0] must be the LogEntry.
   */
  public void log(int code, String subType, String content,Throwable t,Object[] objs) {
    logListener.onLog(code, subType, content, t, objs);
  }

  public MisLogFactory getHelper() {
    return helper;
  }

  /**
   * Splits on ";" and logs and skips tokens that are not integers, so "1;x;3" gives {1, 3}. Null
   * or empty input returns null, not an empty array.
   */
  public int[] parseIntList(String v) {
    int[] result = null;
    if (v != null && v.length() > 0) {
      DelimitedTokenizer tokens = new DelimitedTokenizer(v, ";");
      Vector list = new Vector();

      while (tokens.hasMoreTokens()) {
        try {
          Integer num = Integer.valueOf(tokens.nextToken());
          list.addElement(num);
        }
        catch (NumberFormatException ex) {
          Logger.logException(getClass().getName(), ex);
        }
      }

      result = new int[list.size()];
      for (int i = 0; i < list.size(); i++) {
        result[i] = ( (Integer) list.elementAt(i)).intValue();
      }

    }
    return result;
  }

  @Override
  public void execute(long now ) {
	  // Ignores now; whether to send depends only on the ready and sending flags.
	  if(logReady && !sending){
		  sendPendingLogs(this, null);
	  }
  }

  /**
   * Returns true only when a non-empty batch was passed to sendLogs.
   */
  public boolean sendPendingLogs(ProxyListener listener, IBatchProxy proxyCaller) {
    LogEntry[] pendingLogs = takePendingLogs();
    boolean flushed = false;
    if (pendingLogs != null && pendingLogs.length > 0) {
      sendLogs(pendingLogs, listener, proxyCaller);
      flushed = true;
    }
    return flushed;
  }
  
  protected void sendLogs(LogEntry log[], ProxyListener listener,
		  IBatchProxy proxyCaller) {
		if (log != null) {	
				if (ScreenInfo.logEnabled) {
					StringBuffer buf = new StringBuffer();
					buf.append("Mislog : Sending Log : ");
					for(int i = 0; i < log.length; i++){
						buf.append(log[i].getType()+",");
					}
					Logger.log(0,getClass().getName(),buf.toString());
				}

				// Set before the request is made, so a scheduler tick during the call cannot start
				// another batch.
				sending = true;
				// With no batch proxy the request goes out at once through reportMis. Otherwise a
				// "MISReporting" call with parameters [logs, sessionName] is added to the caller's
				// batch.
				if(proxyCaller == null){
					ServerProxyFactory
							.getInstance()
							.createRequest(null,
									ServerConfig.getInstance().getPrimaryComm(),
									listener)
							.reportMis(log, sessionName);
				}else{
					ServerProxyRequest req = (ServerProxyRequest) ServerProxyFactory
							.getInstance()
							.createRequest(null,
									ServerConfig.getInstance().getPrimaryComm(),
									listener);
					ProxyCall call = new ProxyCall("MISReporting",req);
					call.params = new java.util.Vector();
					call.params.addElement(log);
					call.params.addElement(sessionName);
					
					proxyCaller.addRequest(call);
				}
				// Only a later sendable enqueue or a rollback sets this again.
				logReady = false;
		}
	}

  /**
   * A non-null value means a batch is in flight. takePendingLogs then returns it instead of
   * draining the queue, and the listener does not move the timer.
   */
  LogEntry[] sendingLogs;
  
  /**
   * Removes from the store only the batch's sendable entries, since only those were persisted, and
   * flushes only if a removal succeeded. It then drops the batch, stamps the last run as now and
   * clears sending.
   */
  public void onSendSuccess(){
		Logger.log(0,getClass().getName(),"Mislog : Log Sent Successfully");

		synchronized (store)
  	{
		boolean removed = false;
		for (int i = 0; sendingLogs != null && i < sendingLogs.length; i++) {
			if (isSendable(sendingLogs[i].getSubType())) {
				removed |= store.remove(sendingLogs[i]);
			}
		}
		if (removed) {
			store.flush();
		}
  	}
		sendingLogs = null;
  	setLastRun(System.currentTimeMillis());
		sending = false;
  }
  /*   Roll back the sending logs when error */
  public void rollbackSend(){
	  // Only sendable entries of the failed batch are re-queued; the rest are dropped. Each one
	  // goes through enqueueLog, which adds it to the store again and may flush on a fourth add.
	  StringBuffer buf = new StringBuffer();
	  buf.append("Mislog : Meet Error Rollback : ");
	  synchronized (store)
	  	{
			boolean removed = false;
			for (int i = 0; sendingLogs != null && i < sendingLogs.length; i++) {
				if (isSendable(sendingLogs[i].getSubType())) {
					enqueueLog(sendingLogs[i]);
					buf.append(sendingLogs[i].getType()+",");
					removed = true;
				}
			}
			if (removed) {
				store.flush();
			}
	  	}
			Logger.log(0,getClass().getName(),buf.toString());

	  	// Adds two minutes to the previous lastSendTime, not to the current time.
	  	setLastRun(getLastRun()+60*1000*2);// Wait two minutes and send the next time
			// Cleared after re-queuing, so the next take drains the queue, with rolled-back
			// entries after any logged during the send.
			sendingLogs = null;
			sending = false;  	
  }
	@Override
	public void onProgress(ServerProxyRequest request, byte assetId) {

	}

	@Override
	public boolean onRequestStart(ServerProxyRequest request) {
		return true;
	}

	@Override
	public void onServerResponse(ServerProxyRequest request, String response) {
	}

	/**
	 * Rolls back on the singleton, so errors from a request made for another listener still
	 * restore this manager's batch.
	 */
	@Override
	public void onTransactionError(ServerProxyRequest request) {
		MisLogManager.getInstance().rollbackSend();
	}

	@Override
	public void onNetworkError(ServerProxyRequest request, byte errorCode) {
		MisLogManager.getInstance().rollbackSend();
	}
	/**
	 * If the config holds any key, the factory is closed once before the first key is handled,
	 * whatever its prefix. Each key starting with MISHELPERS has its second dot-separated token
	 * parsed as a code, so "MISHELPERS.710" loads its value into helper 710. A malformed key is
	 * logged and skipped.
	 */
	public void applyServerConfig(ServerDrivenConfigDao cfg) {
  	boolean needShutdown = false;
    StringMap helpers = cfg.readConfigFromStore();
    if (helpers != null && helpers.size() != 0) {
      Enumeration keys = helpers.keys();
      while (keys.hasMoreElements()) {
        if (!needShutdown){
        	getHelper().close();
          needShutdown = true;
        }
        String key = (String) keys.nextElement();
        String value = helpers.get(key);
        if (key.startsWith("MISHELPERS")) {
          try {
            DelimitedTokenizer t = new DelimitedTokenizer(key, ".");
            t.nextToken();
            int code = Integer.valueOf(t.nextToken()).intValue();
            getHelper().getHelper(code).load(value);
          }
          catch (Exception ex) {
        	  Logger.logException(getClass().getName(),new Exception("MIS for RTT. Incorrect entry"));
          }
        }
      }//end while
    }
  }

  /**
   * Persisted entries from the previous run are reloaded, marked ready and enqueued, with the last
   * run set one interval back. The session name gets a millisecond suffix, for example "Nav"
   * becomes "Nav_" plus the current time, and is written to the store before the task is
   * registered.
   */
  public void startSession(String sessionName) {
  	LogEntry[] entries = store.getLogs();
    if (entries != null && entries.length > 0) {
      logReady = true;
      setLastRun(System.currentTimeMillis() - getInterval());
      for (int i = 0; i < entries.length; i++) {
        enqueueLog(entries[i]);
      }
    }
    this.sessionName = sessionName + "_" + System.currentTimeMillis();
    store.setSession(this.sessionName);
    store.flush();
    TaskScheduler.getInstance().addTask(this);
  }
  public void logStatus() {
    Logger.dumpStatus(logListener, getInstance().getTimer());
  }

  /**
   * @return the timer
   */
  public MisLogFilter getTimer() {
    return timer;
  }

  /**
   * The keys are boxed Integers, matching the listener's lookup by the boxed getType().
   */
  protected void initEventNames() 
  {
	    if (ScreenInfo.logEnabled) {
		    eventNames=new Hashtable();	
		    eventNames.put(610, "addr_impr");
		    eventNames.put(611, "addr_selec");
		    eventNames.put(612, "addr_one");
		    eventNames.put(613, "sugg_impr");
		    eventNames.put(614, "sugg_click");
		  
		    eventNames.put(620, "twoaddr_impr");
		    eventNames.put(621, "twoaddr_selec");
		    eventNames.put(622, "twoaddr_one");
		    eventNames.put(700, "poi_impr");
		    eventNames.put(701, "poi_detail");
		    eventNames.put(702, "poi_map");
		    eventNames.put(703, "poi_drive");
		    eventNames.put(704, "poi_call");
		    eventNames.put(705, "poi_merchant");
		    eventNames.put(706, "poi_coupon");
		    eventNames.put(707, "poi_menu");
		    eventNames.put(708, "poi_all");
		  
		    eventNames.put(710, "rtt");
		    eventNames.put(720, "seesion_startup");
		    eventNames.put(721, "startup_info");
		    eventNames.put(722, "session_summary");
		    eventNames.put(723, "preference_change");
		    eventNames.put(724, "feedback");
		    eventNames.put(730, "route_request");
		    eventNames.put(731, "trip_summary");
		    eventNames.put(732, "map_update");
		    eventNames.put(733, "map_display");
		    eventNames.put(734, "speed_camera");
		    eventNames.put(735, "speed_limit");
		    eventNames.put(736, "arrival_confirmation");
		    eventNames.put(740, "home_sreen");
		    eventNames.put(741, "click_stream");
		    eventNames.put(742, "ui_usage");
		    eventNames.put(743, "first_time_login");
		    eventNames.put(750, "dsr");
		    eventNames.put(751, "search_request");
		    eventNames.put(752, "sort_request");
		    eventNames.put(780, "bill_iniview_start");
		    eventNames.put(781, "bill_iniview_end");
		  
		    eventNames.put(783, "bill_iniview_click");
		    eventNames.put(784, "bill_detview_start");
		    eventNames.put(785, "bill_detview_end");
		  
		    eventNames.put(788, "bill_detview_drive");
		    eventNames.put(789, "bill_detview_more");
		  
		    eventNames.put(790, "bill_poiview_start");
		    eventNames.put(791, "bill_poiview_end");
		    eventNames.put(792, "bill_poiview_drive");
		    eventNames.put(793, "bill_poiview_call");
		    eventNames.put(794, "bill_poiview_deal");
		    eventNames.put(795, "bill_poiview_tab");
		    eventNames.put(796, "bill_poiview_map");
	    }
  }
  
  /**
   * A non-null, non-empty value under "MISREPORTING_" + timing replaces the filter's codes, so
   * "610;700" gives {610, 700}. If every token is malformed, the filter ends up empty. The
   * parameter store hides the field of the same name.
   */
  public void applyReportingConfig(String timing, ServerDrivenConfigDao store) {
    String reporting = store.getServerValue("MISREPORTING_" + timing);
    if (reporting != null && reporting.length() > 0) {
      getTimer().clear();
      getTimer().addAll(parseIntList(reporting));
    }
  }
  
  /**
   * "Default" until startSession sets a timestamped name.
   */
  public String getSessionName(){
    return sessionName;
  }
  
}
