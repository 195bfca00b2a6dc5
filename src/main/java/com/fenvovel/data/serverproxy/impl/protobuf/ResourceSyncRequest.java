package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.ByteArrayCacheDao;
import com.fenvovel.data.dao.misc.CategoryStore;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ResourceDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AudioMessage;
import com.fenvovel.j2me.framework.protocol.BillBoardAd;
import com.fenvovel.j2me.framework.protocol.Header;
import com.fenvovel.j2me.framework.protocol.HotCategory;
import com.fenvovel.j2me.framework.protocol.ResourceDescriptor;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.ServiceResponse;
import com.fenvovel.j2me.framework.protocol.ServiceVersionsRequest;
import com.fenvovel.j2me.framework.protocol.ServiceVersionsRequestBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The CombinationSyncResource request: sends the resource versions kept here and stores the parts
 * of the answer that have readers (the service mapping, the car model files, the POI categories,
 * the hot brands, the airports and the audio inventory).
 */
public class ResourceSyncRequest extends ProtobufRequest implements ResourceSyncProxy {

    /** 1 once an answer with status 0 was stored. */
    private int syncStatus;

    public ResourceSyncRequest(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * The ServiceVersionsRequest has no field for the categories or the filter; the server answers
     * with every part newer than the versions sent.
     */
    @Override
    public void syncResources(Vector categories, boolean filterV7AndBelow) {
        syncStatus = 0;
        try {
            ProxyCall call = new ProxyCall("CombinationSyncResource", this);
            call.params = new Vector();
            call.params.addElement(categories);
            sendRequest(createEntries(call), "CombinationSyncResource");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    public void prepareForBatch() {
        syncStatus = 0;
    }

    @Override
    public int getStatus() {
        return syncStatus;
    }

    @Override
    protected void buildRequest(Vector request, ProxyCall call) throws UnsupportedEncodingException {
        if ("CombinationSyncResource".equals(call.name)) {
            ServiceVersionsRequestBuilder builder = ServiceVersionsRequest.builder();
            String mappingVersion = MiscDao.getInstance().getLocatorStore().getVersion();
            builder.setServiceMappingVersion(mappingVersion != null ? mappingVersion : "");

            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(builder.build()));
            buffer.setType("CombinationSyncResource");
            request.addElement(buffer);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer response) throws IOException {
        if ("CombinationSyncResource".equals(response.getType())) {
            ServiceResponse proto = ServiceResponse.parseFrom(response.getData());
            status = proto.getStatus();
            errorMessage = proto.getErrorMessage();
            if (status != 0) {
                return status;
            }
            if (proto.hasServiceMapping()) {
                ServiceLocatorSyncRequest.syncServiceMapping(proto.getServiceMapping());
            }
            // Each car model file is kept under its name + "_file" and its md5 under
            // name + "_version", where CarModelManager reads them.
            Vector icons = proto.getCarIcon();
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            for (int i = 0; icons != null && i < icons.size(); i++) {
                ResourceDescriptor icon = (ResourceDescriptor) icons.elementAt(i);
                if (icon.getName() == null || icon.getContent() == null) {
                    continue;
                }
                cache.put(icon.getName() + "_file", icon.getContent().toByteArray());
                if (icon.getMd5() != null) {
                    cache.put(icon.getName() + "_version", icon.getMd5().getBytes());
                }
            }
            CategoryStore categories = MiscDao.getInstance().getCategoryStore();
            if (proto.hasHotCategory()) {
                PoiCategory root = new PoiCategory();
                addHotCategories(root, proto.getHotCategory().getHotCategories());
                categories.setSearchCategories(root);
            }
            if (proto.hasBizCategory()) {
                categories.setBrowseCategories(toCategory(proto.getBizCategory()));
            }
            if (proto.hasHotBrand()) {
                StringList keywords = new StringList();
                keywords.add(proto.getHotBrand().getVersion());
                Vector names = proto.getHotBrand().getNameList();
                for (int i = 0; names != null && i < names.size(); i++) {
                    keywords.add((String) names.elementAt(i));
                }
                categories.setKeywords(keywords);
            }
            categories.save();
            if (proto.hasAirport()) {
                // Each airport is kept under "airport/" + its name, where the airport page looks
                // it up, and the names as the list that it offers.
                ResourceDao resources = MiscDao.getInstance().getResourceDao();
                Vector names = new Vector();
                Vector stops = proto.getAirport().getStops();
                for (int i = 0; stops != null && i < stops.size(); i++) {
                    PostalAddress airport = ProtocolMapper.toAddressRecordWithId((RoutePoint) stops.elementAt(i));
                    resources.put("airport/" + airport.getLabel(),
                            SerializerFactory.getInstance().getAddressSerializer().serializeStop(airport));
                    names.addElement(airport.getLabel());
                }
                resources.store(names);
            }
            // The audio inventory: the prompt rules (message type 1) by rule type, where
            // RuleManager.loadRule reads them, and the common clips (type 0) by id.
            Vector inventory = proto.getAudioInventory();
            for (int i = 0; inventory != null && i < inventory.size(); i++) {
                AudioMessage message = (AudioMessage) inventory.elementAt(i);
                for (int j = 0; j < message.getAudioData().size(); j++) {
                    Header clip = (Header) message.getAudioData().elementAt(j);
                    if (message.getType() == 1) {
                        MiscDao.getInstance().getRuleManager().storeRule(clip.getId(), clip.getData().getBytes());
                    } else {
                        MiscDao.getInstance().getServerProxyDao().storeAudio(clip.getId(), clip.getData().getBytes());
                    }
                }
            }
            // the resource data is ready: the sync's step 3 waits for it (ResourceDao.isReady)
            MiscDao.getInstance().getResourceDao().setResourcesSynced(true);
            syncStatus = 1;
        }
        return status;
    }

    /** A category of the tree with its sub-categories; the id is the level callers search by. */
    private static PoiCategory toCategory(BillBoardAd ad) {
        PoiCategory category = new PoiCategory();
        category.setLevel((int) ad.getId());
        category.setName(ad.getName());
        category.setFlags(ad.getFlags());
        Vector children = ad.getCategory();
        for (int i = 0; children != null && i < children.size(); i++) {
            category.addChild(toCategory((BillBoardAd) children.elementAt(i)));
        }
        return category;
    }

    /** Adds the hot categories under parent; the image id is the code a tile's icon is found by. */
    private static void addHotCategories(PoiCategory parent, Vector hotCategories) {
        for (int i = 0; hotCategories != null && i < hotCategories.size(); i++) {
            HotCategory hot = (HotCategory) hotCategories.elementAt(i);
            PoiCategory category = new PoiCategory();
            category.setLevel((int) hot.getId());
            category.setName(hot.getName());
            category.setCode(hot.getImageId());
            addHotCategories(category, hot.getSubHotCategories());
            parent.addChild(category);
        }
    }
}
