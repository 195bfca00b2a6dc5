/*
 * Runs one voice request. Action 4004001 picks the audio format and starts a DsrManager request,
 * and the server's replies arrive in onResult(int, ServerResponse). Progress events (type 1) post
 * 2004004. A result event (type 3) with a command either stores a list of addresses or goes to
 * handleCommand, which maps the spoken command and status code to a model event; other events go
 * to handleFailure. Values pass between steps through the inherited key store (the put/get calls),
 * while the four fields track retries, whether recognition is running and whether recording has
 * stopped. Action 4004005 runs a POI search whose outcome comes back in onResult(int, int, String,
 * PoiSearchResult).
 */
package com.fenvovel.module.dsr;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.audio.PlaybackCallback;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ServerResponse;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.dsr.DsrEventListener;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrResultListener;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchHandler;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneService;

import java.util.Vector;

/**
 * Controller to manage DSR input activity
 */
class DsrController extends ServerResponseScreen implements PlaybackCallback, DsrResultListener, DsrValueIds, PoiSearchCallback {
	
    /**
     * Counts consecutive retriable failures. handleFailure resets it and posts 2004006 on the
     * third, and a result event with a command also resets it to 0.
     */
    protected int retryCount = 0;
    /**
     * Set once listening begins (actions 4004002 and 4004004); while it is set, progress events no
     * longer post 2004004. It is cleared after a handled command or a failure.
     */
    protected boolean recognitionActive = false;
    /**
     * Set by stopRecording or after the first failure, so later progress and failure events for
     * the same request are ignored. Action 4004001 clears it for a new recording.
     */
    protected boolean recordingStopped = false;
    /**
     * Last value written by resolveMode, "1" or "6". handleCommand reads it, so resolveMode must
     * have run for the current request.
     */
    protected String mode = "";

    /**
     * Only state 0 prepares defaults: sort type 7, start index 0, and the engine's current match
     * under messageId27. searchPois later needs that match as a NavCursor when sorting by type 7.
     * Other states leave the store untouched.
     */
    private void setupDsrState(int state) {
        if (state == 0) {
            putInt(NavMessageIds.sortTypeKey, 7);
            putInt(NavMessageIds.indexKey, 0);
            put(messageId27, NavigationEngine.getInstance().getCurrentMatch());
        }
    }

    /**
     * Tries four sources in turn: getLocationWithDefaultTimes(1), then (2), then getLocation(1),
     * then (2). It wraps the first non-null fix, and uses the fallback location only when all four
     * are null. Every path builds a type-6 PostalAddress with latitude as X and longitude as Y.
     */
    private PostalAddress getLocationAddress() {
        GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
        if (fix == null) {
            fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(2);
            if (fix == null) {
                fix = LocationProvider3.getInstance().getLocation(1);
                if (fix == null) {
                    fix = LocationProvider3.getInstance().getLocation(2);
                }
                if (fix != null) {
                    PostalAddress location = new PostalAddress();
                    location.setType((byte) 6);
                    location.setXCoord(fix.getLatitude());
                    location.setYCoord(fix.getLongitude());
                    return location;
                }
            } else {
                PostalAddress location = new PostalAddress();
                location.setType((byte) 6);
                location.setXCoord(fix.getLatitude());
                location.setYCoord(fix.getLongitude());
                return location;
            }
        } else {
            PostalAddress location = new PostalAddress();
            location.setType((byte) 6);
            location.setXCoord(fix.getLatitude());
            location.setYCoord(fix.getLongitude());
            return location;
        }
        fix = LocationProvider3.getInstance().getFallbackLocation();
        PostalAddress address = new PostalAddress();
        address.setType((byte) 6);
        address.setXCoord(fix.getLatitude());
        address.setYCoord(fix.getLongitude());
        return address;
    }

    /**
     * Playback callback for the prompt list started by playStartPrompt. Once playback ends, the
     * toggle and cancel values are removed and 2004013 is posted.
     */
    @Override
    public void onComplete() {
        remove(toggleId);
        remove(cancelId);
        postModelEvent(2004013);
    }

