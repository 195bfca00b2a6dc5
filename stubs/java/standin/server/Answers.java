// Part of the stand-in server (see StandInServer): computes the answer to each request kind from
// the request itself, in the app's own formats: ByteCodec entry lists of protobuf messages built
// with the project's message classes, or TxNode trees; the home-screen widget's requests
// (searchwidget/serverproxy/ServerProxy) as "field=value" text lines.
package standin.server;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AccountInfo;
import com.fenvovel.j2me.framework.protocol.AccountResponse;
import com.fenvovel.j2me.framework.protocol.AdImageResponse;
import com.fenvovel.j2me.framework.protocol.AddressResponse;
import com.fenvovel.j2me.framework.protocol.AirportStopsResponse;
import com.fenvovel.j2me.framework.protocol.AudioRoute;
import com.fenvovel.j2me.framework.protocol.AudioRouteBuilder;
import com.fenvovel.j2me.framework.protocol.AudioSegment;
import com.fenvovel.j2me.framework.protocol.AudioSegmentBuilder;
import com.fenvovel.j2me.framework.protocol.BinDataResponse;
import com.fenvovel.j2me.framework.protocol.SegmentAudiosMessage;
import com.fenvovel.j2me.framework.protocol.SegmentAudiosMessageBuilder;
import com.fenvovel.j2me.framework.protocol.AudioResponse;
import com.fenvovel.j2me.framework.protocol.AudioResponseBuilder;
import com.fenvovel.j2me.framework.protocol.CityDataResponse;
import com.fenvovel.j2me.framework.protocol.DetailListResponse;
import com.fenvovel.j2me.framework.protocol.EtaResponse;
import com.fenvovel.j2me.framework.protocol.EtaResponseBuilder;
import com.fenvovel.j2me.framework.protocol.EtaResult;
import com.fenvovel.j2me.framework.protocol.ExecutorStatusResponse;
import com.fenvovel.j2me.framework.protocol.GeoCodeResponse;
import com.fenvovel.j2me.framework.protocol.GeoCodeResponseBuilder;
import com.fenvovel.j2me.framework.protocol.Header;
import com.fenvovel.j2me.framework.protocol.IncidentDelayResponse;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.LocationResponse;
import com.fenvovel.j2me.framework.protocol.LocationSearchQuery;
import com.fenvovel.j2me.framework.protocol.PoiDetail;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponse;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponse2;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponseBuilder;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponseBuilder2;
import com.fenvovel.j2me.framework.protocol.RouteInfo;
import com.fenvovel.j2me.framework.protocol.RouteInfo2;
import com.fenvovel.j2me.framework.protocol.RouteInfoBuilder2;
import com.fenvovel.j2me.framework.protocol.RouteResponse2;
import com.fenvovel.j2me.framework.protocol.RouteResponse3;
import com.fenvovel.j2me.framework.protocol.RouteResponse4;
import com.fenvovel.j2me.framework.protocol.RouteResponseBuilder4;
import com.fenvovel.j2me.framework.protocol.MapTile;
import com.fenvovel.datatypes.CoordConverter;
import com.fenvovel.datatypes.map.MapUtils;
import com.fenvovel.j2me.framework.protocol.LanePatterns;
import com.fenvovel.j2me.framework.protocol.RouteSegment;
import com.fenvovel.j2me.framework.protocol.RouteStatusResponse;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.RouteStatistics;
import com.fenvovel.j2me.framework.protocol.ServiceDescriptor;
import com.fenvovel.j2me.framework.protocol.ServiceList;
import com.fenvovel.j2me.framework.protocol.ServiceListBuilder;
import com.fenvovel.j2me.framework.protocol.ServiceMappingResponse;
import com.fenvovel.j2me.framework.protocol.HotCategory;
import com.fenvovel.j2me.framework.protocol.HotCategoryListResponse;
import com.fenvovel.j2me.framework.protocol.NamedListBuilder;
import com.fenvovel.j2me.framework.protocol.ServiceRequestBuilder;
import com.fenvovel.j2me.framework.protocol.ServiceResponse;
import com.fenvovel.j2me.framework.protocol.SettingsResponse;
import com.fenvovel.j2me.framework.protocol.StatusResponse;
import com.fenvovel.j2me.framework.protocol.StatusResponse4;
import com.fenvovel.j2me.framework.protocol.StopListResponse;
import com.fenvovel.j2me.framework.protocol.StopMessage;
import com.fenvovel.j2me.framework.protocol.SuggestResponse;
import com.fenvovel.j2me.framework.protocol.SuggestResponseBuilder;
import com.fenvovel.j2me.framework.protocol.SyncPreference;
import com.fenvovel.j2me.framework.protocol.SyncPreferenceBuilder;
import com.fenvovel.j2me.framework.protocol.SyncResponse;
import com.fenvovel.j2me.framework.protocol.SyncStopsResponse;
import com.fenvovel.j2me.framework.protocol.TileResponse;
import com.fenvovel.j2me.framework.protocol.TileResponse2;
import com.fenvovel.j2me.framework.protocol.TileResponseBuilder2;
import com.fenvovel.j2me.framework.protocol.UpgradeCheckResponse;
import com.fenvovel.j2me.framework.util.ByteCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

class Answers {
    /**
     * The features a paid account is subscribed to, at the tiers the app reads as on (2 for the
     * server's settings, 1 for the junction view, which the app reads from its feature store): sent
     * in Startup's settings and, as the account's feature list, in the Login answer.
     */
    static final String[][] PAID_FEATURES = { { "FE_TRAFFIC", "2" }, { "FE_NAV_SPEED_LIMIT", "2" },
        { "FE_NAV_TRAFFIC_CAMERA", "2" }, { "FE_NAV_SPEED_TRAP", "2" }, { "FE_NAV_LANE_ASSIST", "2" },
        { "FE_NAV_JUNCTION_VIEW", "1" } };

    /** PAID_FEATURES, and route planning with alternatives (1 in both stores) where the setting StandInServer.MULTI_ROUTE is true. */
    private static String[][] paidFeatures() {
        String[][] features = Arrays.copyOf(PAID_FEATURES, PAID_FEATURES.length + 1);
        features[PAID_FEATURES.length] = new String[] { "FE_ROUTE_PLANNING_MULTI_ROUTE", "1" };
        return Boolean.getBoolean(StandInServer.MULTI_ROUTE) ? features : PAID_FEATURES;
    }

    /** The request kinds answered, as the service locator hands them out. */
    static final String[] ACTIONS = { "SyncServiceLocator", "Login", "LoginEcrypted", "forgetPin",
        "SendPTNVerificationCode", "Purchase", "AutoSuggestList", "bannerAds", "ClientLogging",
        "SyncClientSettingData", "GetMissingAudio", "Traffic_Incident_Report", "LocationSearch",
        "Reverse_Geocoding", "OneBox", "SearchPoi", "ValidateAddress", "Static_Route", "Map",
        "Traffic_Alerts_Moving_Map", "ValidateAirport", "Feedback", "ShareAddress", "SentAddress",
        "SyncPreference", "MISReporting", "Dsm", "FetchAllStops", "SyncNewStops", "CacheCities",
        "CombinationSyncResource", "UpgradeCheck", "SyncPurchased", "Startup", "GetToken", "GetPTN", "GetCallIn",
        "Sync_Apache" };

    /** The home-screen widget's requests (searchwidget/serverproxy/ServerProxy). */
    static final String[] WIDGET_ACTIONS = { "GEOCODE", "REVERSE_GEOCODE", "GET_MAP", "GET_ETA" };

    /** Kinds of place that searches name after the query. */
    private static final String[] PLACES = { "Cafe", "Market", "Park", "Station", "Library" };

    private final String baseUrl;

