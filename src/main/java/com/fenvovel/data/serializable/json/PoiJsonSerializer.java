/*
 * Converts Poi objects to and from keyed objects, with one static writer and one static parser for
 * each nested type. writePoi and parsePoi sit at the top: each handles the scalar Poi fields, then
 * delegates the open-table attribute, business location, ad, reviews, supplement infos and coupons
 * to the matching helper, and the address to JsonAddressSerializer. deserializePoi is the byte
 * entry point; it builds the object from the decoded text and passes it to parsePoi. Where both
 * directions exist, a writer and its parser must use the same keys, and those keys often differ
 * from the Poi field names. Failures inside the helpers are printed rather than rethrown, and a
 * failing parser returns null.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiAttribute;
import com.fenvovel.data.datatypes.poi.PoiBasics;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiLocation;
import com.fenvovel.data.datatypes.poi.PoiMedia;
import com.fenvovel.data.datatypes.poi.PoiRating;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.NamedPropertySet;
import com.fenvovel.logger.Logger;

import java.util.Vector;

import org.json.tnme.a;
import org.json.tnme.b;
import org.json.tnme.c;
import org.json.tnme.g;

class PoiJsonSerializer implements PoiSerializer {
    /**
     * Reads only the ad keys that are present, so absent keys leave the PoiBasics defaults. If any
     * read throws b, the whole PoiBasics is dropped and null is returned instead of a partial
     * object.
     */
    static PoiBasics parseAdInfo(c object) {
        try {
            PoiBasics info = new PoiBasics();
            if (object.a("adTag") != null) {
                info.setTitle(object.h("adTag"));
            }
            if (object.a("adLine") != null) {
                info.setSubtitle(object.h("adLine"));
            }
            if (object.a("adSource") != null) {
                info.setAdSource(object.h("adSource"));
            }
            if (object.a("adID") != null) {
                info.setSourceAdId(object.h("adID"));
            }
            return info;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Skips any field that is null or only whitespace: a title of "  " trims to length 0 and
     * produces no adTag key, so parseAdInfo leaves the title unset on the way back. Values that
     * are written keep their untrimmed form.
     */
    static void writeAdInfo(PoiBasics info, c object) {
        try {
            if (!(info.getTitle() == null || info.getTitle().trim().length() == 0)) {
                object.a("adTag", (Object) info.getTitle());
            }
            if (!(info.getSubtitle() == null || info.getSubtitle().trim().length() == 0)) {
                object.a("adLine", (Object) info.getSubtitle());
            }
            if (!(info.getAdSource() == null || info.getAdSource().trim().length() == 0)) {
                object.a("adSource", (Object) info.getAdSource());
            }
            if (!(info.getSourceAdId() == null || info.getSourceAdId().trim().length() == 0)) {
                object.a("adID", (Object) info.getSourceAdId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scalar fields are written without null checks. The nested address goes under stop only
     * when present, built by JsonAddressSerializer.writeStop into a fresh object.
     */
    static void writeBizPoi(PoiLocation loc, c object) {
        try {
            object.a("distance", (Object) loc.getDistance());
            object.a("distanceWithUnit", (Object) loc.getDistanceWithUnit());
            object.a("phoneNumber", (Object) loc.getPhoneNumber());
            object.a("price", (Object) loc.getPrice());
            object.a("brand", (Object) loc.getBrand());
            // The poiId key carries the phone value, and parseBizPoi reads poiId back into
            // setPhone, so both sides must change together.
            object.a("poiId", (Object) loc.getPhone());
            object.a("categoryId", (Object) loc.getCategoryId());
            object.a("categoryName", (Object) loc.getCategoryName());
            if (loc.getAddressDetails() != null) {
                c jo = new c();
                JsonAddressSerializer.writeStop(loc.getAddressDetails(), jo);
                object.a("stop", jo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void writeCoupon(PoiMedia cp, c object) {
        try {
            object.a("description", (Object) cp.getCaption());
            object.a("endDate", (Object) cp.getEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isReservable is written unconditionally, while parseOpenTable reads it only if present.
     */
    static void writeOpenTable(PoiAttribute attr, c object) {
        try {
            object.a("partner", (Object) attr.getPartner());
            object.a("partnerPoiId", (Object) attr.getPartnerPoiId());
            object.b("isReservable", attr.isReservable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the top-level keys in a fixed order: scalars first, then nested objects and lists,
     * with each list written only when it is non-empty. Everything shares one try block. An
     * exception, such as a ClassCastException from a wrongly typed list element, stops the method
     * and leaves the keys already written in place.
     */
    static void writePoi(Poi poi, c object) {
        try {
            // Several keys do not match the getters that feed them: rated holds isReady,
            // rateNumber holds getDistance, usePreviousRating holds getPopularity and menu holds
            // getBrand. parsePoi reverses each pairing.
            object.b("rated", poi.isReady());
            object.b("rating", poi.getRank());
            object.a("priceRange", (Object) poi.getCode());
            object.b("rateNumber", poi.getDistance());
            object.b("popularity", poi.getScore());
            object.b("usePreviousRating", poi.getPopularity());
            object.b("isRatingEnable", poi.isRatingEnable());
            object.a("menu", (Object) poi.getBrand());
            object.b("type", poi.getType());
            // adsId is written only for a dirty Poi. parsePoi marks a Poi dirty whenever adsId is
            // present, so the flag survives a round trip.
            if (poi.isDirty()) {
                object.a("adsId", (Object) poi.getSourceAdId());
            }
            if (poi.getAttribute() != null) {
                c attr = new c();
                writeOpenTable(poi.getAttribute(), attr);
                object.a("openTable", attr);
            }
            if (poi.getLocation() != null) {
                c al = new c();
                writeBizPoi(poi.getLocation(), al);
                object.a("bizPoi", al);
            }
            if (poi.getAddressDetails() != null) {
                c jo = new c();
                JsonAddressSerializer.writeStop(poi.getAddressDetails(), jo);
                object.a("stop", jo);
            }
            if (poi.getInfo() != null) {
                c pi = new c();
                writeAdInfo(poi.getInfo(), pi);
                object.a("ad", pi);
            }
            // The photos vector must hold PoiRating elements, written as reviewDetails entries at
            // the same index. An empty vector writes no key, and parsePoi then never calls
            // setPhotos.
            if (poi.getPhotos() != null && poi.getPhotos().size() > 0) {
                a cps = new a();
                for (int i = 0; i < poi.getPhotos().size(); i++) {
                    c cp = new c();
                    writeReview((PoiRating) poi.getPhotos().elementAt(i), cp);
                    cps.a(i, cp);
                }
                object.a("reviewDetails", cps);
            }
            // Categories are PoiLabel elements stored under the key spelled supplimentInfos, the
            // same spelling parsePoi reads.
            if (poi.getCategories() != null && poi.getCategories().size() > 0) {
                a infs = new a();
                for (int i = 0; i < poi.getCategories().size(); i++) {
                    c inf = new c();
                    writeSupplementInfo((PoiLabel) poi.getCategories().elementAt(i), inf);
                    infs.a(i, inf);
                }
                object.a("supplimentInfos", infs);
            }
            if (poi.getCoupons() != null && poi.getCoupons().size() > 0) {
                a cps = new a();
                for (int i = 0; i < poi.getCoupons().size(); i++) {
                    c cp = new c();
                    writeCoupon((PoiMedia) poi.getCoupons().elementAt(i), cp);
                    cps.a(i, cp);
                }
                object.a("coupons", cps);
            }
            // Links must be NamedPropertySet elements. writeLocalAppInfos adds them to this same
            // object under localAppInfos and repeats the null and empty check.
            if (poi.getLinks() != null && poi.getLinks().size() > 0) {
                writeLocalAppInfos(poi.getLinks(), object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Review fields map to keys by position rather than by name: source name under rating, review
     * count under poiId, average rating under reviewId, source URL under reviewerName, logo URL
     * under reviewText, short text under updateDate and max rating under type. parseReview uses
     * the same pairs.
     */
    static void writeReview(PoiRating rt, c object) {
        try {
            object.a("rating", (Object) rt.getSourceName());
            object.b("poiId", rt.getReviewCount());
            object.b("reviewId", rt.getAverageRating());
            object.a("reviewerName", (Object) rt.getSourceUrl());
            object.a("reviewText", (Object) rt.getLogoUrl());
            object.a("updateDate", (Object) rt.getShortText());
            object.b("type", rt.getMaxRating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text is stored under price and language under supportInfo, as parseSupplementInfo expects.
     */
    static void writeSupplementInfo(PoiLabel inf, c object) {
        try {
            object.a("price", (Object) inf.getText());
            object.a("supportInfo", (Object) inf.getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Each property set becomes an object keyed by its name, holding an array of key/value objects.
    static void writeLocalAppInfos(Vector maps, c object) {
        // A null or empty vector writes nothing. A set with no props still gets an entry under its
        // name. For example, one set A with pairs (k1,v1),(k2,v2) gives position 0 holding A with
        // two single-pair entries in that order.
        if (maps != null && maps.size() > 0) {
            try {
                a apps = new a();
                for (int i = 0; i < maps.size(); i++) {
                    c app = new c();
                    // Each element must be a NamedPropertySet and each prop a KeyValuePair. Any
                    // other type throws a ClassCastException, caught below, and then no
                    // localAppInfos key is written, because it is added only after the loop
                    // finishes.
                    NamedPropertySet nps = (NamedPropertySet) maps.elementAt(i);
                    a props = new a();
                    for (int j = 0; j < nps.getProps().size(); j++) {
                        c prop = new c();
                        KeyValuePair pair = (KeyValuePair) nps.getProps().elementAt(j);
                        prop.a(pair.getKey(), (Object) pair.getValue());
                        props.a(j, prop);
                    }
                    app.a(nps.getName(), props);
                    apps.a(i, app);
                }
                object.a("localAppInfos", apps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each key is read only if present, so missing keys leave the PoiLocation defaults. A nested
     * stop is attached only when parseStop returns non-null, whereas parsePoi passes that result
     * straight to setAddressDetails.
     */
    static PoiLocation parseBizPoi(c object) {
        try {
            PoiLocation loc = new PoiLocation();
            if (object.a("distance") != null) {
                loc.setDistance(object.h("distance"));
            }
            if (object.a("phoneNumber") != null) {
                loc.setPhoneNumber(object.h("phoneNumber"));
            }
            if (object.a("price") != null) {
                loc.setPrice(object.h("price"));
            }
            if (object.a("brand") != null) {
                loc.setBrand(object.h("brand"));
            }
            if (object.a("poiId") != null) {
                loc.setPhone(object.h("poiId"));
            }
            if (object.a("categoryId") != null) {
                loc.setCategoryId(object.h("categoryId"));
            }
            if (object.a("categoryName") != null) {
                loc.setCategoryName(object.h("categoryName"));
            }
            if (object.a("distanceWithUnit") != null) {
                loc.setDistanceWithUnit(object.h("distanceWithUnit"));
            }
            if (object.a("stop") != null) {
                PostalAddress stop = JsonAddressSerializer.parseStop(object.f("stop"));
                if (stop != null) {
                    loc.setAddressDetails(stop);
                }
            }
            return loc;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a PoiMedia with whichever of caption and end date are present, or null if a read
     * throws b.
     */
    static PoiMedia parseCoupon(c object) {
        try {
            PoiMedia cp = new PoiMedia();
            if (object.a("description") != null) {
                cp.setCaption(object.h("description"));
            }
            if (object.a("endDate") != null) {
                cp.setEndDate(object.h("endDate"));
            }
            return cp;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    static PoiAttribute parseOpenTable(c object) {
        try {
            PoiAttribute attr = new PoiAttribute();
            if (object.a("partner") != null) {
                attr.setPartner(object.h("partner"));
            }
            if (object.a("partnerPoiId") != null) {
                attr.setPartnerPoiId(object.h("partnerPoiId"));
            }
            if (object.a("isReservable") != null) {
                attr.setReservable(object.b("isReservable"));
            }
            return attr;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scalars are read first, then the nested parsers run. A nested parser's null result on
     * failure is stored as is, so a bad openTable leaves a null attribute rather than failing the
     * whole Poi. A b thrown directly in this method, though, discards the Poi and returns null.
     */
    static Poi parsePoi(c object) {
        try {
            Poi poi = new Poi();
            if (object.a("rated") != null) {
                poi.setReady(object.b("rated"));
            }
            if (object.a("rating") != null) {
                poi.setRank(object.d("rating"));
            }
            if (object.a("priceRange") != null) {
                poi.setCode(object.h("priceRange"));
            }
            if (object.a("rateNumber") != null) {
                poi.setDistance(object.d("rateNumber"));
            }
            if (object.a("popularity") != null) {
                poi.setScore(object.d("popularity"));
            }
            if (object.a("usePreviousRating") != null) {
                poi.setPopularity(object.d("usePreviousRating"));
            }
            if (object.a("isRatingEnable") != null) {
                poi.setRatingEnable(object.b("isRatingEnable"));
            }
            if (object.a("menu") != null) {
                poi.setBrand(object.h("menu"));
            }
            if (object.a("type") != null) {
                poi.setType(object.d("type"));
            }
            // The presence of adsId alone sets dirty, which is what makes writePoi emit adsId
            // again.
            if (object.a("adsId") != null) {
                poi.setSourceAdId(object.h("adsId"));
                poi.setDirty(true);
            }
            if (object.a("openTable") != null) {
                poi.setAttribute(parseOpenTable(object.f("openTable")));
            }
            if (object.a("bizPoi") != null) {
                poi.setLocation(parseBizPoi(object.f("bizPoi")));
            }
            if (object.a("stop") != null) {
                poi.setAddressDetails(JsonAddressSerializer.parseStop(object.f("stop")));
            }
            if (object.a("ad") != null) {
                poi.setInfo(parseAdInfo(object.f("ad")));
            }
            // Reviews are collected into the photos vector in array order. A review whose own
            // parse fails adds a null element rather than stopping the loop.
            if (object.a("reviewDetails") != null) {
                a reviews = object.e("reviewDetails");
                Vector photos = new Vector();
                for (int i = 0; i < reviews.a(); i++) {
                    photos.addElement(parseReview(reviews.f(i)));
                }
                poi.setPhotos(photos);
            }
            if (object.a("supplimentInfos") != null) {
                a infs = object.e("supplimentInfos");
                Vector cats = new Vector();
                for (int i = 0; i < infs.a(); i++) {
                    cats.addElement(parseSupplementInfo(infs.f(i)));
                }
                poi.setCategories(cats);
            }
            // Coupon entries are gathered into reviews2 and set as the coupons. As in the review
            // loop, a failed entry becomes a null element.
            if (object.a("coupons") != null) {
                a cps = object.e("coupons");
                Vector reviews2 = new Vector();
                for (int i = 0; i < cps.a(); i++) {
                    reviews2.addElement(parseCoupon(cps.f(i)));
                }
                poi.setCoupons(reviews2);
            }
            return poi;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses the key pairing of writeReview, so poiId feeds the review count and reviewId feeds
     * the average rating. A key cannot be renamed on one side only.
     */
    static PoiRating parseReview(c object) {
        try {
            PoiRating rt = new PoiRating();
            if (object.a("rating") != null) {
                rt.setSourceName(object.h("rating"));
            }
            if (object.a("poiId") != null) {
                rt.setReviewCount(object.d("poiId"));
            }
            if (object.a("reviewId") != null) {
                rt.setAverageRating(object.d("reviewId"));
            }
            if (object.a("reviewerName") != null) {
                rt.setSourceUrl(object.h("reviewerName"));
            }
            if (object.a("reviewText") != null) {
                rt.setLogoUrl(object.h("reviewText"));
            }
            if (object.a("updateDate") != null) {
                rt.setShortText(object.h("updateDate"));
            }
            if (object.a("type") != null) {
                rt.setMaxRating(object.d("type"));
            }
            return rt;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    static PoiLabel parseSupplementInfo(c object) {
        try {
            PoiLabel inf = new PoiLabel();
            if (object.a("price") != null) {
                inf.setText(object.h("price"));
            }
            if (object.a("supportInfo") != null) {
                inf.setLanguage(object.h("supportInfo"));
            }
            return inf;
        } catch (b e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the bytes with the platform default charset. A b thrown while building the object is
     * logged through Logger under this class name, and the method returns null, as it also does
     * when parsePoi fails.
     */
    @Override
    public Poi deserializePoi(byte[] data) {
        try {
            c tempStart = new c(new g(new String(data)));
            return parsePoi(tempStart);
        } catch (b e) {
            Logger.log(getClass().getName(), e);
        }
        return null;
    }

    @Override
    public byte[] serializePoi(PoiCategory obj) {
        return null;
    }

    @Override
    public PoiCategory deserializePoiDetail(byte[] data) {
        return null;
    }
}