    @Override
    protected void handleAction(int msgId) {
        switch (msgId) {
            // Starts a recording whose format comes from the DSR_RECORD_FORMAT server setting.
            // "AMR" in any letter case gives request type 0 and AMR playback. Anything else,
            // including a missing setting, gives type 1 and WAV.
            case 4004001: {
                recordingStopped = false;
                int requestType;
                String format = MiscDao.getInstance().getServerDrivenConfigDao().getServerValue("DSR_RECORD_FORMAT");
                if ("AMR".equalsIgnoreCase(format)) {
                    AudioPlaybackManager.getInstance().wavMimeType = "audio/amr";
                    AudioPlaybackManager.getInstance().getWavPlayer().setMimeType("audio/amr");
                    requestType = 0;
                } else {
                    requestType = 1;
                    AudioPlaybackManager.getInstance().wavMimeType = "audio/wav";
                    AudioPlaybackManager.getInstance().getWavPlayer().setMimeType("audio/wav");
                }
                startRecognition(requestType);
            }
            break;
            // Listening has begun: marks recognition active, sends event 1 to each listener
            // registered with DsrManager, and enables cancel.
            case 4004002: {
                recognitionActive = true;
                Vector ls = DsrManager.getInstance().getListeners();
                for (int i = 0; i < ls.size(); i++) {
                    DsrEventListener l = (DsrEventListener) ls.elementAt(i);
                    l.onEvent(1, null);
                }
                putBoolean(cancelId, true);
            }
            break;
            // Same as 4004002, but without notifying the DsrManager listeners.
            case 4004004: {
                recognitionActive = true;
                putBoolean(cancelId, true);
            }
            break;
            case 4004005:
                searchPois();
                break;
            // Finds the chosen address in the postal list and stores the rule results at the same
            // position under messageId39. An address missing from the list gives index -1, and
            // nothing is stored. Example: an address third in the list gives index 2, so element 2
            // of the ruleResultsKey vector is stored.
            case 4004006: {
                AudioPlaybackManager.getInstance().reset();
                Object tmp = get2(messageId58);
                PostalAddress address = null;
                if (tmp instanceof Address) {
                    address = ((Address) tmp).getPostal();
                } else if (tmp instanceof PostalAddress) {
                    address = (PostalAddress) tmp;
                }
                Vector poiList = getVector(postalListKey);
                // Stays 0 when no POI list is stored, so the first entry of the ruleResultsKey lists is
                // used.
                int index = 0;
                if (poiList != null) {
                    index = poiList.indexOf(address);
                }
                Vector v = getVector(ruleResultsKey);
                if (v != null && index >= 0 && index < v.size()) {
                    Vector list = (Vector) v.elementAt(index);
                    put(messageId39, list);
                }
            }
            break;
            case 4004007:
                playStartPrompt();
                break;
            default:
                break;
        }
    }

    /**
     * Outcome of searchPois. Types 1 and 3 both show string 30068 filled with the location text,
     * falling back to the keyword, which is then stored. Type 0 stores the result. Type 2 shows
     * the given error, or the generic string 5020 when the error is null or empty.
     */
    @Override
    public void onResult(int type, int errorCode, String error, PoiSearchResult result) {
        switch (type) {
            case 1: {
                String format = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
                String query = getString(messageId23);
                if (query == null) {
                    query = getString(messageId22);
                    put(messageId23, query);
                }
                String msg = ResourceManager.getInstance().getConverter().formatTemplate(format, new String[]{query});
                showError(msg);
            }
            break;
            case 0:
                put(messageId52, result);
                // helpId is set when a map command returns status 103; in that case the POI load
                // is logged and 2004015 is posted instead of 2004009.
                if (getBoolean(helpId)) {
                    PoiLogHelper.getInstance().setPoiLoaded(true);
                    postModelEvent(2004015);
                } else {
                    postModelEvent(2004009);
                }
                break;
            case 2:
                if (error == null || error.length() == 0) {
                    error = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
                }
                showError(error);
                break;
            case 3: {
                String format = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
                String query = getString(messageId23);
                if (query == null) {
                    query = getString(messageId22);
                    put(messageId23, query);
                }
                String msg = ResourceManager.getInstance().getConverter().formatTemplate(format, new String[]{query});
                showError(msg);
            }
            break;
            default:
        }
    }

