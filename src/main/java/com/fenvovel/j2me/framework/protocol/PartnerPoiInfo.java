/*
 * Carries three optional values, each paired with a presence flag taken from a
 * PartnerPoiInfoBuilder: a partner string, a reservable flag and a partnerPoiId string. parseField
 * maps field numbers 1, 2 and 3 to the builder's setters and returns false for any other number.
 * The method a and the sum in b walk the same three fields in the same order. Both skip any field
 * whose presence flag is false, so an unset field is neither passed to the output nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class PartnerPoiInfo extends net.jarlehansen.protobuf.javame.a {
	
    // ------------------------------------------
    // Fields
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final String partner;
    /**
     * A presence flag separates an unset field from one set to null, false or an empty string; the
     * getters return the stored value either way.
     */
    private final boolean hasPartner;
    
    private final boolean isReservable;
    private final boolean hasIsReservable;
    
    private final String partnerPoiId;
    private final boolean hasPartnerPoiId;
    

    // ------------------------------------------
    // Constructors
    PartnerPoiInfo(PartnerPoiInfoBuilder builder) {
        this.partner = builder.partner;
        this.hasPartner = builder.hasPartner;

        this.isReservable = builder.isReservable;
        this.hasIsReservable = builder.hasIsReservable;
        
        this.partnerPoiId = builder.partnerPoiId;
        this.hasPartnerPoiId = builder.hasPartnerPoiId;
    }

    // ------------------------------------------
    // Static parse methods
    public static PartnerPoiInfoBuilder newBuilder() {
        return new PartnerPoiInfoBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PartnerPoiInfoBuilder builder, int tag)
            throws IOException {
        boolean isKnown = true;
        switch (tag) {
            case 1:
				builder.setPartner(input.b(tag));
                break;
                
            case 2:
                // Field 2 goes through input.c instead of input.b because setReservable takes a
                // boolean, unlike the two string setters.
                builder.setReservable(input.c(tag));
                break;

            case 3:
				builder.setPartnerPoiId(input.b(tag));
                break;
                
            default:
                isKnown = false;
        }
        return isKnown;
    }

    private int computeSerializedSize() {
        // Returns 0, so b's result is just the sum for the fields whose flags are set.
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasPartner) {
            output.a(1, partner);
        }
        
        // An explicit false is still passed on when its flag is set; only a value that was never
        // set is left out.
        if (hasIsReservable) {
            output.a(2, isReservable);
        }
        
        if (hasPartnerPoiId) {
            output.a(3, partnerPoiId);
        }
    }

    @Override
    public int b() {
        int totalSize = 0;
        if (hasPartner) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(1, partner);
        }
        
        if (hasIsReservable) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(2, isReservable);
        }
        
        if (hasPartnerPoiId) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(3, partnerPoiId);
        }
        
        return totalSize + computeSerializedSize();
    }

    /**
     * Returns null when setPartner was never called, since the builder's field starts as null.
     */
    public String getPartner() {
        return partner;
    }

    // Reports the value of the reservable field
    public boolean isReservable() {
        return isReservable;
    }

    public String getPartnerPoiId() {
        return partnerPoiId;
    }
    
  
    @Override
    public String toString() {
        // Only flagged fields appear, each followed by three spaces. For example, a partner "X"
        // alone gives com.fenvovel.j2me.framework.protocol.PartnerPoiInfo(partner = X   ).
        String result = getClass().getName() + "(";
        
        if (hasPartner) {
            result += "partner = " + partner + "   ";
        }

        if (hasIsReservable) {
            result += "isReservable = " + isReservable + "   ";
        }

        if (hasPartnerPoiId) {
            result += "partnerPoiId = " + partnerPoiId + "   ";
        }
        
        result += ")";
        return result;
    }
}
