/*
 * Runs on its own thread as the page-load watchdog for HtmlWebView. The web and chrome clients
 * report page start, finish (chrome progress above 10 also counts as a finish) and error through
 * the on-methods, which update fields shared under lock and notify the thread. The thread waits
 * idle until a page starts, then waits up to timeoutMillis for the matching finish, and starts
 * that wait again when another page starts. A load error or an elapsed wait replaces the content
 * with the built-in error page and ends the thread, so no later load is watched. HtmlWebView
 * interrupts the thread when it releases its resources.
 */
package com.fenvovel;

import android.util.Log;

import com.fenvovel.sdk.browser.util.LogUtil;

/**
 * Watch-dog for page loading.
 */
public class TimeoutWatcher implements Runnable {
	private final String errorBody;
	private String htmlHead;
	private String errorMessage;
	private String okLabel;
	private String errorDialogHtml;
	private String scriptHtml;
	private String errorPageHtml;
	/**
	 * The view whose loads are watched and which receives the error page.
	 */
	final HtmlWebView browser;
	
	/** Watcher state constant. Idle state. */
	private final int STATE_IDLE = 0;
	/** Watcher state constant. Waiting for finishing page loading. */
	private final int STATE_WAITING = 1;
	/** Watcher state constant. Timed out. */
	private final int STATE_TIMED_OUT = 2;
	
	/** Watcher state. */
	private int watchState;
	/** URL on pending loading. */
	private String pendingUrl;
	/** Flag indicates the page for pending URL has loaded or not. */
	private boolean pageLoaded;
	/** Flag indicates a new page has started while waiting. */
	private boolean pageRestarted;
	/** Synchronize lock object. */
	public Object lock = new Object();
	
	/** Timeout limit in millisecond. */
	private int timeoutMillis;
	
