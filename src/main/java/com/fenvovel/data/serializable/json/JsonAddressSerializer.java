/*
 * Converts Address and PostalAddress objects to and from JSON text held in byte arrays.
 * deserializeAddress passes the input through UrlDecoder.decode and parses it, then sends a nested
 * "stop" object back through deserializeStop and a nested "poi" object to
 * PoiJsonSerializer.parsePoi. serializeAddress works the other way with writeStop and
 * PoiJsonSerializer.writePoi, then adds further flags to the poi object. The static writeStop and
 * parseStop hold the stop field mapping, which both the stop-level and the address-level methods
 * use. Errors are logged through Logger and not rethrown: the stop and address readers return null
 * when they catch a b, and the writers return whatever JSON they had built.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.UrlDecoder;

import java.util.Vector;

import org.json.tnme.g;

class JsonAddressSerializer implements AddressSerializer {
    public Address deserializeAddress(byte[] data) {
        Address addr = null;
        // Only b is caught here, so any other runtime exception from parsing or from the setters
        // reaches the caller.
        try {
            // new String(data) decodes the bytes with the platform default charset before the
            // UTF-8 decoding step.
            String str = new String(data);
            try {
                str = UrlDecoder.decode(str, "UTF-8");
            } catch (Exception e) {
                // If decoding fails, the undecoded text is kept and parsed as it is.
                Logger.log(this.getClass().getName(), e);
            }

            org.json.tnme.c json = new org.json.tnme.c(new g(str));
            addr = new Address();
            // The id here, and selectedIndex below, are read without the non-null check that
            // guards the other keys.
            addr.setSourceId(json.g("id"));

            // Optional keys follow one pattern: the setter runs only when the lookup gives
            // non-null, so a null result leaves that Address field as it was constructed.
            String label = json.h("label");
            if (label != null) {
                addr.setLabel(label);
            }

            if (json.a("type") != null) {
                addr.setKind(json.l("type"));
            }

            String s = json.h("phoneNumber");
            if (s != null) {
                addr.setName(s);
            }

            if (json.a("status") != null) {
                addr.setAccuracy(json.l("status"));
            }

            s = json.h("sharedFromPTN");
            if (s != null) {
                addr.setSharedFromPTN(s);
            }

            s = json.h("sharedFromUser");
            if (s != null) {
                addr.setSharedFromUser(s);
            }

            addr.setScore(json.d("selectedIndex"));
            if (json.a("category") != null) {
                // Array elements are copied into the candidates Vector unchanged and in order.
                Vector categories = this.parseVector(json.e("category"));
                if (categories != null) {
                    addr.setCandidates(categories);
                }
            }

            if (json.a("stop") != null) {
                // The nested object is turned back into text and bytes and parsed again by
                // deserializeStop; if that returns null, the postal address stays unset and the
                // rest of the Address is kept.
                PostalAddress stop = this.deserializeStop(json.f("stop").toString().getBytes());
                if (stop != null) {
                    addr.setPostal(stop);
                }
            }

            if (json.a("poi") != null) {
                Poi poi = PoiJsonSerializer.parsePoi(json.f("poi"));
                if (poi != null) {
                    addr.setPoi(poi);
                }
            }
        } catch (org.json.tnme.b ex) {
            // Any b caught here discards the partly filled Address, so the method returns null.
            Logger.log(this.getClass().getName(), ex);
            addr = null;
        }

        return addr;
    }

    /**
     * Parses the bytes with the default charset and without the UrlDecoder step that
     * deserializeAddress applies; returns null when parsing throws b.
     */
    public PostalAddress deserializeStop(byte[] data) {
        PostalAddress stop = null;

        try {
            stop = parseStop(new org.json.tnme.c(new String(data)));
        } catch (org.json.tnme.b ex) {
            Logger.log(this.getClass().getName(), ex);
        }

        return stop;
    }

    public AddressExtra deserializeAddressDetail(byte[] data) {
        return null;
    }

    /**
     * writeStop swallows its own exceptions, so the result holds the keys written up to any
     * failure.
     */
    public byte[] serializeStop(PostalAddress stop) {
        org.json.tnme.c json = new org.json.tnme.c();
        writeStop(stop, json);
        return json.toString().getBytes();
    }

    public byte[] serializeAddressDetail(AddressExtra addrEx) {
        return null;
    }

    public byte[] serializeAddress(Address addr) {
        org.json.tnme.c json = new org.json.tnme.c();

        // Every exception is logged and swallowed, so a failure partway through still returns the
        // JSON built so far, holding only the keys written before it.
        try {
            json.b("type", addr.getKind());
            json.b("id", addr.getSourceId());
            json.a("label", (Object) addr.getLabel());
            json.a("phoneNumber", (Object) addr.getName());
            json.b("status", addr.getAccuracy());
            json.a("sharedFromPTN", (Object) addr.getSharedFromPTN());
            json.a("sharedFromUser", (Object) addr.getSharedFromUser());
            // existedInFavorite is written here but deserializeAddress does not read it.
            json.b("existedInFavorite", addr.isMarked());
            json.b("selectedIndex", addr.getScore());
            // toJsonArray returns null for null candidates, and that null is what is stored under
            // category.
            json.a("category", this.toJsonArray(addr.getCandidates()));
            // One variable serves first for the stop object and then for the poi object, and each
            // gets a new instance.
            org.json.tnme.c poiJson;
            if (addr.getPostal() != null) {
                poiJson = new org.json.tnme.c();
                writeStop(addr.getPostal(), poiJson);
                json.a("stop", poiJson);
            }

            if (addr.getPoi() != null) {
                poiJson = new org.json.tnme.c();
                PoiJsonSerializer.writePoi(addr.getPoi(), poiJson);
                json.a("poi", poiJson);
                // isSponsorPoi is true only when the Poi type equals 127; the other flags copy Poi
                // booleans one to one.
                poiJson.b("isSponsorPoi", addr.getPoi().getType() == 127);
                poiJson.b("isAdsPoi", addr.getPoi().isVerified());
                poiJson.b("hasPoiMenu", addr.getPoi().isFeatured());
                poiJson.b("hasPoiExtraAttributes", addr.getPoi().isHidden());
                poiJson.b("hasReviews", addr.getPoi().isClosed());
                poiJson.b("hasAdsMenu", addr.getPoi().isSponsored());
                poiJson.b("hasDeals", addr.getPoi().isValid());
                poiJson.b("hasPoiDetails", addr.getPoi().isDeleted());
                // Each of the three logo keys is written only when its getter gives text with a
                // non-space character, so null, empty or all-space values leave the key out.
                if (addr.getPoi().getNotes() != null && addr.getPoi().getNotes().trim().length() > 0) {
                    poiJson.a("poiLogo", (Object) addr.getPoi().getNotes());
                }

                if (addr.getPoi().getPhoneNumber() != null && addr.getPoi().getPhoneNumber().trim().length() > 0) {
                    poiJson.a("brandLogo", (Object) addr.getPoi().getPhoneNumber());
                }

                if (addr.getPoi().getWebsite() != null && addr.getPoi().getWebsite().trim().length() > 0) {
                    poiJson.a("categoryLogo", (Object) addr.getPoi().getWebsite());
                }
            }
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), e);
        }

        return json.toString().getBytes();
    }

    /**
     * Copies elements in order without converting them; if adding one throws, the error is logged
     * and the array keeps only the elements before it.
     */
    private org.json.tnme.a toJsonArray(Vector vec) {
        org.json.tnme.a array = null;
        if (vec == null) {
            array = null;
        } else {
            array = new org.json.tnme.a();
            int index = 0;

            try {
                for (; index < vec.size(); ++index) {
                    array.a(vec.elementAt(index));
                }
            } catch (Exception e) {
                Logger.log(this.getClass().getName(), e);
            }
        }

        return array;
    }

    /**
     * Null input gives null; if reading an element throws b, the returned Vector holds the
     * elements read before it, not null.
     */
    private Vector parseVector(org.json.tnme.a array) {
        Vector vec = null;
        if (array == null) {
            vec = null;
        } else {
            vec = new Vector();
            int index = 0;

            try {
                for (; index < array.a(); ++index) {
                    Object obj = array.a(index);
                    vec.addElement(obj);
                }
            } catch (org.json.tnme.b e) {
                Logger.log(this.getClass().getName(), e);
            }
        }

        return vec;
    }

    /**
     * Fills the object it is given in place, so serializeStop and serializeAddress can both nest
     * stop data; any exception is logged and the keys written so far remain.
     */
    static void writeStop(PostalAddress addr, org.json.tnme.c json) {
        try {
            // parseStop reads back exactly these fifteen keys into the matching setters, so
            // renaming a key here needs the same change there.
            json.b("type", addr.getType());
            json.b("stopId", addr.getSourceId());
            json.b("lat", addr.getXCoord());
            json.b("lon", addr.getYCoord());
            json.a("label", (Object) addr.getLabel());
            json.a("city", (Object) addr.getName());
            json.a("firstLine", (Object) addr.getFormatted());
            // The shape bytes are stored as text in the default charset, and parseStop turns them
            // back with getBytes; a null shape is written as null.
            json.a("lastLine", (Object) (addr.getShape() == null ? null : new String(addr.getShape())));
            json.a("country", (Object) addr.getDistrict());
            json.a("crossStreet", (Object) addr.getCrossStreet());
            json.a("zip", (Object) addr.getState());
            json.a("province", (Object) addr.getProvince());
            json.a("streetName", (Object) addr.getCity());
            json.a("streetNumber", (Object) addr.getAlias());
            json.b("isGeocoded", addr.isComplete());
        } catch (Exception e) {
            Logger.log(JsonAddressSerializer.class.getName(), e);
        }

    }

    /**
     * Each key is applied only when its lookup gives non-null, so missing keys leave the new
     * PostalAddress at its constructed values.
     */
    static PostalAddress parseStop(org.json.tnme.c json) {
        PostalAddress addr = null;

        try {
            addr = new PostalAddress();
            if (json.a("type") != null) {
                // The number is narrowed to a byte, so a stored 300 comes back as 44 (300 - 256).
                addr.setType((byte) json.d("type"));
            }

            if (json.a("stopId") != null) {
                addr.setSourceId(json.g("stopId"));
            }

            if (json.a("lat") != null) {
                addr.setXCoord(json.d("lat"));
            }

            if (json.a("lon") != null) {
                addr.setYCoord(json.d("lon"));
            }

            String s = json.h("label");
            if (s != null) {
                addr.setLabel(s);
            }

            s = json.h("city");
            if (s != null) {
                addr.setName(s);
            }

            s = json.h("firstLine");
            if (s != null) {
                addr.setFormatted(s);
            }

            s = json.h("lastLine");
            if (s != null) {
                addr.setShape(s.getBytes());
            }

            s = json.h("country");
            if (s != null) {
                addr.setDistrict(s);
            }

            s = json.h("crossStreet");
            if (s != null) {
                addr.setCrossStreet(s);
            }

            s = json.h("zip");
            if (s != null) {
                addr.setState(s);
            }

            s = json.h("province");
            if (s != null) {
                addr.setProvince(s);
            }

            s = json.h("streetName");
            if (s != null) {
                addr.setCity(s);
            }

            s = json.h("streetNumber");
            if (s != null) {
                addr.setAlias(s);
            }

            if (json.a("isGeocoded") != null) {
                addr.setComplete(json.b("isGeocoded"));
            }
        } catch (org.json.tnme.b ex) {
            // On b the partly filled PostalAddress is dropped and null is returned, which
            // deserializeStop passes on unchanged.
            Logger.log(JsonAddressSerializer.class.getName(), ex);
            addr = null;
        }

        return addr;
    }
}
