package com.fenvovel.log.mis.helper;

import com.fenvovel.log.mis.SignalLevelMonitor;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.log.mis.log.ServiceLog;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.util.DelimitedTokenizer;

import java.util.Hashtable;

/**
 * A helper class used for filling the RTTID layer fields of the ServiceLog objects.
 */
public class RttidLogHelper extends LogHelper {
	private static String RTTID_TAG = "RTTID";
	private static String ASSIGN_TAG = "#A";
	private static String INDEX_TAG = "#I";
	private static String UNIQUE_TAG = "#U";
	private static String PATH_SEPARATOR = "/";
	private static String FIELD_SEPARATOR = ";";
	
	/**
	 * Keyed by carrier + "_" + rttid. Each value is a Hashtable that maps "#A", "#I" or a unique
	 * id to the configured path.
	 */
	private Hashtable entries;
	
	public RttidLogHelper() {
		entries = new Hashtable();
	}
	
	/**
	 * The source is set only when the radio reports cell info, while the attempt field always gets
	 * the current signal level.
	 */
	private void applyCommonFields(LogEntry entry) {
		CellInfo info = RadioProvider.getInstance().getCellInfo();
		
		if (info != null) {			
			entry.setSource(info.cellId);
		}

		entry.setAttempt(SignalLevelMonitor.getInstance().getSignalLevel());
	}

	@Override
	public void reset() {
		entries.clear();
	}

	@Override
	public void load(String mapPath) {
		DelimitedTokenizer dt = new DelimitedTokenizer(mapPath, FIELD_SEPARATOR);
		String carrier = dt.nextToken();
		String path = dt.nextToken();
		String mode = dt.nextToken();
		String rttid = dt.nextToken();
		String id = dt.nextToken();
		
		String key = carrier + "_" + rttid;
		Hashtable table = (Hashtable) entries.get(key);
		
		if (table == null) {
			table = new Hashtable();
			entries.put(key, table);
		}
		
		if (ASSIGN_TAG.equals(mode)) {
			table.put(ASSIGN_TAG, path);
		} else if (INDEX_TAG.equals(mode)) {
			table.put(INDEX_TAG, path);
		} else if (UNIQUE_TAG.equals(mode)) {
			table.put(id, path);
		}
	}

	@Override
	public boolean matches(LogEntry entry) {
		boolean match = false;
		
		// The matching here mirrors the lookup done in fill(entry).
		if (entry instanceof ServiceLog) {
			ServiceLog service = (ServiceLog) entry;
			String carrier = service.getCarrierName();
			String path = service.getNetworkType();
			String rttid = null;
			String id = null;
			
			// Strip the leading separator from the path
			if (path.startsWith(PATH_SEPARATOR)) {
				path = path.substring(1);
			}

			// Split the path into the rttid and id parts
			int index = path.indexOf(PATH_SEPARATOR);
			// For example "/R1/a/b" becomes rttid "R1" and id "a/b", while a path with no second
			// separator gives id "".
			if (index != -1) {
				rttid = path.substring(0, index);
				id = path.substring(index + 1);
			}  else {
				rttid = path;
				id = "";
			}
			
			String key = carrier + "_" + rttid;
			
			try {
				Hashtable table = (Hashtable) entries.get(key);
				
				if (table == null)
					return false;
		
				if (table.containsKey(ASSIGN_TAG)) {
					return true;
				} else if (table.containsKey(id)) {				
					return true;
				} else if (table.containsKey(INDEX_TAG) && id.indexOf(RTTID_TAG) != -1) {
					return true;
				} else {
					return false;
				}			
			} catch (Exception e) {
				match = false;
			}
		}
		
		return match;
	}

	@Override
	public void fill(LogEntry entry) {
		if (entry instanceof ServiceLog) {
			ServiceLog service = (ServiceLog) entry;
			String carrier = service.getCarrierName();
			String path = service.getNetworkType();
			String rttid = null;
			String id = null;
			
			// Strip the leading separator from the path
			if (path.startsWith(PATH_SEPARATOR)) {
				path = path.substring(1);
			}
			
			int index = path.indexOf(PATH_SEPARATOR);
			if (index != -1) {
				rttid = path.substring(0, index);
				id = path.substring(index + 1);
			}  else {
				rttid = path;
				id = "";
			}
			
			String key = carrier + "_" + rttid;
			
			try {
				Hashtable table = (Hashtable) entries.get(key);
				
				if (table == null)
					return;
		
				if (table.containsKey(id)) {			
					String name = (String) table.get(id);
					
					// A numeric value is logged as the service name
					try {
						// This call only tests the name. A null name also throws
						// NumberFormatException, so it falls back to the rttid/id URL just like an
						// empty one.
						Integer.valueOf(name);					
						service.logServiceName(name);
					} catch (NumberFormatException nfe) {
						// Otherwise it is logged as the service URL
						if (name != null && name.length() > 0) {
							service.logServiceUrl(name);
						} else {
							service.logServiceUrl(rttid + PATH_SEPARATOR + id);
						}
					}
					
					applyCommonFields(service);
				} else {
					if (table.containsKey(INDEX_TAG)) {
						// Take the value following the RTTID tag up to the next '&' or ';'
						int startIndex = id.indexOf(RTTID_TAG);
						
						if (startIndex != -1) {
							// Skips six characters from where the tag starts. Example: for id
							// "x=RTTID=42&y" the tag is at 2, rest starts at 8 as "42&y", is cut
							// to "42" and, being all digits, is logged as the service name.
							startIndex += 6;
							String rest = id.substring(Math.min(startIndex, id.length()));
							boolean number = true;
							
							for (int i = 0; i < rest.length(); i++) {
								char ch = rest.charAt(i);
								
								if (ch == '&' || ch == ';') {
									rest = rest.substring(0, i);
									break;							
								}	
								
								// Only characters before the terminator are tested, so an empty
								// value stays numeric and is logged as an empty service name.
								if (number) {
									number = Character.isDigit(ch);
								}
							}
							
							if (number) {
								service.logServiceName(rest);
							} else {
								service.logServiceUrl(rest);
							}
								
							applyCommonFields(service);
						}
					}
					
					if (table.containsKey(ASSIGN_TAG)) {
						service.logServiceUrl(rttid + PATH_SEPARATOR + id); 
						applyCommonFields(service);
					}
				}
			} catch (Exception e) {
				// Any exception during lookup or logging is swallowed, which can leave the entry
				// partly filled.
				;
			}
		}
	}
}