	/**
	 * Constructor.
	 * 
	 * @param browser
	 *            Browser object
	 * @param timeoutMillis
	 *            Timeout limit in millisecond.
	 */
	public TimeoutWatcher(HtmlWebView browser, int timeoutMillis) {
		this.browser = browser;
		this.errorBody = "<html><body><p style='margin-left:auto;margin-right:auto;width:80%25;padding-top:150'><b>Unable to reach server. Please try again later.</b></p></body></html>";
		
		// Every '#' and '%' in the page is written as %23 and %25 because loadData reads its data
		// as URL-encoded, and a literal one would break the markup.
		htmlHead = "<html><head><style type=\"text/css\">" +
				"%23connection_error_promp_div{" +
				"position: absolute;" +
				"top: 0px;" +
				"left: 0px;" +
				"width: 100%25;" +
				"height: 100%25;" +
				"}" +
				"" +
				"%23connection_error_promp_mask_div{" +
				"background-color: black;" +
				"opacity: 0.5;" +
				"width: 100%25;" +
				"height: 100%25;" +
				"}" +
				"" +
				"%23connection_error_promp_dialog_container_div{" +
				"position: absolute;" +
				"top:35%25;" +
				"width:100%25;" +
				"height:140px;" +
				"}" +
				"" +
				"%23connection_error_promp_dialog_div{" +
				"width: 80%25;" +
				"margin-left: auto;" +
				"margin-right: auto;" +
				"height: 100%25;" +
				"border: solid %23444444 2px;" +
				"-webkit-border-radius: 10px;" +
				"-webkit-box-shadow: 0 0 15px %23333333;" +
				"background-color: grey;" +
				"}" +
				"" +
				"%23connection_error_promp_top_part_div{" +
				"font-family: \"Verdana, arial, Times New Roman, serif\";" +
				"padding-left: 5px;" +
				"padding-right: 5px;" +
				"padding-top: 10px;" +
				"text-align: center;" +
				"font-size: 22px;" +
				"height: 91px;" +
				"-webkit-border-top-left-radius: 10px; " +
				"  -webkit-border-top-right-radius: 10px;" +
				"background-image: -webkit-gradient(linear, left top, left bottom," +
				"from(rgb(232,240,243))," +
				"color-stop(0.50, rgb(191,195,194))," +
				"color-stop(0.85, rgb(156,165,164))," +
				"to(rgb(132,141,140))" +
				");" +
				"}" +
				"" +
				"%23connection_error_promp_bottom_part_div{" +
				"height: 45px;" +
				"-webkit-border-bottom-left-radius: 10px; " +
				"  -webkit-border-bottom-right-radius: 10px; " +
				"  background-image: -webkit-gradient(linear, left top, left bottom, from(rgb(175,184,183)), " +
				" color-stop(0.40, rgb(155,166,168)), color-stop(0.90, rgb(138,151,159)), " +
				" to(rgb(139,146,152))" +
				");" +
				"}" +
				"%23connection_error_promp_dialog_ok_div{" +
				"margin-left: auto;" +
				"margin-right: auto;" +
				"width: 80px;" +
				"}" +
				"" +
				".connection_error_promp_dialog_ok_input_normal{" +
				"width: 100%25;" +
				"height: 26px;" +
				"margin-top: 8px;" +
				"-webkit-border-radius: 5px;" +
				"   border: 1px solid %23AAAAAA;" +
				"font-family: \"Arial\";" +
				"font-size: 18px;" +
				"color: %23666666;" +
				"background-image: -webkit-gradient(linear, left top, left bottom, from(rgb(222,222,222)), " +
				" color-stop(0.45, rgb(222,222,222)),"+ 
				" color-stop(0.55, rgb(190,190,190)),"+ 
				" color-stop(0.90, rgb(222,222,222))," +
				" to(rgb(222,222,222))"+ 
				");" +
				"-webkit-box-shadow: 0px 1px 1px black;"+
				"}" +
				"" +
				".connection_error_promp_dialog_ok_input_on{" +
				"width: 100%25;" +
				"height: 26px;" +
				"margin-top: 8px;" +
				"-webkit-border-radius: 5px;" +
				"border: 1px solid rgb(0,121,231);" +
				"font-family: \"Arial\";" +
				"font-size:18px;"+
				"color: white;" +
				"background-image: -webkit-gradient(linear, left top, left bottom," +
				"\tfrom(rgb(0,154,239))," +
				" to(rgb(0,121,231))" +
				");"+
				"-webkit-box-shadow: 0px 1px 1px black;"+
				"}</style></head>"+
				"<body>";
		
		errorMessage = "Unable to reach server. Please try again later.";
		okLabel = "OK";
		
		// The OK button calls goBack on the object HtmlWebView exposes to scripts as BackButton;
		// highlightItem and disHighlightItem are defined in scriptHtml.
		errorDialogHtml = "<div id=\"connection_error_promp_div\">"+
				"<div id=\"connection_error_promp_mask_div\"></div>"+
				"<div id=\"connection_error_promp_dialog_container_div\">"+
				"<div id=\"connection_error_promp_dialog_div\">"+
				"<div id=\"connection_error_promp_top_part_div\"><p>"+errorMessage+"</p></div>"+
				"<div id=\"connection_error_promp_bottom_part_div\">"+
				"<div id=\"connection_error_promp_dialog_ok_div\">"+
				"<input class=\"connection_error_promp_dialog_ok_input_normal\" " +
				"type=\"button\" "+
				"value=\""+okLabel+"\"" +
				"onclick = \"BackButton.goBack()\"" +
				" onmouseover=\"highlightItem(this)\"" +
				"onmouseout=\"disHighlightItem(this)\" /></div>"+
				"</div></div></div></div>";
		
		scriptHtml = "<script Language=\"JavaScript\">" +
				"function highlightItem(element) {" +
				"if (element == null)" +
				"return;" +
				"element.className = \"connection_error_promp_dialog_ok_input_on\";" +
				"}" +
				"" +
				"function disHighlightItem(element){" +
				"if (element == null)" +
				"return;" +
				"element.className = \"connection_error_promp_dialog_ok_input_normal\";" +
				"}" +
				"</script>"+
				"</body>" +
				"</html>";
		
		// Assembled once here from the parts above, so a part altered later would not reach the
		// page that is shown.
		errorPageHtml = htmlHead + errorDialogHtml +scriptHtml;
		
		// HtmlWebView passes 15000 ms.
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * Records the URL being watched and wakes the thread: from idle this starts a watch, and while
	 * waiting it restarts the timeout.
	 */
	public void onPageStarted(String url) {
	
		synchronized (lock) {

			// A null URL keeps the previous pendingUrl, so the finish for that URL still matches.
			if(null != url) {
				pendingUrl = url;
			}

			// Restart timing for the new page.
			if (watchState == STATE_WAITING) {
				pageRestarted = true;
			}

			// Wake up waiting thread.
			lock.notify();
		}
	}

 
	/**
	 * Handle page loading finish event.
	 * 
	 * @param url
	 *            Finished URL
	 */
	public void onPageFinished(String url) {
		// Only a finish whose URL equals pendingUrl counts; any other URL, or a null on either
		// side, is ignored without waking the thread, and after a timeout the finish is dropped.
		synchronized (lock) {
				// Resume the WatchDog thread for succeed loading.
				
				if(pendingUrl!=null && url!=null && pendingUrl.equals(url))
				{
					if (watchState != STATE_TIMED_OUT) {
						pageLoaded = true;
						// Clearing pendingUrl turns repeated finishes into no-ops: progress
						// reports of 20, 50 and 100 each call this, but only the first matches.
						pendingUrl = null;
						lock.notify();
					}
					else
					{
				       LogUtil.debug("TimoutWatcher", "Finish timing request is omitted. url="+url);
					}
				}
		}
	}

	/**
	 * Handle page error event.
	 * 
	 * @param url
	 *            Loading URL
	 */
	public void onPageError(String url) {
		// Any error counts, whatever its URL; the thread checks the state after each wait, so the
		// error page appears at once rather than after the timeout.
		synchronized (lock) {
				watchState = STATE_TIMED_OUT;
				lock.notify();
		}
	}

	/**
	 * Page loading watch-dog thread function.
	 */
	@Override
	public void run() {
		// Left only by a break, after which the thread ends and later on-method calls only set
		// fields.
		while (true) {

			synchronized (lock) {

				// Idle, wait for loading request.
				try {
					Log.d("TNWebview", "start a new watch");
					// Each pass starts idle; wait releases lock so the callbacks can enter.
					watchState = STATE_IDLE;
					lock.wait();

					// Page loading error.
					if (watchState == STATE_TIMED_OUT) {
						// An error reported while idle shows the error page without calling
						// onLoadTimeout.
						LogUtil.debug("TNWebView",
								"Timeout watcher: loading timeout, show error page.");
						browser.loadData(errorPageHtml, "text/html", "utf-8");
						break;
					}

					// Page has been loaded before wait thread is waken up.
					if (pageLoaded) {
						// A matching finish arrived with no start to begin a watch; the flag is
						// cleared and the thread returns to idle.
						pageLoaded = false;
						continue;
					}

					// Enter waiting state.
					watchState = STATE_WAITING;
					// Each start during the wait sets pageRestarted and wakes this loop, which
					// then waits a full timeoutMillis again. With 15000 ms, a page at 0 s followed
					// by another at 10 s times out at 25 s at the earliest. A finish or error ends
					// the loop, and so does a wait that runs out, because it leaves pageRestarted
					// false.
					do {
						pageRestarted = false;
						lock.wait(timeoutMillis);
					} while (pageRestarted && watchState == STATE_WAITING && !pageLoaded);

					// Timed out.
					if (watchState == STATE_TIMED_OUT) {
						LogUtil.debug("TNWebView",
								"Timeout watcher: loading timeout, show error page.");
						browser.loadData(errorPageHtml, "text/html", "utf-8");
						break;
					}

					// Loading completed.
					if (pageLoaded) {
						// The page finished in time, so the thread clears the flag and watches for
						// the next page.
						pageLoaded = false;
						continue;
					}
				} catch (InterruptedException e) {
					// Interruption, as from releaseResources, ends the thread without showing the
					// error page.
					LogUtil.debug("TNWebView",
							"Timeout watcher: entering InterruptedException");
					break;
				}

				// Notify timeout.
				browser.onLoadTimeout();

				// Default processing for timeout.
				LogUtil.debug("TNWebView",
						"Timeout watcher: loading timeout, show error page.");
				// Reached only when the timed wait ran out with neither a finish nor an error; the
				// browser's onLoadTimeout hook has already run just before this error page
				// replaces the content.
				browser.loadData(errorPageHtml, "text/html", "utf-8");
				break;
			}
		}
	}
	
}
