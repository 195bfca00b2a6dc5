/*
 * Sends three kinds of request through the inherited protobuf machinery and handles their replies:
 * a preference sync, a report of logged events, and a device registration id. Each public entry
 * point packs its arguments by position into a ProxyCall's params vector and passes it to
 * createEntries and sendRequest under a name. buildRequest dispatches on that name to encode the
 * matching protocol message into a TypedBuffer of the same type, and parseResponse dispatches on
 * the buffer type. A sync reply merges server preferences into the preferences table and stores
 * any returned home and office addresses through MiscDao. A report reply tells MisLogManager to
 * commit or roll back the sent entries.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.PreferenceResult;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AddressSyncRequest;
import com.fenvovel.j2me.framework.protocol.AddressSyncRequestBuilder;
import com.fenvovel.j2me.framework.protocol.DsmPropertyList;
import com.fenvovel.j2me.framework.protocol.DsmPropertyListBuilder;
import com.fenvovel.j2me.framework.protocol.KeyDataMessage;
import com.fenvovel.j2me.framework.protocol.KeyDataMessageBuilder;
import com.fenvovel.j2me.framework.protocol.KeyDataPayload;
import com.fenvovel.j2me.framework.protocol.KeyDataPayloadBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.MisReportResponse;
import com.fenvovel.j2me.framework.protocol.MisReportResponseBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse;
import com.fenvovel.j2me.framework.protocol.StatusResponse3;
import com.fenvovel.j2me.framework.protocol.SyncPreference;
import com.fenvovel.j2me.framework.protocol.SyncResponse;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PreferenceRequest extends ProtobufRequest implements PreferenceResult
{

    /**
     * Null until the first sync reply that carries a usable key/value pair, then created and
     * merged into by each later reply. Entries are never removed, so keys from earlier replies
     * remain.
     */
    private Hashtable preferences;
	/**
	 * Holds the type byte of the last sync request built, or -1 until one is built.
	 */
	private byte preferenceType = -1;

    public PreferenceRequest(RequestConfig requestConfig, NetworkClient networkClient, ProxyListener listener)
    {
        super(requestConfig, networkClient, listener);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.PreferenceResult#getPreferences()
     */
    @Override
    public Hashtable getPreferences()
    {
        return preferences;
    }


    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.PreferenceResult#syncPreferences(byte, java.util.Hashtable)
     */
    @Override
    public void syncPreferences(byte preferenceType, Hashtable values)
    {
        try
        {
            ProxyCall call = new ProxyCall("SyncPreference", this);
            Vector params = new Vector();
            // Position matters: buildRequest reads the type byte at index 0 and the table at index
            // 1.
            params.addElement(ValueCache.boxByte(preferenceType));
            params.addElement(values);
            call.params = params;
            Vector buffer = createEntries(call);
            sendRequest(buffer, "SyncPreference");
        }
        catch (Exception e)
        {
        	// Failures are logged and turned into a listener error with code 12; nothing is
        	// rethrown.
        	Logger.log(getClass().getName(), e);
            if (listener != null)
            {
                listener.onNetworkError(this, (byte)12);
            }
        }
    }
    
    @Override
    public void sendRegistrationId(String registrationId)
    {
        try
        {
            // A null or blank id sends nothing and reports nothing to the listener.
            if (registrationId != null && registrationId.trim().length()!= 0)
            {
                ProxyCall call = new ProxyCall("Dsm", this);
                Vector params = new Vector();
                params.addElement(registrationId);
                call.params = params;
                Vector buffer = createEntries(call);
                sendRequest(buffer, "Dsm");
            }
        }
        catch (Exception e)
        {
        	Logger.log(getClass().getName(), e);
            if (listener != null)
            {
                listener.onNetworkError(this, (byte)12);
            }
        }       
    }

    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest#buildRequest(java.util.Vector, com.fenvovel.data.serverproxy.ProxyCall)
     */
    @Override
    protected void buildRequest(Vector buffers, ProxyCall body) throws UnsupportedEncodingException
    {
        if ("SyncPreference".equals(body.name))
        {
        	
        	// Both the type byte slot and the table slot must be present. The table itself may be
        	// null or empty, in which case no user information is added.
        	if (body.params == null || body.params.size() <= 1) {
				throw new IllegalArgumentException(
						"request params is null or size is wrong.");
			}
        	
        	AddressSyncRequestBuilder builder = AddressSyncRequest.newBuilder();

			Object obj = body.params.elementAt(0);
			Hashtable prefs = (Hashtable) body.params.elementAt(1);

			builder.setType(((Byte) obj).byteValue());

			if (prefs != null && !prefs.isEmpty()) {
				Vector infos = new Vector();

				// Keys and values are cast to String, so a table holding other types fails here
				// with ClassCastException.
				for (Enumeration enu = prefs.keys(); enu.hasMoreElements();) {
					String key = (String) enu.nextElement();
					String value = (String) prefs.get(key);
					KeyValuePairBuilder kvpbuilder = KeyValuePair.newBuilder();
					kvpbuilder.setKey(key);
					kvpbuilder.setValue(value);
					builder.addUserInformation(kvpbuilder.build());

				}
			}
			
			// Home comes from the address DAO and work from the location DAO. Each present address
			// is attached with its update flag set, and each absent one gets the flag false. For
			// example, with only home set, the home flag is true and the office flag is false.
			PostalAddress home = MiscDao.getInstance().getAddressDao().getHomeLocation();
			PostalAddress office = MiscDao.getInstance().getLocationDao().getWorkLocation();

			if (home == null && office == null) {
				builder.setNeedUpdateHomeAddress(false);
				builder.setNeedUpdateOfficeAddress(false);
			} else {
				if (home != null) {
					
					builder.setHomeAddress(ProtocolMapper
							.fromAddressRecord(home));
					builder.setNeedUpdateHomeAddress(true);
				}else{
					builder.setNeedUpdateHomeAddress(false);
				}

				if (office != null) {
					builder.setOfficeAddress(ProtocolMapper
							.fromAddressRecord(office));

					builder.setNeedUpdateOfficeAddress(true);
				}else{
					builder.setNeedUpdateOfficeAddress(false);
				}

			}
			
			preferenceType = ((Byte) obj).byteValue();
        	
        	TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(builder.build()));
            buffer.setType("SyncPreference");
            buffers.addElement(buffer);
        }
        else if("MISReporting".equals(body.name))
        {

            // Needs the entries array at index 0 and the id string at index 1, the order in which
            // reportMis adds them.
            if (body.params == null || body.params.size() <= 1) {
				throw new IllegalArgumentException(
						"request params is null or size is wrong.");
			}
            
        	Vector params = body.params;

            LogEntry logEntries[] = (LogEntry[])(LogEntry[])params.elementAt(0);
            String fenvovelID = (String)params.elementAt(1);
        	MisReportResponseBuilder misSaveDataMsgBuilder = MisReportResponse.newBuilder();
        	misSaveDataMsgBuilder.setSessionID(fenvovelID);
        	misSaveDataMsgBuilder.setMisType("");

        	Vector adsMessages = new Vector();
        	Vector misMessages = new Vector();
        	// Each entry becomes two parallel vectors, keys and their string values, so index i of
        	// one pairs with index i of the other.
        	for(int i = 0; i < logEntries.length; i++)
        	{
                Vector keyDataPair = new Vector();
                Vector values = new Vector();
                // Key 10001 carries the entry type and key 10003 its timestamp, both as decimal
                // strings, ahead of the entry's own keys.
                keyDataPair.addElement(ValueCache.boxLong(10001L));
                values.addElement(Integer.toString(logEntries[i].getType()));

                keyDataPair.addElement(ValueCache.boxLong(10003L));
                values.addElement(Long.toString(logEntries[i].getTimestamp()));
                
                // A null enumeration from keys() is tolerated and adds nothing beyond the two
                // fixed pairs.
                for (Enumeration enumeration = logEntries[i].keys();
    							enumeration != null && enumeration.hasMoreElements();) {

        			Long key = (Long)enumeration.nextElement();
        			keyDataPair.addElement(key);
        			values.addElement(logEntries[i].getValue(key));

        	    }

        	    // Entries with sub type 1 go to the ads report as KeyDataPayload, except type 720.
        	    // Type 720 and all other entries go to the mis report as KeyDataMessage. For
        	    // example, type 720 with sub type 1 lands in the mis report.
        	    if(logEntries[i].getSubType() == 1
    					&& logEntries[i].getType() != 720)
    			{
					KeyDataPayloadBuilder kdpbuilder = KeyDataPayload.newBuilder();
    	            kdpbuilder.setKey(keyDataPair);
    	            kdpbuilder.setData(values);
    	            adsMessages.addElement(kdpbuilder.build());
    			}
    			else
    			{
    				KeyDataMessageBuilder kdpbuilder = KeyDataMessage.newBuilder();
    				kdpbuilder.setKey(keyDataPair);
    				kdpbuilder.setData(values);
    				misMessages.addElement(kdpbuilder.build());
    			}

        	}
        	
        	misSaveDataMsgBuilder.setAdsReport(adsMessages);
        	misSaveDataMsgBuilder.setMisReport(misMessages);
        	
        	TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(misSaveDataMsgBuilder.build()));
            buffer.setType("MISReporting");
            buffers.addElement(buffer);
            
        } else if("Dsm".equals(body.name))
        {
        	
        	// Only the registration id at index 0 is needed. It is cast to String and sent under
        	// the key "registration_id".
        	if (body.params == null || body.params.size() <= 0) {
				throw new IllegalArgumentException(
						"request params is null or size is wrong.");
			}
        	
        	DsmPropertyListBuilder dsmBuilder = DsmPropertyList.newBuilder();
        	Object obj = body.params.elementAt(0);
        	
        	KeyValuePairBuilder kvpbuilder = KeyValuePair.newBuilder();
        	kvpbuilder.setKey("registration_id");
        	kvpbuilder.setValue((String)obj);
        	dsmBuilder.addDsmProperty(kvpbuilder.build());
			
        	TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(dsmBuilder.build()));
            buffer.setType("Dsm");
            buffers.addElement(buffer);
        }
    }
    
 
	@Override
	public void reportMis(LogEntry[] logEntries, String fenvovelID) {
		
		try
        {

			ProxyCall call = new ProxyCall("MISReporting", this);
            Vector params = new Vector();
            // The entries go at index 0 and the id at index 1, the order in which buildRequest
            // reads them.
            params.addElement(logEntries);
            params.addElement(fenvovelID);
            call.params = params;
            
            Vector buffer = createEntries(call);
            sendRequest(buffer, "MISReporting");
        }
        catch (Exception e)
        {
        	Logger.log(getClass().getName(), e);
            if (listener != null)
            {
                listener.onNetworkError(this, (byte)12);
            }
        }
		
	} 

    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest#parseResponse(com.fenvovel.j2me.datatypes.TypedBuffer)
     */
    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException
    {
        // Each reply type has its own protocol message, and status and errorMessage are taken from
        // whichever one matches.
        if ("Dsm".equals(buffer.getType()))
        {
        	StatusResponse sres = StatusResponse.parseFrom(buffer.getData());
        	errorMessage = sres.getMessage();
        	status = sres.getStatus();
        }
        else if ("SyncPreference".equals(buffer.getType()))
        {
        	SyncResponse sres = SyncResponse.parseFrom(buffer.getData());
        	status = sres.getStatus();
			errorMessage = sres.getMessage();
			// A non-zero status leaves preferences and stored addresses untouched.
			if (status == 0) {
				SyncPreference preference = sres.getSyncPreference();

				Vector infos = preference.getUserInformation();

				if (infos != null) {
					for (int i = 0; i < infos.size(); i++) {
						KeyValuePair kvp = (KeyValuePair) infos
								.elementAt(i);
						// Pairs missing either a key or a value are skipped.
						if (kvp.hasKey() && kvp.hasValue()) {
							String key = kvp.getKey();
							String value = kvp.getValue();
							if(preferences == null)
							{
							    preferences = new Hashtable();
							}
							preferences.put(key, value);
						}
					}
				}
				
				// A returned address is written to the DAO, replacing the stored home location,
				// only when the mapper yields a non-null record.
				if(preference.hasHomeAddress()){
					PostalAddress home = ProtocolMapper.toAddressRecordWithId(preference.getHomeAddress());
					
					if (home != null) {
						MiscDao.getInstance().getAddressDao().setHomeLocation(home);
					}
				}
				
				// The office address follows the same rule, going to the location DAO's work
				// location.
				if(preference.hasOfficeAddress()){
					PostalAddress office = ProtocolMapper.toAddressRecordWithId(preference.getOfficeAddress());
					
					if (office != null) {
						MiscDao.getInstance().getLocationDao().setWorkLocation(office);
					}
				}

			}
			
            
        }
        else if("MISReporting".equals(buffer.getType()))
        {
        	StatusResponse3 sres = StatusResponse3.parseFrom(buffer.getData());
        	status = sres.getStatus();
        	errorMessage = sres.getMessage();
        	// Status 0 commits the sent entries in MisLogManager; any other status rolls them
        	// back.
        	if(status == 0) {
                MisLogManager.getInstance().onSendSuccess();
            } else {
                MisLogManager.getInstance().rollbackSend();
            }
        }        

        
        // For an unrecognised buffer type, the status field is returned unchanged.
        return status;
    }

}
