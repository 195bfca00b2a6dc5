/*
 * Lets modules ask for banner ads for a page, size and place, and read back the banners as a
 * Vector.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;
import java.util.Vector;

/**
 * What the modules call on a BannerAdsProtocol.
 */
public interface BannerAdsApi {
    void requestBannerAds(int providerId, int addressType, int pageIndex, int width, int height, String geocode, String region, String city, PostalAddress address);

    Vector getBanners();
}