    /** The airports that ValidateAirport has named so far, by name: the list the resource sync sends. */
    private final java.util.Map<String, RoutePoint> airports = new java.util.LinkedHashMap<String, RoutePoint>();

    /** The corners of each route handed out, by its route path id: what Decimated_Route draws. */
    private final java.util.Map<Integer, int[][]> routes = new java.util.concurrent.ConcurrentHashMap<Integer, int[][]>();

    /** The corners of the route last handed out for driving: the one Traffic_Alerts_Moving_Map asks about. */
    private volatile int[][] lastRoute;

    /** The cameras and speed traps reported so far: incident type (7, 8), latitude and longitude. */
    private final java.util.List<int[]> reports = new java.util.concurrent.CopyOnWriteArrayList<int[]>();

    Answers(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The response body for one request body, or null when none of its kinds is known. action
     * comes from the URL path (null over MARTS frames) and names a request with an empty body.
     */
    byte[] answer(String action, byte[] content) throws IOException {
        if ("DSR_Http".equals(action)) {
            return speech(content);
        }
        TypedBuffer[] entries = ByteCodec.decodeEntries(content);
        Vector requests = new Vector(Arrays.asList(entries != null ? entries : new TypedBuffer[0]));
        if (entries != null && Arrays.equals(ByteCodec.encodeEntries(requests), content)) {
            Vector replies = new Vector();
            for (int i = 0; i < entries.length; i++) {
                byte[] reply = reply(entries[i].getType(), entries[i].getData());
                if (reply != null) {
                    replies.addElement(entry(entries[i].getType(), reply));
                }
                if (reply != null && "Static_Route".equals(entries[i].getType())) {
                    routeWithPrompts(replies, route(entries[i].getData()));
                }
                if ("Decimated_MultiRoute".equals(entries[i].getType()) && i + 1 < entries.length) {
                    // The planning page's route options: from the first fix of the GpsFixList that follows.
                    Object[] to = read((byte[]) ((Vector) read(entries[i].getData(), "-m")[1]).elementAt(0), "-vv-----s");
                    Object[] from = read((byte[]) ((Vector) read(entries[i + 1].getData(), "-m")[1]).elementAt(0), "--vv");
                    replies.addElement(entry(entries[i].getType(), options(at(from[2], from[3]), at(to[1], to[2]))));
                }
                // A drive's route (dynamic, or the option picked when planning: the route path id in the
                // selection's field 1, else the first), or a new one once the car has left it: from the
                // first fix of the GpsFixList that follows to the destination (the request's field 7, 2
                // or 9), with the roads around it.
                int field = entries[i].getType().endsWith("Selection_Route") ? 2 : entries[i].getType().endsWith("CheckSelected_Deviation") ? 9 : 7;
                if ((field != 7 || "Chunked_Dynamic_Route".equals(entries[i].getType())) && i + 1 < entries.length) {
                    Object[] request = read(entries[i].getData(), field == 2 ? "-vm" : "---------m".substring(9 - field));
                    Object[] to = read((byte[]) ((Vector) request[field]).elementAt(0), "-vv-----s");
                    Object[] from = read((byte[]) ((Vector) read(entries[i + 1].getData(), "-m")[1]).elementAt(0), "--vv");
                    int[][][] shapes = shapes(at(from[2], from[3]), at(to[1], to[2]));
                    int id = number(request[1]) >= 1 && number(request[1]) <= shapes.length ? (int) number(request[1]) : 1;
                    replies.addElement(entry(entries[i].getType(), bytes(surroundings(shapes[id - 1]))));
                    routeWithPrompts(replies, route(id, shapes[id - 1]));
                }
            }
            return replies.isEmpty() ? null : ByteCodec.encodeEntries(replies);
        }
        if ("GetToken".equals(action) || "GetPTN".equals(action)) {
            // Device identity (JSON): no text message reaches this machine, so the number is never
            // known here and the app falls back to its sign-in page.
            return "{\"status\":1,\"message\":\"no device identity here\",\"allowFallback\":true}".getBytes("UTF-8");
        }
        if (Arrays.asList(WIDGET_ACTIONS).contains(action)) {
            return widget(action, new String(content, "UTF-8"));
        }
        TxNode tree = content.length > 0 ? readTree(content) : null;
        if (tree != null && "GetCallIn".equals(action)) {
            return callIn().toBytes();
        }
        if (tree != null) {
            return answerTree(tree).toBytes();
        }
        byte[] reply = action != null && content.length == 0 ? reply(action, content) : null;
        return reply == null ? null : ByteCodec.encodeEntries(new Vector(Arrays.asList(entry(action, reply))));
    }

    /** The web pages that the app loads from its server (GET), plain: the terms of use, the upsell page and those of Pages. */
    byte[] page(String path) throws IOException {
        String page = Pages.page(path, baseUrl);
        if (path.startsWith("/terms.html")) {
            page = "<html><body><h1>Terms of use</h1><p>The routes, places and traffic that this service gives"
                + " are guidance only: obey the road signs and the law, and keep your eyes on the road. Touch"
                + " Accept to agree to these terms and sign in, or Exit to leave.</p></body></html>";
        } else if (path.split("\\?")[0].equals("/login_startup_service/html/upsell.do")) {
            // Nothing is sold here: the page offers the plan, and the account stays unpaid.
            page = "<html><body><h1>Navigation</h1><p>Your account has no navigation plan yet. Spoken turn-by-turn"
                + " guidance, live traffic and place search come with a plan. Plans can't be bought on this"
                + " server.</p></body></html>";
        }
        return page == null ? null : page.getBytes("UTF-8");
    }

    private byte[] reply(String type, byte[] data) throws IOException {
        if ("SyncServiceLocator".equals(type)) {
            // A client that has this mapping gets none.
            return bytes(mappingVersion().equals(read(data, "-s")[1])
                ? ServiceMappingResponse.newBuilder().setStatus(0).build()
                : ServiceMappingResponse.newBuilder().setStatus(0).setServiceMapping(serviceMapping()).build());
        }
        if ("CombinationSyncResource".equals(type)) {
            // Of the resources the service mapping is kept here, sent when the client's is older, and
            // the hot categories: the kinds of place that searches here find; and the airports that
            // ValidateAirport has named so far.
            ServiceRequestBuilder resources = ServiceResponse.newBuilder().setSortOrder(hotCategories())
                .setFilter(validatedAirports()).addAlert(audioRules()).addAlert(commonClips());
            return bytes(mappingVersion().equals(read(data, "---s")[3]) ? resources.build()
                : resources.setServiceMapping(serviceMapping()).build());
        }
        if ("Startup".equals(type)) {
            // The server-driven settings kept here: the terms of use and the support page are pages
            // served below; a paid account (only a test sets it) is subscribed to its features.
            com.fenvovel.j2me.framework.protocol.ResourceListBuilder settings = DetailListResponse.newBuilder()
                .addItem(KeyValuePair.newBuilder().setKey("TERMS_AND_CONDITIONS_URL").setValue(baseUrl + "/terms.html").build())
                .addItem(KeyValuePair.newBuilder().setKey("SUPPORT_URL").setValue(baseUrl + "/support.html").build());
            if (StandInServer.paid) {
                for (String[] feature : paidFeatures()) {
                    settings.addItem(KeyValuePair.newBuilder().setKey(feature[0]).setValue(feature[1]).build());
                }
                // how far, in percent, a speed may pass the street's limit before it counts as speeding
                settings.addItem(KeyValuePair.newBuilder().setKey("SPEED_LIMIT_THRESHOLD").setValue("15").build());
            }
            return bytes(SettingsResponse.newBuilder().setStatus(0).setSettingData(settings.build()).build());
        }
        if ("SyncPurchased".equals(type)) {
            // Nothing is ever bought here: the account still needs a purchase, unless a test set it paid.
            return bytes(AccountResponse.newBuilder().setStatus(0)
                .setAccountInfo(AccountInfo.newBuilder().setEnabled(!StandInServer.paid).build()).build());
        }
        if ("UpgradeCheck".equals(type)) {
            // No build newer than the client's is kept here, so no upgrade is offered.
            return bytes(UpgradeCheckResponse.newBuilder().setStatus(0).build());
        }
        if ("Login".equals(type) || "LoginEcrypted".equals(type)) {
            // Signs in whoever asks, under an id made from the challenge; the account still needs
            // a purchase, unless a test set it paid.
            String challenge = (String) read(data, "-ss")[2];
            String user = "user-" + Integer.toHexString(String.valueOf(challenge).hashCode());
            com.fenvovel.j2me.framework.protocol.AccountInfoBuilder account = AccountInfo.newBuilder()
                .setEnabled(!StandInServer.paid);
            for (String[] feature : StandInServer.paid ? paidFeatures() : new String[0][]) {
                account.addItem(KeyValuePair.newBuilder().setKey(feature[0]).setValue(feature[1]).build());
            }
            return bytes(AccountResponse.newBuilder().setStatus(0).setUserId(user)
                .setPin(Integer.toHexString((user + System.nanoTime()).hashCode()))
                .setAccountInfo(account.build()).build());
        }
        if ("forgetPin".equals(type)) {
            return bytes(ExecutorStatusResponse.newBuilder().setStatus(0).setExecutorType(type).build());
        }
        if ("SendPTNVerificationCode".equals(type) || "ClientLogging".equals(type) || "Feedback".equals(type)
            || "ShareAddress".equals(type) || "MISReporting".equals(type) || "Dsm".equals(type)) {
            return status(0, null);
        }
        if ("Purchase".equals(type)) {
            return status(1, "not purchased");
        }
        if ("Traffic_Incident_Report".equals(type)) {
            // Kept for the rest of this stand-in's run: the moving map's menu reports a traffic
            // camera as code 2 and a speed trap as 1, the alerts' incident types 7 and 8.
            Object[] report = read(data, "-ssvv");
            if (report[1] == null || report[3] == null) {
                return status(1, "incident without type or place");
            }
            if ("2".equals(report[1]) || "1".equals(report[1])) {
                reports.add(new int[] { "2".equals(report[1]) ? 7 : 8, (int) number(report[3]), (int) number(report[4]) });
            }
            return status(0, null);
        }
        if ("AutoSuggestList".equals(type)) {
            Object[] query = read(data, "-ddsvs");
            double lat = number(query[1]);
            double lon = number(query[2]);
            int count = Math.min((int) number(query[4]), PLACES.length);
            SuggestResponseBuilder response = SuggestResponse.newBuilder().setStatus(0);
            for (int i = 0; i < count; i++) {
                String name = query[3] + " " + PLACES[i];
                response.addSuggestItem(LocationSearchQuery.newBuilder().setShowTerm(name).setSearchTerm(name)
                    .setLat(lat + offset(i, 0) / 100000.0).setLon(lon + offset(i, 1) / 100000.0).build());
            }
            return bytes(response.build());
        }
        if ("bannerAds".equals(type)) {
            // An ad service is not rebuilt: no banner to show.
            return bytes(AdImageResponse.newBuilder().setStatus(1).setErrorMessage("no ads").build());
        }
        if ("SyncClientSettingData".equals(type)) {
            // The client's settings stand: the answer carries none back.
            Object[] envelope = read(data, "-sv");
            return bytes(SettingsResponse.newBuilder().setStatus(0).setTimeStamp((long) number(envelope[2])).build());
        }
        if ("GetMissingAudio".equals(type)) {
            // No voice is recorded here: each clip asked for is a tone whose pitch comes from its id.
            Vector asked = (Vector) read(data, "-m")[1];
            AudioResponseBuilder audio = AudioResponse.newBuilder().setStatus(0);
            for (int i = 0; asked != null && i < asked.size(); i++) {
                Object[] clip = read((byte[]) asked.elementAt(i), "-vv");
                audio.addAudioData(Header.newBuilder().setType((int) number(clip[1])).setId((int) number(clip[2]))
                    .setData(net.jarlehansen.protobuf.javame.b.a(tone((int) number(clip[2])))).build());
            }
            return bytes(audio.build());
        }
        if ("LocationSearch".equals(type)) {
            // A cell is placed at the GPS fix that came with it; a cell alone can't be placed.
            Vector packs = (Vector) read(data, "-vm")[2];
            Object[] cell = packs == null ? new Object[7] : read((byte[]) packs.elementAt(0), "-vvvvvv");
            if (number(cell[5]) == 0 && number(cell[6]) == 0) {
                return bytes(LocationResponse.newBuilder().setStatus(1).setErrorMessage("cell not known").build());
            }
            return bytes(LocationResponse.newBuilder().setStatus(0).setLatitude((long) number(cell[5]))
                .setLongitude((long) number(cell[6])).setAccuracy(500).setTimeStamp(System.currentTimeMillis() / 10).build());
        }
        if ("Reverse_Geocoding".equals(type)) {
            Object[] point = read(data, "-vv");
            int lat = (int) number(point[1]);
            int lon = (int) number(point[2]);
            String name = degrees(lat) + ", " + degrees(lon);
            return bytes(StatusResponse4.newBuilder().setStatus(0).setStop(RoutePoint.newBuilder().setLat(lat)
                .setLon(lon).setIsGeocoded(true).setFirstLine(name).setLabel(name).setCity("Near " + name).build()).build());
        }
        if ("OneBox".equals(type) || "SearchPoi".equals(type)) {
            // Places around the anchor point of the search, named after the query (or category), each
            // with the id that its name and point give: the same place, the same id.
            boolean oneBox = "OneBox".equals(type);
            Object[] search = read(data, oneBox ? "-svvvvmvsv" : "-svvvvvvvvvmvsvvvv");
            int[] at = anchor((Vector) search[oneBox ? 6 : 11]);
            if (at == null) {
                return oneBox ? bytes(PoiSearchResponse.newBuilder().setStatus(1).setErrorMessage("no anchor point").build())
                    : bytes(PoiSearchResponse2.newBuilder().setStatus(1).setErrorMessage("no anchor point").build());
            }
            String query = search[1] != null && ((String) search[1]).length() > 0 ? (String) search[1]
                : "Category " + (long) number(search[2]);
            int count = Math.min((int) number(search[oneBox ? 3 : 7]), PLACES.length);
            PoiSearchResponseBuilder places = PoiSearchResponse.newBuilder().setStatus(0).setTotalCount("" + count);
            PoiSearchResponseBuilder2 pois = PoiSearchResponse2.newBuilder().setStatus(0).setTotalCount(count);
            for (int i = 0; i < count; i++) {
                String name = query + " " + PLACES[i];
                int lat = at[0] + offset(i, 0);
                int lon = at[1] + offset(i, 1);
                PoiRatingInfo poi = PoiRatingInfo.newBuilder().setPoiId((name + "|" + lat + "|" + lon).hashCode() & Integer.MAX_VALUE)
                    .setPopularity(count - i)
                    .setBizPoi(PoiDetail.newBuilder().setBrand(name).setDistance(meters(at[0], at[1], lat, lon))
                        .setAddress(RoutePoint.newBuilder().setLat(lat).setLon(lon).setIsGeocoded(true)
                            .setLabel(name).setFirstLine(name).build()).build()).build();
                places.addPoi(poi);
                pois.addPois(poi);
            }
            return oneBox ? bytes(places.build()) : bytes(pois.build());
        }
        if ("ValidateAddress".equals(type)) {
            // Echoes the fields it was sent as the matching address, at a point derived from its street
            // and city; a street without a house number matches its first two blocks.
            Object[] address = read(data, "-s---ssss");
            String street = text(address[1]);
            String[] lines = street.length() == 0 || Character.isDigit(street.charAt(0)) ? new String[] { street }
                : new String[] { "100 " + street, "200 " + street };
            GeoCodeResponseBuilder answer = GeoCodeResponse.newBuilder().setStatus(0).setTotalCount(lines.length);
            for (int i = 0; i < lines.length; i++) {
                int[] at = pointOf(lines[i] + "|" + text(address[6]));
                answer.addAddress(RoutePoint.newBuilder().setLat(at[0]).setLon(at[1]).setIsGeocoded(true)
                    .setFirstLine(lines[i]).setCountry(text(address[5]))
                    .setCity(text(address[6])).setState(text(address[7])).setZip(text(address[8]))
                    .setLabel(lines[i] + ", " + text(address[6])).build());
            }
            return bytes(answer.build());
        }
        if ("Static_Route".equals(type)) {
            // The route itself follows as a Proto_Multi_Route entry; this names the destination.
            Object[] request = read(data, "-mm");
            if (request[1] == null || request[2] == null) {
                return bytes(RouteResponse4.newBuilder().setStatus(1).setErrorMessage("origin or destination missing").build());
            }
            Object[] to = read((byte[]) ((Vector) request[1]).elementAt(0), "-vv-----ss");
            return bytes(RouteResponse4.newBuilder().setStatus(0).setGeocodeStop(RoutePoint.newBuilder()
                .setLat((int) number(to[1])).setLon((int) number(to[2])).setIsGeocoded(true)
                .setLabel(text(to[8])).setFirstLine(text(to[9])).build()).build());
        }
        if ("Decimated_Route".equals(type)) {
            // The map's outline of a long route: the shape of the route handed out under the asked id.
            int[][] legs = routes.get((int) number(read(data, "-v")[1]));
            return legs == null ? bytes(BinDataResponse.newBuilder().setStatus(1).setErrorMessage("no such route").build())
                : bytes(BinDataResponse.newBuilder().setStatus(0).setBinData(net.jarlehansen.protobuf.javame.b.a(decimated(legs))).build());
        }
        if ("ValidateAirport".equals(type)) {
            // Echoes the city and region it was sent as the one matching airport, at a point derived
            // from them, and keeps it for the resource sync.
            Object[] airport = read(data, "-ss");
            String name = text(airport[1]) + " Airport";
            int[] at = pointOf(text(airport[1]) + "|" + text(airport[2]));
            RoutePoint found = RoutePoint.newBuilder().setLat(at[0]).setLon(at[1]).setIsGeocoded(true).setLabel(name)
                .setFirstLine(name).setCity(text(airport[1])).setState(text(airport[2])).build();
            synchronized (airports) {
                airports.put(name, found);
            }
            return bytes(AirportStopsResponse.newBuilder().setStatus(0).addAirportStop(StopMessage.newBuilder()
                .setLabel(name).setPayload(found).build()).build());
        }
        if ("SentAddress".equals(type)) {
            // Nobody has sent this user an address here.
            return bytes(AddressResponse.newBuilder().setStatus(0).build());
        }
        if ("SyncPreference".equals(type)) {
            // The preferences and home and office addresses sent are the ones kept.
            Object[] sync = read(data, "-vmmm");
            SyncPreferenceBuilder preference = SyncPreference.newBuilder();
            for (int i = 0; sync[2] != null && i < ((Vector) sync[2]).size(); i++) {
                Object[] pair = read((byte[]) ((Vector) sync[2]).elementAt(i), "-ss");
                preference.addUserInformation(KeyValuePair.newBuilder().setKey(text(pair[1])).setValue(text(pair[2])).build());
            }
            if (sync[3] != null) {
                preference.setHomeAddress(point((byte[]) ((Vector) sync[3]).elementAt(0)));
            }
            if (sync[4] != null) {
                preference.setOfficeAddress(point((byte[]) ((Vector) sync[4]).elementAt(0)));
            }
            return bytes(SyncResponse.newBuilder().setStatus(0).setSyncPreference(preference.build()).build());
        }
        if ("FetchAllStops".equals(type)) {
            // No stops are kept for the user here.
            return bytes(StopListResponse.newBuilder().setStatus(0).build());
        }
        if ("SyncNewStops".equals(type)) {
            // Nothing changed on this side since the last sync.
            return bytes(SyncStopsResponse.newBuilder().setStatus(0).build());
        }
        if ("CacheCities".equals(type)) {
            // The cities near the point asked about: points around it, named as Reverse_Geocoding names a point's city.
            Object[] point = read(data, "-ss");
            return bytes(CityDataResponse.newBuilder().setStatus(0).setLat(text(point[1])).setLon(text(point[2]))
                .setRadius("0").setCityData(net.jarlehansen.protobuf.javame.b.a(nearCities(point))).build());
        }
        if ("Map".equals(type)) {
            // Each tile asked for comes back under its type, id and zoom; no map data is drawn here.
            Vector asked = (Vector) read(data, "-m")[1];
            TileResponseBuilder2 tiles = TileResponse2.newBuilder().setStatus(0);
            for (int i = 0; asked != null && i < asked.size(); i++) {
                Object[] tile = read((byte[]) asked.elementAt(i), "-vvvv");
                tiles.addMapTiles(TileResponse.newBuilder().setType((int) number(tile[1]))
                    .setTileID((long) number(tile[2])).setZoom((int) number(tile[3]))
                    .setBinData(net.jarlehansen.protobuf.javame.b.a(new byte[0])).build());
            }
            return bytes(tiles.build());
        }
        if ("GET_ETA".equals(type)) {
            // As the widget's ETA: for each destination the distance from its origin at 50 km/h, no traffic delay.
            Vector asked = (Vector) read(data, "-m")[1];
            EtaResponseBuilder etas = EtaResponse.newBuilder().setStatus(0);
            for (int i = 0; asked != null && i < asked.size(); i++) {
                Object[] item = read((byte[]) asked.elementAt(i), "-vvvv");
                int distance = meters((int) number(item[1]), (int) number(item[2]), (int) number(item[3]), (int) number(item[4]));
                etas.addEtaResult(EtaResult.newBuilder().setStaticEta(distance * 36L / 500)
                    .setDynamicEta(distance * 36L / 500).setDistance(distance).build());
            }
            return bytes(etas.build());
        }
        if ("Traffic_Alerts_Moving_Map".equals(type)) {
            // Traffic flows freely on the route asked about (the last one handed out): no delay. Its
            // incidents are the cameras and speed traps reported here that lie on one of its links.
            com.fenvovel.j2me.framework.protocol.IncidentDelayResponseBuilder answer = IncidentDelayResponse.newBuilder()
                .setStatus(0).setTotalDelay(0).setIsIncidentAvoidable(false);
            for (int r = 0; r < reports.size(); r++) {
                int[] report = reports.get(r);
                int link = linkAt(lastRoute, report[1], report[2]);
                if (link != -1) {
                    answer.addIncident(com.fenvovel.j2me.framework.protocol.TrafficAlert.newBuilder().setType(report[0])
                        .setId(r + 1).setLat(report[1]).setLon(report[2]).setEdgeId(link).build());
                }
            }
            return bytes(answer.build());
        }
        if ("Traffic_Min_Delay_Deci_Reroute".equals(type)) {
            // Traffic's Reroute asks for the routes from the car with the least delay; traffic flows
            // freely here, so none has less delay than the route the car drives: the answer has none.
            return bytes(RouteResponse2.newBuilder().setStatus(1)
                .setErrorMessage("No route with less delay: traffic flows freely on your route.").build());
        }
        if ("Traffic_Summary".equals(type)) {
            // As on the moving map, traffic flows freely on the route asked about: no alert, no
            // delay, no slowed segment.
            return bytes(com.fenvovel.j2me.framework.protocol.TrafficStatusResponse.newBuilder().setStatus(0)
                .setTrafficSummary(com.fenvovel.j2me.framework.protocol.TrafficAlertsResponse.newBuilder().withNumAlerts(0)
                    .withTotalDelay(0).withTimeStamp(System.currentTimeMillis()).build()).build());
        }
        return null;
    }

    /**
     * Answers a widget request, its body plain text, as "field=value" lines of the widget's beans,
     * or null when the body can't be read. GEOCODE "firstline\nlastline": the address as written, at
     * a point derived from its text; REVERSE_GEOCODE "lat,lon": the coordinates as its name; GET_MAP
     * "lat,lon,zoom,size,refresh": a base64 PNG of one colour (the refresh layer clear); GET_ETA
     * "slat,slon,dlat,dlon": the distance between them at 50 km/h, no traffic delay.
     */
    private static byte[] widget(String action, String body) throws IOException {
        String[] v = body.split(action.equals("GEOCODE") ? "\n" : ",", -1);
        StringBuffer answer = new StringBuffer();
        try {
            if (action.equals("GEOCODE")) {
                String street = v[0].trim();
                String city = v.length > 1 ? v[1].trim() : "";
                if (street.length() > 0 || city.length() > 0) {
                    int[] at = pointOf(street + "|" + city);
                    String number = street.replaceAll("^(\\d*).*", "$1");
                    answer.append("streetAddress=").append(street).append("\nstreetNumber=").append(number)
                        .append("\nstreetName=").append(street.substring(number.length()).trim())
                        .append("\ncity=").append(city).append("\nlat=").append(at[0])
                        .append("\nlon=").append(at[1]).append('\n');
                }
            } else if (action.equals("REVERSE_GEOCODE")) {
                answer.append("streetAddress=").append(degrees(micro(v[0]))).append(", ").append(degrees(micro(v[1])));
            } else if (action.equals("GET_MAP")) {
                answer.append("imageString=").append(java.util.Base64.getEncoder().encodeToString(
                    png(Integer.parseInt(v[3]), Boolean.parseBoolean(v[4]) ? 0 : 0xECE8DCFF)));
            } else {
                int distance = meters(micro(v[0]), micro(v[1]), micro(v[2]), micro(v[3]));
                answer.append("distance=").append(distance).append("\ntravelTime=").append(distance * 36L / 500)
                    .append("\ntrafficTime=").append(distance * 36L / 500);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return answer.toString().getBytes("UTF-8");
    }

    /**
     * Answers a speech request, the body that dsr/impl/DsrStreamHandler writes: 33 byte blocks of 32
     * bytes and a marker (95 a block of the first frame, 31 a full audio block, 0 to 30 the last
     * one's length less one, 96 the end). The words recognised name how much audio came; the answer
     * is a 4 byte length and a TxNode tree, its header the command, then status and words. With no
     * audio nothing is recognised: the tree is empty.
     */
    private static byte[] speech(byte[] content) throws IOException {
        int audio = 0;
        for (int i = 32; i < content.length && content[i] != 96; i += 33) {
            audio += content[i] == 95 ? 0 : content[i] + 1;
        }
        TxNode status = new TxNode();
        status.addLong(0);
        status.addString(audio + " bytes of speech");
        TxNode header = new TxNode();
        header.addString("search");
        header.addNode(status);
        TxNode root = new TxNode();
        if (audio > 0) {
            root.addNode(header);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new java.io.DataOutputStream(out).writeInt(root.toBytes().length);
        out.write(root.toBytes());
        return out.toByteArray();
    }

    /** A fifth of a second of a tone as a WAV clip (8 kHz, 16 bit mono), its pitch from the id. */
    private static byte[] tone(int id) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 3200).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 3200).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(3200);
        for (int i = 0; i < 1600; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * (200 + 10 * (id % 80)) * i / 8000)));
        }
        return wav.array();
    }

    /** Degrees as text in 1/100000 degree. */
    private static int micro(String degrees) {
        return (int) Math.round(Double.parseDouble(degrees.trim()) * 100000);
    }

    /** A size x size PNG filled with one RGBA colour. */
    private static byte[] png(int size, int rgba) throws IOException {
        byte[] rows = new byte[size * (size * 4 + 1)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (size * 4 + 1);
            rows[i] = x == 0 ? 0 : (byte) (rgba >>> (24 - 8 * ((x - 1) % 4)));
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream zip = new java.util.zip.DeflaterOutputStream(deflated);
        zip.write(rows);
        zip.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        java.io.DataOutputStream fields = new java.io.DataOutputStream(header);
        fields.writeInt(size);
        fields.writeInt(size);
        fields.write(new byte[] { 8, 6, 0, 0, 0 });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** One PNG chunk: length, type, data and the CRC of type and data. */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.io.DataOutputStream chunk = new java.io.DataOutputStream(out);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes("ISO-8859-1"));
        crc.update(data);
        chunk.writeInt(data.length);
        chunk.writeBytes(type);
        chunk.write(data);
        chunk.writeInt((int) crc.getValue());
    }

    /** The route of a Static_Route request: the first of shapes() from origin to destination. */
    private byte[] route(byte[] data) throws IOException {
        Object[] request = read(data, "-mm");
        Object[] to = read((byte[]) ((Vector) request[1]).elementAt(0), "-vv");
        Object[] from = read((byte[]) ((Vector) request[2]).elementAt(0), "-vv");
        return route(1, legs(at(from[1], from[2]), at(to[1], to[2])));
    }

    /**
     * The route along the given corners, under the given route path id: one segment a leg. A
     * segment's links are pieces of its leg of at most 1000 m, their shape points in the edge data,
     * with the street's speed limit: 25 mph on a north-south street, 35 on an east-west one; its
     * street is named after its way (North, South, East or West Rd), its exit code is the turn at
     * its end (6 left, 2 right, 19 the destination; 4 where the setting StandInServer.EXIT_4 names
     * the segment). The length is the distance along the legs, the
     * time that length at 50 km/h. Its legs are kept under its id.
     */
    private byte[] route(int routeId, int[][] legs) throws IOException {
        routes.put(routeId, legs);
        lastRoute = legs;
        ByteArrayOutputStream edges = new ByteArrayOutputStream();
        RouteInfoBuilder2 route = RouteInfo2.newBuilder().setRouteId(routeId);
        int total = 0;
        for (int i = 0; i + 1 < legs.length; i++) {
            int[] a = legs[i], b = legs[i + 1];
            int length = meters(a[0], a[1], b[0], b[1]), pieces = Math.max(1, (length + 999) / 1000);
            ByteArrayOutputStream ids = new ByteArrayOutputStream();
            for (int p = 0; p < pieces; p++) {
                int id = (i + 1) * 1000 + p;
                edge(edges, id, along(a, b, p, pieces), along(a, b, p + 1, pieces), a[0] != b[0] ? 25 : 35);
                little(ids, id, 4);
            }
            // x east, y north: a positive cross product of the two legs turns left
            long cross = i + 2 < legs.length ? (long) (b[1] - a[1]) * (legs[i + 2][0] - b[0]) - (long) (b[0] - a[0]) * (legs[i + 2][1] - b[1]) : 0;
            String way = a[0] != b[0] ? (b[0] > a[0] ? "North" : "South") : (b[1] > a[1] ? "East" : "West");
            route.addSegments(RouteSegment.newBuilder().setLength(length).setSpeedLimit(139).setStreetName(way + " Rd")
                .setTurnType(i == Integer.getInteger(StandInServer.EXIT_4, -1) ? 4 : i + 2 == legs.length ? 19 : cross > 0 ? 6 : 2)
                .setEdgeId(net.jarlehansen.protobuf.javame.b.a(ids.toByteArray()))
                .setLaneInfo(LanePatterns.newBuilder().build()).build());
            total += length;
        }
        route.setOriginTimeStamp(total * 36L / 500);
        return bytes(RouteStatusResponse.newBuilder().setStatus(0).setMultiRoute(RouteResponse3.newBuilder()
            .setSelectedRoutePathId(routeId).addRoutes(route.build())
            .setMapSection(RouteInfo.newBuilder().setMapEdges(net.jarlehansen.protobuf.javame.b.a(edges.toByteArray())).build())
            .build()).build());
    }

    /**
     * The answer to a drive's route request with the roads around the route, for the client's
     * off-route check: a cross street through the middle of each leg, 1 km each way (map road type
     * 15), in one map tile, and three empty tiles, the four tile centres spanning the route and
     * 0.01 degree around it (tile ids at zoom 0 as the client's MapUtils reads them).
     */
    private static RouteResponse4 surroundings(int[][] legs) throws IOException {
        int[] low = { Integer.MAX_VALUE, Integer.MAX_VALUE }, high = { Integer.MIN_VALUE, Integer.MIN_VALUE };
        for (int[] corner : legs) {
            for (int k = 0; k < 2; k++) {
                low[k] = Math.min(low[k], corner[k] - 1000);
                high[k] = Math.max(high[k], corner[k] + 1000);
            }
        }
        ByteArrayOutputStream roads = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < legs.length; i++) {
            // a north-south leg is crossed by an east-west street, and the other way round
            int lat = (legs[i][0] + legs[i + 1][0]) / 2, lon = (legs[i][1] + legs[i + 1][1]) / 2;
            int across = legs[i][1] == legs[i + 1][1] ? 1000 : 0;
            roads.write(-15);
            roads.write(0);
            little(roads, 2, 2);
            varint(roads, lon - across - low[1]);
            varint(roads, lat - (1000 - across) - low[0]);
            varint(roads, 2 * across);
            varint(roads, 2000 - 2 * across);
        }
        RouteResponseBuilder4 answer = RouteResponse4.newBuilder().setStatus(0);
        for (int k = 0; k < 4; k++) {
            long id = cell(k % 2 == 0 ? low[1] : high[1], false) << 24 | cell(k < 2 ? low[0] : high[0], true);
            ByteArrayOutputStream tile = new ByteArrayOutputStream();
            tile.write(0);
            long[] header = { id, 0, 0, 0, k == 0 ? legs.length - 1 : 0, 0 };
            for (long value : header) {
                varint(tile, value);
            }
            if (k == 0) {
                little(tile, low[1], 4);
                little(tile, low[0], 4);
                tile.write(0);
                tile.write(roads.toByteArray());
            }
            answer.addMapTiles(MapTile.newBuilder().setTileID(id).setZoom(0)
                .setBinData(net.jarlehansen.protobuf.javame.b.a(tile.toByteArray())).build());
        }
        return answer.build();
    }

    /** A varint as the client's FixedPointTrig.readVarint reads it, in its 9-byte form. */
    private static void varint(ByteArrayOutputStream out, long value) {
        out.write(0x7F);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }

    /** The zoom-0 map cell whose centre the client places nearest to a latitude or longitude. */
    private static long cell(int degrees, boolean latitude) {
        int low = 0, high = (1 << 19) - 1;
        boolean rising = centre(high, latitude) > centre(low, latitude);
        while (low < high) {
            int middle = (low + high) >>> 1;
            if ((centre(middle, latitude) < degrees) == rising) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /** A cell's centre as the client's route alert check reads it (RouteAlertChecker.setComponents). */
    private static int centre(int cell, boolean latitude) {
        return latitude ? CoordConverter.convert(MapUtils.calcGlobalCenterY2(cell, 0))
            : CoordConverter.toDegrees(MapUtils.calcGlobalCenterX2((long) cell << 24, 0));
    }

    /**
     * The id of the route's link (its legs cut into links as route() cuts them) that passes within
     * 30 m of the point, or -1. The legs run north-south or east-west, so a link's nearest point
     * to the point is the point held within the link's ends.
     */
    private static int linkAt(int[][] legs, int lat, int lon) {
        for (int i = 0; legs != null && i + 1 < legs.length; i++) {
            int[] a = legs[i], b = legs[i + 1];
            int pieces = Math.max(1, (meters(a[0], a[1], b[0], b[1]) + 999) / 1000);
            for (int p = 0; p < pieces; p++) {
                int[] start = along(a, b, p, pieces), end = along(a, b, p + 1, pieces);
                int nearLat = Math.max(Math.min(start[0], end[0]), Math.min(Math.max(start[0], end[0]), lat));
                int nearLon = Math.max(Math.min(start[1], end[1]), Math.min(Math.max(start[1], end[1]), lon));
                if (meters(lat, lon, nearLat, nearLon) <= 30) {
                    return (i + 1) * 1000 + p;
                }
            }
        }
        return -1;
    }

    /** The point p / pieces of the way from a to b (in long, as long legs overflow an int). */
    private static int[] along(int[] a, int[] b, int p, int pieces) {
        return new int[] { a[0] + (int) ((long) (b[0] - a[0]) * p / pieces), a[1] + (int) ((long) (b[1] - a[1]) * p / pieces) };
    }

    /** The corners of the route from the origin to the destination: north or south first, then east or west (an L), or one straight leg. */
    private static int[][] legs(int[] from, int[] end) {
        return from[0] == end[0] || from[1] == end[1] ? new int[][] { from, end } : new int[][] { from, { end[0], from[1] }, end };
    }

    /**
     * The different routes from the origin to the destination here: legs(); east or west first,
     * then north or south (unless legs() is one straight leg); and a detour that sets off the other
     * way east or west, as far as the destination lies and 300 more (so that no cross street of
     * surroundings() runs through the origin), passes the destination by 300 north or south, and
     * comes back to it.
     */
    private static int[][][] shapes(int[] from, int[] end) {
        int north = end[0] < from[0] ? -300 : 300, east = end[1] < from[1] ? -300 : 300, back = 2 * from[1] - end[1] - east;
        int[][] detour = { from, { from[0], back }, { end[0] + north, back }, { end[0] + north, end[1] }, end }, legs = legs(from, end);
        return legs.length == 2 ? new int[][][] { legs, detour } : new int[][][] { legs, { from, { from[0], end[1] }, end }, detour };
    }

    /** A point (1/100000 degree) from its latitude and longitude as read. */
    private static int[] at(Object lat, Object lon) {
        return new int[] { (int) number(lat), (int) number(lon) };
    }

    /**
     * Decimated_MultiRoute: the routes of shapes(), each kept under its route path id (from 1), its
     * length the distance along its legs, its time that length at 50 km/h, its shape decimated.
     */
    private byte[] options(int[] from, int[] end) throws IOException {
        com.fenvovel.j2me.framework.protocol.RouteResponseBuilder2 answer = RouteResponse2.newBuilder().setStatus(0);
        int[][][] shapes = shapes(from, end);
        for (int r = 0; r < shapes.length; r++) {
            int total = 0;
            for (int i = 0; i + 1 < shapes[r].length; i++) {
                total += meters(shapes[r][i][0], shapes[r][i][1], shapes[r][i + 1][0], shapes[r][i + 1][1]);
            }
            routes.put(r + 1, shapes[r]);
            answer.addDecimateRoutes(RouteStatistics.newBuilder().setRoutePathId(r + 1).setStaticETA(total * 36L / 500)
                .setTotalDistance(total).setRouteBin(net.jarlehansen.protobuf.javame.b.a(decimated(shapes[r]))).build());
        }
        return bytes(answer.build());
    }

    /**
     * A route's shape decimated as CompressedRoute reads it: the first point, a resolution (at most
     * 32767), then byte-sized steps along the legs, as many a leg as its length needs, each rounded
     * from where the steps so far have reached to the next point of the leg.
     */
    private static byte[] decimated(int[][] legs) {
        int longest = 0;
        for (int i = 0; i + 1 < legs.length; i++) {
            longest = Math.max(longest, Math.max(Math.abs(legs[i + 1][0] - legs[i][0]), Math.abs(legs[i + 1][1] - legs[i][1])));
        }
        int resolution = Math.max(1, Math.min(32767, (longest + 125) / 126));
        ByteArrayOutputStream shape = new ByteArrayOutputStream();
        little(shape, legs[0][0], 4);
        little(shape, legs[0][1], 4);
        little(shape, resolution, 2);
        long[] at = { legs[0][0], legs[0][1] };
        for (int i = 0; i + 1 < legs.length; i++) {
            int[] a = legs[i], b = legs[i + 1];
            long steps = Math.max(1, (Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])) + 126L * resolution - 1) / (126L * resolution));
            for (long k = 1; k <= steps; k++) {
                for (int axis = 0; axis < 2; axis++) {
                    long step = Math.round((a[axis] + (long) (b[axis] - a[axis]) * k / steps - at[axis]) / (double) resolution);
                    shape.write((int) step);
                    at[axis] += step * resolution;
                }
            }
        }
        return shape.toByteArray();
    }

    /**
     * One straight link in the edge data's record form: a byte of field sizes, road class 3, the
     * id, form of way, the speed limit (half of it in the GPS fix's units, 9 a m/s), the limit in
     * km/h and in mph (the two level ints, as MovingMapModel reads them), access, one delta after
     * the start point (3-byte varints, 2 tag bits).
     */
    private static void edge(ByteArrayOutputStream out, int id, int[] start, int[] end, int mph) {
        int kmh = (int) Math.round(mph * 1.609344);
        out.write(0x30);
        out.write(3);
        little(out, id, 4);
        out.write(0);
        out.write(kmh * 5 / 4 - 128);
        little(out, kmh, 4);
        little(out, mph, 4);
        out.write(0);
        out.write(1);
        little(out, start[0], 4);
        little(out, start[1], 4);
        little(out, (end[0] - start[0]) << 2 | 3, 3);
        little(out, (end[1] - start[1]) << 2 | 3, 3);
    }

    private static void little(ByteArrayOutputStream out, int value, int count) {
        for (int i = 0; i < count; i++) {
            out.write(value >> (8 * i));
        }
    }

    /**
     * A route answer and the spoken prompts of its segments, each assembled from three sets (type
     * 1): the distance's place (id -2, the distance that the client speaks there) and the turn at
     * its end onto the next street; that turn without the distance; and the next street. Each clip
     * is named by an id made from the turn type or the street name, without its data: the client
     * asks for it with GetMissingAudio.
     */
    private static void routeWithPrompts(Vector replies, byte[] route) throws IOException {
        replies.addElement(entry("Proto_Multi_Route", route));
        AudioRouteBuilder prompts = AudioRoute.newBuilder();
        Vector routes = RouteStatusResponse.parseFrom(route).getRouteResponse().getRoutes();
        for (int r = 0; r < routes.size(); r++) {
            Vector segments = ((RouteInfo2) routes.elementAt(r)).getSegments();
            SegmentAudiosMessageBuilder audios = SegmentAudiosMessage.newBuilder().setRoutePathId(((RouteInfo2) routes.elementAt(r)).getRouteId());
            for (int i = 0; i < segments.size(); i++) {
                Header turn = clip(((RouteSegment) segments.elementAt(i)).getTurnType());
                AudioSegmentBuilder audio = AudioSegment.newBuilder().setSegmentId(i).setAudioAssembleType(1)
                    .addAudioDatas(Header.newBuilder().setId(-2).build()).addAudioDatas(turn).addPrepAudioDatas(turn);
                if (i + 1 < segments.size()) {
                    Header next = clip(street(((RouteSegment) segments.elementAt(i + 1)).getStreetName()));
                    audio.addAudioDatas(next).addPrepAudioDatas(next).addInfoAudioDatas(next);
                }
                audios.addSegmentAudio(audio.build());
            }
            prompts.addDynamicAudios(audios.build());
        }
        replies.addElement(entry("Proto_Route_Audio", bytes(prompts.build())));
    }

    /**
     * The prompt rules of the resource sync's audio inventory (type 1), one for each rule type the
     * client reads: each speaks its first two rule ids as clips (kind 1), then its first two
     * nested prompts (kind 2), as index pairs after their count.
     */
    private static com.fenvovel.j2me.framework.protocol.AudioMessage audioRules() {
        java.nio.ByteBuffer template = java.nio.ByteBuffer.allocate(14).putShort((short) 4);
        for (int kind = 1; kind <= 2; kind++) {
            template.put((byte) kind).putShort((short) 0).put((byte) kind).putShort((short) 1);
        }
        com.fenvovel.j2me.framework.protocol.AudioMessageBuilder rules =
            com.fenvovel.j2me.framework.protocol.AudioMessage.newBuilder().setType(1);
        for (int type : new int[] { 1, 3, 4, 5, 6, 15, 18, 19 }) {
            rules.addAudioData(Header.newBuilder().setId(type).setData(net.jarlehansen.protobuf.javame.b.a(template.array())).build());
        }
        return rules.build();
    }

    /**
     * The common clips of the audio inventory (type 0), below the ids a client asks for: the four
     * compass directions that direction prompts name (43 to 46), the turns the routes here
     * make (6 left, 2 right, 19 the destination), the prompt with which speech search asks again
     * after nothing was recognised (86, 129), the traffic camera alert (65, 156) and the moving
     * map's confirmations of a camera's and a speed trap's report (157, 158), the route-type
     * prompt that a route's planning speaks (225, then 227, 228, 229 or 231, then 30), and what
     * DistanceRule builds a distance of: its units (405, 407 rounded, 409, 411 exact) and its
     * numbers, each a tone whose pitch comes from its id.
     */
    private static com.fenvovel.j2me.framework.protocol.AudioMessage commonClips() {
        com.fenvovel.j2me.framework.protocol.AudioMessageBuilder clips =
            com.fenvovel.j2me.framework.protocol.AudioMessage.newBuilder().setType(0);
        java.util.Set<Integer> ids = new java.util.TreeSet<Integer>(java.util.Arrays.asList(2, 6, 19, 30, 43, 44, 45,
            46, 65, 86, 129, 156, 157, 158, 225, 227, 228, 229, 231, 405, 407, 409, 411));
        // the numbers: rounded values 1 to 200, then whole tens; exact ones (below 500, times ten) 10 to 4990
        for (int number = 1; number < 5000; number += number < 200 ? 1 : 10) {
            ids.add(number);
        }
        for (int id : ids) {
            clips.addAudioData(Header.newBuilder().setId(id).setData(net.jarlehansen.protobuf.javame.b.a(tone(id))).build());
        }
        return clips.build();
    }

    /** A route prompt's clip, by id only (ids from 65536 on are the ones a client asks for). */
    private static Header clip(int id) {
        return Header.newBuilder().setType(33).setId(65536 + id).build();
    }

    /** The clip id of a street name. */
    private static int street(String name) {
        return 4096 + ((name == null ? 0 : name.hashCode()) & 4095);
    }

    /** The airports named so far, as the resource sync's airport list. */
    private com.fenvovel.j2me.framework.protocol.StopList validatedAirports() {
        com.fenvovel.j2me.framework.protocol.SearchResultBuilder list = com.fenvovel.j2me.framework.protocol.StopList.newBuilder();
        synchronized (airports) {
            for (RoutePoint airport : airports.values()) {
                list.addResult(airport);
            }
        }
        return list.build();
    }

    /** The kinds of place as hot categories, numbered from 1. */
    private static HotCategoryListResponse hotCategories() {
        NamedListBuilder list = HotCategoryListResponse.newBuilder();
        for (int i = 0; i < PLACES.length; i++) {
            list.addItem(HotCategory.newBuilder().setId(i + 1).setName(PLACES[i]).build());
        }
        return list.build();
    }

    /** A RoutePoint rebuilt from the encoded one: position, label and address lines. */
    private static RoutePoint point(byte[] data) throws IOException {
        Object[] p = read(data, "-vv-----ssss-ss");
        return RoutePoint.newBuilder().setLat((int) number(p[1])).setLon((int) number(p[2])).setLabel(text(p[8]))
            .setFirstLine(text(p[9])).setCity(text(p[10])).setState(text(p[11])).setZip(text(p[13]))
            .setCountry(text(p[14])).build();
    }

    /** The point of the first search item that carries a stop, or null. */
    private static int[] anchor(Vector items) throws IOException {
        for (int i = 0; items != null && i < items.size(); i++) {
            Vector stop = (Vector) read((byte[]) items.elementAt(i), "-vm")[2];
            if (stop != null) {
                Object[] point = read((byte[]) stop.elementAt(0), "-vv");
                return new int[] { (int) number(point[1]), (int) number(point[2]) };
            }
        }
        return null;
    }

    /** Distance in meters between two points given in 1/100000 degree. */
    static int meters(int lat1, int lon1, int lat2, int lon2) {
        double north = (lat2 - lat1) * 1.11195;
        double east = (lon2 - lon1) * 1.11195 * Math.cos(Math.toRadians((lat1 + lat2) / 200000.0));
        return (int) Math.round(Math.sqrt(north * north + east * east));
    }

    /** Answers each top-level node of a TxNode request: protocol version 0, status 0, its longs. */
    private static TxNode answerTree(TxNode request) {
        TxNode response = new TxNode();
        for (int i = 0; i < request.getChildrenSize(); i++) {
            TxNode node = new TxNode();
            node.addLong(0);
            node.addLong(0);
            TxNode asked = request.getChild(i);
            for (int n = 0; n < asked.getLongCount(); n++) {
                node.addLong(asked.getLong(n));
            }
            response.addNode(node);
        }
        return response;
    }

    /**
     * GetCallIn: no operator takes calls here, so the destination ordered is the place that the
     * setting StandInServer.CALL_IN names, at a point derived from that text; without it none was
     * ordered, and the answer says so.
     */
    private static TxNode callIn() {
        TxNode response = new TxNode();
        TxNode node = new TxNode();
        node.addLong(0);
        node.addLong(0);
        String place = System.getProperty(StandInServer.CALL_IN, "");
        if (place.trim().length() > 0) {
            int[] at = pointOf(place.trim());
            TxNode stop = new TxNode();
            long[] values = { 28, at[0], at[1], 0, 0, 1, 0, 0 };
            for (int i = 0; i < values.length; i++) {
                stop.addLong(values[i]);
            }
            String[] texts = { place.trim(), place.trim(), place.trim(), "", "0", "", "" };
            for (int i = 0; i < texts.length; i++) {
                stop.addString(texts[i]);
            }
            node.addNode(stop);
        } else {
            node.addString("No destination was ordered on this call.");
        }
        response.addNode(node);
        return response;
    }

    /** The point (degrees x 100000) that a place's text stands at here: the same text, the same point. */
    private static int[] pointOf(String text) {
        int hash = text.toLowerCase().hashCode();
        return new int[] { Math.floorMod(hash, 12000000) - 6000000, Math.floorMod(hash / 12000, 36000000) - 18000000 };
    }

    private static TxNode readTree(byte[] content) {
        try {
            TxNode tree = new TxNode(content, 0);
            return Arrays.equals(tree.toBytes(), content) ? tree : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the fields of one protobuf message with the project's reader. kinds.charAt(n) says how
     * field n is read: 'v' varint, 's' string, 'd' double, 'm' message (every occurrence, as a
     * Vector of byte[]); other fields are skipped.
     */
    static Object[] read(byte[] data, String kinds) throws IOException {
        Object[] values = new Object[kinds.length()];
        net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(data, null);
        for (int field = in.a(); field != 0; field = in.a()) {
            char kind = field < kinds.length() ? kinds.charAt(field) : '-';
            if (kind == 'v') {
                values[field] = Long.valueOf(in.e(field));
            } else if (kind == 's') {
                values[field] = in.b(field);
            } else if (kind == 'd') {
                values[field] = Double.valueOf(in.d(field));
            } else if (kind == 'm') {
                if (values[field] == null) {
                    values[field] = new Vector();
                }
                ((Vector) values[field]).addElement(in.g(field).elementAt(0));
            } else {
                in.b();
            }
        }
        return values;
    }

    private String mappingVersion() {
        return baseUrl + "/" + ACTIONS.length;
    }

    /** Each action goes to its own path here. */
    private ServiceList serviceMapping() {
        ServiceListBuilder list = ServiceList.newBuilder().setServiceVersion(mappingVersion());
        for (int i = 0; i < ACTIONS.length; i++) {
            list.addServiceItem(ServiceDescriptor.newBuilder().addUrlEntry(ACTIONS[i])
                .addUrlItem(baseUrl).setServiceDomainName("/" + ACTIONS[i]).addAction(ACTIONS[i]).build());
        }
        return list.build();
    }

    private static String text(Object value) {
        return value == null ? "" : (String) value;
    }

    private static double number(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /** Spreads results around a point: about 300 m apart, in units of 1/100000 degree. */
    private static int offset(int index, int axis) {
        return (index + 1) * 300 * (((index + axis) % 2) * 2 - 1);
    }

    /**
     * CacheCities' city records for three points around the one asked about (lat, lon as text in
     * 1/100000 degree), each a district, prefix and state (empty), its latitude and longitude as
     * 4-byte little-endian ints, and its name: "Near" and the point in degrees.
     */
    private static byte[] nearCities(Object[] point) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int lat = Integer.parseInt(text(point[1]));
        int lon = Integer.parseInt(text(point[2]));
        for (int i = 0; i < 3; i++) {
            int cityLat = lat + offset(i, 0) * 10;
            int cityLon = lon + offset(i, 1) * 10;
            out.write(new byte[3]);
            little(out, cityLat, 4);
            little(out, cityLon, 4);
            byte[] name = ("Near " + degrees(cityLat) + ", " + degrees(cityLon)).getBytes("UTF-8");
            out.write(name.length);
            out.write(name);
        }
        return out.toByteArray();
    }

    /** A coordinate in 1/100000 degree as decimal degrees. */
    private static String degrees(int value) {
        return String.format(java.util.Locale.US, "%.5f", value / 100000.0);
    }

    private static byte[] status(int status, String message) throws IOException {
        return bytes(message == null ? StatusResponse.newBuilder().setStatus(status).build()
            : StatusResponse.newBuilder().setStatus(status).setErrorMessage(message).build());
    }

    private static TypedBuffer entry(String type, byte[] data) {
        TypedBuffer buffer = new TypedBuffer();
        buffer.setType(type);
        buffer.setData(data);
        return buffer;
    }

    private static byte[] bytes(net.jarlehansen.protobuf.javame.a message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.a(new net.jarlehansen.protobuf.javame.output.a(out));
        return out.toByteArray();
    }
}
