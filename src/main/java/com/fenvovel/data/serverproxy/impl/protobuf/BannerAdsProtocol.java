/*
 * Requests a banner advertisement for a provider, address and screen size, and keeps the answer as
 * a single annotation. requestBannerAds queues nine parameters in a fixed order. buildRequest
 * reads them back by position into a SearchRequest. parseResponse decodes the reply and passes a
 * zero-status answer to parseBannerAds. Callers read the result through getBanners.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiAnnotation;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.BannerAdsApi;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AdImageResponse;
import com.fenvovel.j2me.framework.protocol.SearchRequest;
import com.fenvovel.j2me.framework.protocol.SearchRequestBuilder;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class BannerAdsProtocol 
    extends ProtobufRequest
    implements BannerAdsApi {

    /**
     * Null until the first successful reply; each success replaces it with a new one-element
     * vector, and a failed reply leaves the previous one.
     */
    protected Vector banners;

    public BannerAdsProtocol
        (RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    private void parseBannerAds(AdImageResponse response) {
        banners = new Vector(1);
        PoiAnnotation annotation = new PoiAnnotation();
        // The ad's fields are carried in general annotation slots: click URL in the label, image
        // URL in the note, image height in the count and image width in the rank.
        annotation.setLabel(response.getClickUrl());
        annotation.setNote(response.getImageUrl());
        annotation.setCount(response.getImageHeight());
        annotation.setRank(response.getImageWidth());
        banners.addElement(annotation);
    }

    public void requestBannerAds
        (int providerId, 
            int addressType, int pageIndex, int width, int height,
            String geocode, String region, String city, PostalAddress address) {
        ProxyCall call = new ProxyCall("bannerAds", this);
        call.params = new Vector();
        call.params.addElement(ValueCache.boxInt(providerId));
        call.params.addElement(address);
        call.params.addElement(ValueCache.boxInt(addressType));
        call.params.addElement(ValueCache.boxInt(pageIndex));
        call.params.addElement(ValueCache.boxInt(width));
        call.params.addElement(ValueCache.boxInt(height));
        // geocode must be a decimal integer string; the parse runs before the try, so a
        // non-numeric or null value throws NumberFormatException to the caller.
        call.params.addElement(ValueCache.boxInt(Integer.parseInt(geocode)));
        call.params.addElement(region);
        call.params.addElement(city);
        // createEntries also runs outside the try, so only an IOException from sending is reported
        // to the listener.
        Vector requests = createEntries(call);
        try {
            sendRequest(requests, "bannerAds");
        } catch (IOException ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    protected void buildRequest(Vector requests, ProxyCall call) 
    	throws UnsupportedEncodingException {

        if ("bannerAds".equals(call.name)) {
            if (call.params == null || call.params.size() < 8) {
                throw new IllegalArgumentException
                    ("request params is null or size is wrong.");
            }

            SearchRequestBuilder builder2 = SearchRequest.newBuilder();

            // Index order matches requestBannerAds: the provider id is sent as the category id,
            // widened to long.
            builder2.setCategoryId(((Integer) call.params.elementAt(0)).longValue());

            PostalAddress postalAddress = (PostalAddress) call.params.elementAt(1);
            // The address's x and y coordinates are cast to long and sent as latitude and
            // longitude.
            builder2.setLat((long) postalAddress.getXCoord());
            builder2.setLon((long) postalAddress.getYCoord());

            builder2.setAddressType(((Integer) call.params.elementAt(2)).intValue());
            builder2.setPageIndex(((Integer) call.params.elementAt(3)).intValue());
            builder2.setWidth(((Integer) call.params.elementAt(4)).intValue());
            builder2.setHeight(((Integer) call.params.elementAt(5)).intValue());

            
            // The parsed geocode travels as the page id, the region as the keyword and the city as
            // the search id.
            builder2.setPageId(((Integer) call.params.elementAt(6)).intValue());

            String region = (String) call.params.elementAt(7);
            builder2.setKeyWord(region);

            String city = (String) call.params.elementAt(8);
            builder2.setSearchId(city);

            SearchRequest searchRequest = builder2.build();
            byte[] obj = toBytes(searchRequest);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType("bannerAds");
            requests.addElement(buffer);
        }
    }

    protected int parseResponse(TypedBuffer responseBuffer) 
    	throws IOException {
        if ("bannerAds".equals(responseBuffer.getType())) {
            AdImageResponse response = AdImageResponse.parseFrom(responseBuffer.getData());
            status = response.getStatus();
            // Unlike the data, the error message is copied for every reply of this type, including
            // successful ones.
            errorMessage = response.getErrorMessage();
            if (status == 0) {
                parseBannerAds(response);
            }
        }
        return status;
    }

    public Vector getBanners() {
        return banners;
    }
}