    /**
     * Handles every reply from the DSR request, reading fields only from a non-null response. The
     * check calls resolveMode, which for state 0 rewrites the sort type, index and current match
     * in the store each time. Once the fields are read, audioList is an empty Vector rather than
     * null.
     */
    @Override
    public void onResult(int eventType, ServerResponse response) {
        int statusCode = -1;
        String command = null;
        String[] args = null;
        Address[] addresses = null;
        Vector audioList = null;
        if (response != null) {
            command = response.getResponseMessage();
            statusCode = response.getProtocolVersion();
            // a failed status only carries results in modes "1" and "9"
            if (statusCode != -1 || resolveMode() == "1" || resolveMode() == "9") {
                args = response.getProtocolStrings();
                addresses = response.getAddresses();
                audioList = response.getElements();
                if (audioList == null) {
                    audioList = new Vector();
                }
                if (null != response.getRuleResults()) {
                    put(ruleResultsKey, response.getRuleResults());
                }
            }
        }
        // Type 1 is progress. While recording continues, the phone status is set to 200, and
        // 2004004 is posted only until recognition is marked active.
        if (eventType == 1) {
            if (!recordingStopped) {
                PhoneService.getInstance().setStatus(200);
                if (!recognitionActive) {
                    postModelEvent(2004004);
                }
            }
		} else if (eventType == 3 && command != null) {
            retryCount = 0;
            // One address is stored and the command is handled. Several addresses, or an empty
            // array, become parallel lists (postal parts under postalListKey, full addresses under
            // addressListKey). The controller then posts 2004012 and returns without handling the command
            // or clearing recognitionActive.
            if (addresses != null) {
                if (addresses.length == 1) {
                    put(addressKey, addresses[0]);
                } else {
                    Vector poiList = new Vector();
                    Vector addressList = new Vector();
                    for (int i = 0; i < addresses.length; i++) {
                        addressList.addElement(addresses[i]);
                        poiList.addElement(addresses[i].getPostal());
                    }
                    put(postalListKey, poiList);
                    put(addressListKey, addressList);
                    postModelEvent(2004012);
                    return;
                }
            }
            handleCommand(command, statusCode, args, audioList);
            recognitionActive = false;
			} else if (!recordingStopped) {
            handleFailure(response == null);
            recordingStopped = true;
            recognitionActive = false;
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String xml) {
    }

    /**
     * Java precedence makes the test: state is neither 0 nor 13, or the command is "search", or
     * mode is "1"; otherwise the result is a non-retriable failure. An empty command falls to the
     * mode checks at the end. Recognized commands with an empty branch, and unknown commands, post
     * nothing.
     */
    protected void handleCommand(String command, int statusCode, String[] args, Vector audioList) {
        put(messageId39, audioList);
        int state = getInt(stateKey);
        if (state != 0 && state != 13 || command.equals("search") || mode.equals("1")) {
            if (null != command && 0 != command.length()) {
                // Status 103 starts a search with args[0] as the term and sets helpId. Statuses
                // 105 and 108 store the home or work location as a type-13 Address and return
                // before any audio plays; they post 2004007 or 2004014 when none is saved. Other
                // statuses prepend prompt chunks and post 2004001.
                if (command.equals("map")) {
                    Vector list = audioList == null ? new Vector() : audioList;
                    if (statusCode == 103) {
                        putBoolean(helpId, true);
                        put(messageId22, args[0]);
                        postModelEvent(2004003);
                    } else if (statusCode == 105) {
                        PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
                        if (null == home) {
                            postModelEvent(2004007);
                            return;
                        }

                        Address addr = new Address((byte) 13);
                        addr.setPostal(home);
                        put(addressKey, addr);
                        postModelEvent(2004001);
                        return;
                    } else if (statusCode == 108) {
                        PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
                        if (null == work) {
                            postModelEvent(2004014);
                            return;
                        }

                        Address addr = new Address((byte) 13);
                        addr.setPostal(work);
                        put(addressKey, addr);
                        postModelEvent(2004001);
                        return;
                    } else {
                        // With no server audio, chunk 141 is added first and 121 is put in front,
                        // so an empty list plays [121, 141]. A non-empty list plays 121, then the
                        // server audio.
                        if (0 == list.size()) {
                            list.insertElementAt(AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().lookupChunk(141)), 0);
                        }
                        list.insertElementAt(AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().lookupChunk(121)), 0);
                        postModelEvent(2004001);
                    }

                    // Reached after status 103 or the default branch; for 103 the server audio
                    // plays unchanged.
                    if ((list != null) && (list.size() > 0)) {
                        // playing audio, if available
                        AudioPlaybackManager.getInstance().playAudioList(list);
                    }
                } else if (command.equals("drive")) {
                    if (statusCode == 105) {
                        PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
                        if (null == home) {
                            postModelEvent(2004007);
                        } else {
                            Address addr = new Address((byte) 13);
                            addr.setPostal(home);
                            put(addressKey, addr);
                            postModelEvent(2004002);
                        }
                    } else if (statusCode == 108) {
                        PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
                        if (null == work) {
                            postModelEvent(2004014);
                        } else {
                            Address addr = new Address((byte) 13);
                            addr.setPostal(work);
                            put(addressKey, addr);
                            postModelEvent(2004002);
                        }
                    } else if (statusCode == -1) {
                        postModelEvent(2004008);
                    } else if (null == get2(addressKey)) {
                        postModelEvent(2004008);
                    } else {
                        postModelEvent(2004002);
                    }
                } else if (command.equals("show")) {
                    postModelEvent(2004001);
                } else if (command.equals("traffic")) {
                    postModelEvent(2004001);
                } else if (command.equals("weather")) {
                } else if (command.equals("movie")) {
                } else if (command.equals("theater")) {
                } else if (command.equals("commute")) {
                } else if (command.equals("resume")) {
                    if (null == MiscDao.getInstance().getDriveTo().getDestination()) {
                        postModelEvent(2004008);
                    } else {
                        postModelEvent(2004010);
                    }
                } else if (command.equals("search")) {
                    AudioPlaybackManager.getInstance().playAudioList(audioList);
                    if (args != null && null != args[0]) {
                        put(messageId22, args[0]);
                        MiscDao.getInstance().getAddressDao().addSearchTerm(args[0]);
                        MiscDao.getInstance().getAddressDao().save();
                    }
                    postModelEvent(2004003);
                } else if (command.equals("current location")) {
                    postModelEvent(2004001);
                }
            } else if (mode.equals("1")) {
                AudioPlaybackManager.getInstance().playAudioList(audioList);
                put(messageId22, args[0]);
                postModelEvent(2004003);
            } else if (mode.equals("9")) {
                postModelEvent(2004011);
            } else {
                handleFailure(false);
            }
        } else {
            handleFailure(false);
        }
    }

    /**
     * Retriable failures increment retryCount, and the third in a row resets it and posts 2004006
     * without setting toggleId. Example: counts 1 and 2 post 2004005; at 3 the count goes back to
     * 0 and 2004006 is posted. Non-retriable failures leave the count alone and post 2004005.
     */
    protected void handleFailure(boolean retriable) {
        if (retriable) {
            retryCount++;
            if (retryCount > 2) {
                retryCount = 0;
                postModelEvent(2004006);
                return;
            }
        }
        putBoolean(toggleId, true);
        postModelEvent(2004005);
    }

    /**
     * Has side effects: it may run setupDsrState and writes the mode field. State 0 always gives
     * "1" because setupDsrState stores index 0. Other states give "1" when indexKey is not -1 and
     * "6" when it is. Example: state 8 with index -1 gives "6".
     */
    protected String resolveMode() {
        int state = getInt(stateKey);
        setupDsrState(state);
        mode = "6";
        if (0 == state || -1 != getInt(indexKey)) {
            mode = "1";
        }
        return mode;
    }

    /**
     * Resolves the mode and asks the server proxy factory for a response object bound to the
     * DsrManager session, with this as listener. It attaches the current position and request
     * type, then starts the request with two 30000 ms values. Replies come back through
     * onResult(int, ServerResponse).
     */
    protected void startRecognition(int requestType) {
        DsrManager.getInstance().setExecutor(ThreadPoolRegistry.getExecutor(2));
        String mode = resolveMode();
        ServerResponse response = ServerProxyFactory.getInstance().request(null, DsrManager.getInstance().getSession(), mode, this);
        PostalAddress location = getDefaultLocation();
        response.setAddress(location);
        response.setResultCode(requestType);
        PhoneService.getInstance().setStatus(200);
        DsrManager.getInstance().startRequest(mode, requestType, response, 30000L, 30000L, false, this);
    }

    /**
     * The flag is set before the player stops, so later events for this request are ignored by
     * onResult.
     */
    protected void stopRecording() {
        recordingStopped = true;
        AudioPlaybackManager.getInstance().getWavPlayer().stop();
    }

    /**
     * Cancels any running DSR request and moves to state 8 before searching. The search centre
     * comes from messageId24 if it holds an Address, else the Address under addressKey, else
     * getLocationAddress. Sort type defaults to 5 unless sortTypeKey holds a value other than -1.
     */
    protected void searchPois() {
        DsrManager.getInstance().cancel();
        putInt(stateKey, 8);
        String keyword = getString(messageId22);
        String location = getString(messageId23);
        if (location == null) {
            location = getString(messageId22);
            put(messageId23, location);
        }
        Address address = (Address) get2(addressKey);
        int category = getInt(messageId26);
        int sortType = 5;
        if (-1 != getInt(sortTypeKey)) {
            sortType = getInt(sortTypeKey);
        }
        putInt(searchTypeKey, 3);
        int indexType;
        PostalAddress searchLocation;
        int startIndex = -1;
        NavCursor cursor = null;
        if (get2(messageId24) instanceof Address) {
            searchLocation = ((Address) get2(messageId24)).getPostal();
        } else if (address != null) {
            searchLocation = address.getPostal();
        } else {
            searchLocation = getLocationAddress();
        }
        // Sort type 7 searches along the NavCursor stored by setupDsrState, from the stored index,
        // or from 0 when the index is -1. Without a cursor, string 30074 is shown as an error and
        // no search runs. Other sort types use index type 2 and start index -1.
        if (sortType == 7) {
            if (get2(messageId27) instanceof NavCursor) {
                cursor = (NavCursor) get2(messageId27);
                if (-1 != getInt(indexKey)) {
                    startIndex = getInt(indexKey);
                    indexType = 4;
                } else {
                    startIndex = 0;
                    indexType = 4;
                }
            } else {
                String msg = ResourceManager.getInstance().getStrings().lookupString(30074, "poi");
                showError(msg);
                return;
            }
        } else {
            indexType = 2;
        }
        // The current time in milliseconds, as text, identifies the search. The handler reports
        // back through onResult(int, int, String, PoiSearchResult).
        PoiSearchResult result = new PoiSearchResult(System.currentTimeMillis() + "");
        result.setSearchParams(0, sortType, indexType, startIndex, 3, category, 0, 10, keyword, location, searchLocation, null, cursor);
        new PoiSearchHandler().search(result, this);
    }

    /**
     * Uses getLocation(3), or else the fallback fix, with the same mapping as getLocationAddress:
     * latitude to X, longitude to Y, type 6.
     */
    protected PostalAddress getDefaultLocation() {
        GpsFix fix = LocationProvider3.getInstance().getLocation(3);
        if (fix == null) {
            fix = LocationProvider3.getInstance().getFallbackLocation();
        }

        PostalAddress addr = new PostalAddress();
        addr.setXCoord(fix.getLatitude());
        addr.setYCoord(fix.getLongitude());
        addr.setType((byte) 6);
        return addr;
    }

    /**
     * Plays chunk 86, then 129, with this controller as callback, so onComplete runs when they
     * finish.
     */
    public void playStartPrompt() {
        AudioBuffer dsrResultStart = AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().lookupChunk(86));
        AudioBuffer args = AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().lookupChunk(129));
        Vector list = new Vector();
        list.addElement(dsrResultStart);
        list.addElement(args);
        AudioPlaybackManager.getInstance().playAudioListWithCallback(list, this);
    }

    /**
     * Cancels any pending DSR request when the screen is released.
     */
    @Override
    public void onRelease() {
        DsrManager.getInstance().cancel();
    }

    /**
     * Deactivation stops recording rather than cancelling the request. The stopped flag makes
     * onResult ignore further progress and failure events.
     */
    @Override
    public void onDeactivate() {
        stopRecording();
    }
}
