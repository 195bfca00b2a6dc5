/*
 * Model controller of the feedback module. It turns the state table's action codes into work:
 * opening the page, sending the typed text with a location fix, or also zipping logs and uploading
 * them. The log archive holds a logcat dump plus up to two persisted log files. The persisted
 * files are chosen by loadPersistedLogs, which fills logFiles and logNames that buildLogArchive
 * then uses to name entries. Server callbacks report the outcome of the feedback request by
 * scheduling a ShowMessageTask on the platform.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.android.AndroidConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IFeedbackProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.StoreFile;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Platform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class FeedbackLogUploader extends ServerResponseScreen implements FeedbackConstants{
	/**
	 * Slot i pairs with streams[i] from loadPersistedLogs. Both arrays hold two slots to match the
	 * two-file cap there.
	 */
	private StoreFile[] logFiles = new StoreFile[2];
	private String[]    logNames = new String[2];

	/**
	 * Constructor.
	 */
	public FeedbackLogUploader() {}

	private void sendFeedback() {
		IFeedbackProxy proxy = ServerProxyFactory.getInstance()
				.createFeedbackProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);

		// The text stored by FeedbackView.prepareModelData under FEEDBACK_VIEW_ID before the send
		// command runs.
		String content = getString(FEEDBACK_VIEW_ID);


		//get location information
		LocationProvider3 lp = LocationProvider3.getInstance();
		GpsFix fix = lp.getLocation(3);
		// The fallback location is used only when getLocation(3) returns null.
		if(fix==null)
			fix = lp.getFallbackLocation();

		// Nothing is sent while the navigation engine is running. No request is made, so no
		// success or failure message appears.
		if (!NavigationEngine.getInstance().isRunning()){
			proxy.sendFeedback(0, "", content, System.currentTimeMillis(), new GpsFix[]{fix}, 1);    
		}
	}    

	private void writeZipEntry(InputStream in, ZipOutputStream zipOut,
			String fileName) {
		// A null stream is how a failed readLogcat or an empty log slot reaches this method; that
		// entry is then simply left out of the archive.
		if (in == null || zipOut == null || fileName == null) {
			return;
		}

		BufferedInputStream is = new BufferedInputStream(in);
		ZipEntry entry = new ZipEntry(fileName);
		try {
			zipOut.putNextEntry(entry);

			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf, 0, buf.length)) != -1) {
				zipOut.write(buf, 0, len);
			}
		} catch (IOException e) {
			Logger.error(getClass().getName(), e);
		} finally {
			// Closing the entry in finally ends it even after a read failure, so the next
			// putNextEntry can start a fresh entry.
			try {
				zipOut.closeEntry();
				is.close();
			} catch (IOException e) {
				Logger.error(getClass().getName(), e);
			}
		}
	}
	
	private void uploadZip(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		// Uploaded under the name userId_deviceId with type "zip". Its failures show no message,
		// since the error callbacks only react to IFeedbackProxy.
		ServerProxyFactory.getInstance().createLogUploadProxy(null, ServerConfig.getInstance().getPrimaryComm(), this)
				.requestClientLogging(data, MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId + "_"
						+ MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo().deviceId, "zip");
	}

	private InputStream readLogcat(){
		InputStream logcatStream = null;
		Process pr = null;
		try {
			// "-d" makes logcat dump the current buffer and exit, so the read loop ends at end of
			// stream.
			pr = Runtime.getRuntime().exec("logcat -d -v time");
			InputStream in = pr.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, len);
			}
			// The whole dump is copied into memory so the process can be destroyed below while the
			// data stays readable. Any failure returns null.
			logcatStream = new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e1) {
			Logger.error(getClass().getName(), e1);
		} finally {
			if (pr != null) {
				try {
					pr.getInputStream().close();
					pr.getErrorStream().close();
					pr.getOutputStream().close();
				} catch (IOException e) {
					Logger.error(getClass().getName(), e);
				}
				pr.destroy();
			}
		}
		return logcatStream;
	}

	private byte[] buildLogArchive() {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// The logcat dump is always the first entry, followed by the persisted logs named from
			// logNames.
			InputStream logcat = readLogcat();
			ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(buffer));
			writeZipEntry(logcat, zipout, "logcat.txt");

			InputStream[] persistedStreams = loadPersistedLogs();
			if (persistedStreams != null) {
				for (int i = 0; i < persistedStreams.length; i++) {
					writeZipEntry(persistedStreams[i], zipout, logNames[i] + ".txt");
				}
			}

			// Closing finishes the zip and flushes the BufferedOutputStream into buffer. Before
			// this, buffer can lack the archive's tail. After an IOException, whatever was flushed
			// so far is returned.
			zipout.close();
		} catch (IOException e) {
			Logger.error(getClass().getName(), e);
		}

		return buffer.toByteArray();
	}
	
	/**
	 * Returns a two-slot array whose unfilled slots stay null. It returns null when the store type
	 * is not 0, when the newest log is older than two days, or when opening a file throws
	 * IOException.
	 */
	private InputStream [] loadPersistedLogs() {
		InputStream [] streams = null;

		StoreFactory factory = StoreFactory.getInstance();
		int storeType = factory.getStoreType();

		if (storeType != 0) {
			return null;
		}

		try {
			// at most two log files are read
			streams = new InputStream[2];

			StoreFile logRoot = factory.createFile("fenvovel70", AndroidConfig.logPath, 0);
			if (logRoot != null) {
				String[] yearNames = logRoot.list();

				Vector validTimestamps = new Vector();
				// walk two directory levels below the log root and collect the timestamps of the files there
				if (yearNames != null) {
					for (int i = 0; i < yearNames.length; i++) {
						StoreFile monthDir = factory.createFile("fenvovel70" + AndroidConfig.logPath, yearNames[i], 0);

						String[] monthNames = monthDir.list();
						if (monthNames != null) {
							for(int j = 0; j < monthNames.length; j++) {
								StoreFile dayDir = factory.createFile("fenvovel70" + AndroidConfig.logPath + yearNames[i],
										monthNames[j], 0);

								String[] dayNames = dayDir.list();
								if (dayNames != null) {
									for (int k = 0; k < dayNames.length; k++) {
										try {
										// only names of 14 characters are log files; their first 10 characters are the timestamp
										if (dayNames[k].length() == 14) {
											// A 10-digit timestamp plus ".txt" is 14 characters.
											// Names whose first 10 characters are not numeric
											// throw NumberFormatException, which is logged, and
											// the name is skipped.
											long timestamp = Long.parseLong(dayNames[k].substring(0, 10));
											validTimestamps.add(timestamp);
										}
										}catch(Exception e) {                                        
                                            Logger.error(getClass().getName(), e);
										}
									}
								}
							}
						}
					}
				}

				// Sorting in descending order puts the newest timestamp at index 0, which both the
				// age check and the two-file pick rely on.
				Collections.sort(validTimestamps, Collections.reverseOrder());

				// skip the logs if the newest one is older than two days
				Vector readTimestampVector = new Vector();
				if (validTimestamps != null && validTimestamps.size() > 0) {
					String firstLogTimestamp = ((Long) validTimestamps.elementAt(0)).toString();
					SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHH");
					try {
						// The timestamp digits are read as yyyyMMddHH. The limit 2*24*60*60*1000
						// is 172,800,000 ms, which still fits in an int. If parsing fails, the
						// error is logged and the files are read anyway.
						Long firstLogTimestampLong = s.parse(firstLogTimestamp).getTime();
						if (System.currentTimeMillis()-firstLogTimestampLong > 2*24*60*60*1000) {
							return null;
						}
					}catch (Exception e) {
                        Logger.error(getClass().getName(), e);
					}
				}

				// read at most the two newest log files.
				for (int i = 0; i < validTimestamps.size(); i++) {
					if (i == 2) {
						break;
					}
					readTimestampVector.add(validTimestamps.elementAt(i).toString());
				}

				for (int i = 0; i < readTimestampVector.size(); i++) {
					// Characters 4 to 6 and 6 to 8 are the MM and dd parts of the yyyyMMddHH name.
					String month = ((String)readTimestampVector.elementAt(i)).substring(4, 6);
					String day = ((String)readTimestampVector.elementAt(i)).substring(6, 8);
					logNames[i] = (String)readTimestampVector.elementAt(i);
					
					//directory names carry month and day without leading zeros.
					int monthNum = Integer.valueOf(month).intValue();
					int dayNum  = Integer.valueOf(day).intValue();
					
					
					logFiles[i] = factory.createFile("fenvovel70" + AndroidConfig.logPath
							+ monthNum + "/" + dayNum, readTimestampVector.elementAt(i) + ".txt", 0);
					// An IOException from any open discards the whole array, including streams
					// opened before it.
					streams[i] = logFiles[i].openInputStream();
				}
			}

		} catch (IOException e) {
            Logger.error(getClass().getName(), e);
            streams = null;
		}
		return streams;
	}



	/**
	 * Handle action.
	 *
	 * @param actionCode action code
	 */
	@Override
	protected void handleAction(int actionCode) {
		switch (actionCode) {
		case FEEDBACK_OPEN_COMMAND_ID:
			// Opening only posts an event; the state table moves from the message state to the
			// send screen on FEEDBACK_OPEN_EVENT.
			postModelEvent(FEEDBACK_OPEN_EVENT);
			break;

		case FEEDBACK_SEND_COMMAND_ID:    	
			sendFeedback();

			break;
		
		case FEEDBACK_SEND_TAKE_LOG_COMMAND_ID:
		{
			// The archive is built first, then the feedback is sent, then the zip is uploaded. The
			// upload happens even when sendFeedback skipped the send.
			byte[] logSet = buildLogArchive();
			sendFeedback();
			uploadZip(logSet);
		}
			break;    

		}
	}

	@Override
	public void onNetworkError(ServerProxyRequest request, byte error) {
		Logger.log(0, getClass().getName(), "networkError");
		// Only the feedback request produces a user message; failures of the log upload are only
		// logged.
		if (request instanceof IFeedbackProxy) {
			showMessage(ResourceManager.getInstance().getStrings().lookupString(SEND_FAIL, FeedbackConstants.RES_FEEDBACK_MODULE_NAME), 0);
		}
	}

	public void showMessage(CharSequence message, int duration) {
		((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).runLater(new ShowMessageTask(this, message, duration));
	}
			
	@Override
	public void onTransactionError(ServerProxyRequest request) {
		Logger.log(0, getClass().getName(), "transactionError");
		if (request instanceof IFeedbackProxy) {
			showMessage(ResourceManager.getInstance().getStrings().lookupString(SEND_FAIL, FeedbackConstants.RES_FEEDBACK_MODULE_NAME), 0);
   		}
	}
	
	@Override
	protected void handleResponse(ServerProxyRequest request, String response) {
		Logger.log(0, getClass().getName(), "transactionFinishedDelegate");
    	if (request instanceof IFeedbackProxy) {
    		int error = request.getErrorCode();
			// Only error code 0 shows the success message; a nonzero code shows nothing.
			if (error == 0) {
				showMessage(ResourceManager.getInstance().getStrings().lookupString(SEND_SUCCESSFULLY, FeedbackConstants.RES_FEEDBACK_MODULE_NAME), 0);
			}			
		}    	
	}

}
