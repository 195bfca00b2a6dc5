/*
 * Decodes and holds a search reply taken from a PoiSearchResponseBuilder: a status, error text, a
 * total count, four lists of embedded messages and two more strings. parseFrom(byte[]) wraps the
 * bytes in an input object with the shared tagHandler and reads one tag at a time, handing each to
 * parseField. It calls input.b for any tag parseField rejects and stops once readTag gives zero or
 * less. Fields 4 to 7 come back as lists of byte arrays, and each array is decoded through its own
 * input object and the matching message type's field routine. The method a and the sum in b cover
 * the same fields, skipping unset scalars but always including the four lists.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiSearchResponse extends net.jarlehansen.protobuf.javame.a {
	
    // ------------------------------------------
    // Fields
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final int status;
    private final boolean hasStatus;
    
    private final String errorMessage;
    private final boolean hasErrorMessage;

    private final String totalCount;
    private final boolean hasTotalCount;
    
    private final Vector suggestionItems;
    private final Vector addressItems;
    private final Vector pois;
    private final Vector sponsorPois;
    
    private final String exactMatchStatus;
    private final boolean hasExactMatchStatus;
    
    private final String poiDetailUrl;
    private final boolean hasPoiDetailUrl;
    

    // ------------------------------------------
    // Constructors
    PoiSearchResponse(PoiSearchResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;

        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        
        this.totalCount = builder.totalCount;
        this.hasTotalCount = builder.hasTotalCount;
        
        this.suggestionItems = builder.suggestionItems;
        this.addressItems = builder.addressItems;
        this.pois = builder.pois;
        this.sponsorPois = builder.sponsorPois;
        
        this.exactMatchStatus = builder.exactMatchStatus;
        this.hasExactMatchStatus = builder.hasExactMatchStatus;
        
        this.poiDetailUrl = builder.poiDetailUrl;
        this.hasPoiDetailUrl = builder.hasPoiDetailUrl;
    }

    // ------------------------------------------
    // Static parse methods
    static PoiSearchResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        // If the first tag is zero or less the loop body never runs, and the result has every
        // scalar unset and four empty lists.
        int tag = readTag(input);
        PoiSearchResponseBuilder builder = newBuilder();
        while (tag > 0) {
	        if (!parseField(input, builder, tag)) {
	            // The default branch of parseField does not touch the input, so the rejected field
	            // is handed to input.b before the next tag is read.
	            input.b();
	        }
            tag = readTag(input);
        }
        return builder.build();
    }

    
    public static PoiSearchResponse parseFrom(byte[] data)  throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }
    
    public static PoiSearchResponseBuilder newBuilder() {
        return new PoiSearchResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiSearchResponseBuilder builder, int tag)
            throws IOException {
        boolean isKnown = true;
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                break;
                
            case 2:
				builder.setErrorMessage(input.b(tag));
                break;
                
            case 3:
				// The total count is read and stored as a string, like fields 2, 8 and 9.
				builder.setTotalCount(input.b(tag));
                break;
                
            case 4:
            {
                // Each element of this Vector is cast to byte[] and decoded as one
                // SearchSuggestion with its own input object and a fresh builder.
                Vector subItems = input.g(4);
                for (int i = 0; i < subItems.size(); i++) { 
                    byte[] buffers = (byte[]) subItems.elementAt(i);
                    SearchSuggestionBuilder suggestionBuilder = SearchSuggestion.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(buffers, tagHandler);
                    // Read fields of the embedded message until a tag is not recognised
                    boolean uninitialised = true;
			        while (uninitialised) {
			            uninitialised = SearchSuggestion.mergeField(subInput, suggestionBuilder, readTag(subInput));
			        }
                    builder.addSuggestionItem(suggestionBuilder.build());
                }
                break;
            }
            
            case 5:
            {
                Vector items = input.g(5);
                for (int i = 0; i < items.size(); i++) { 
                    byte[] buffers = (byte[]) items.elementAt(i);
                    // Address.newBuilder returns a RequestBuilder2, which Address.parseField fills
                    // and whose build result addAddressItem accepts.
                    RequestBuilder2 addressBuilder = Address.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(buffers, tagHandler);
                    boolean uninitialised = true;
			        // As with field 4, reading stops at the first tag the routine returns false
			        // for, and the Address is added even if no field was read.
			        while (uninitialised) {
			            uninitialised = Address.parseField(subInput, addressBuilder, readTag(subInput));
			        }
                    builder.addAddressItem(addressBuilder.build());
                }
             	break;
            }
             
            case 6:
            {
                Vector items = input.g(6);
                for (int i = 0; i < items.size(); i++) { 
                    byte[] buffers = (byte[]) items.elementAt(i);
                    // Field 6 entries become PoiRatingInfo objects and go to the pois list.
                    PoiRatingInfoBuilder poiBuilder = PoiRatingInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(buffers, tagHandler);
                    boolean uninitialised = true;
			        while (uninitialised) {
			            uninitialised = PoiRatingInfo.parseField(subInput, poiBuilder, readTag(subInput));
			        }
                    builder.addPoi(poiBuilder.build());
                }
              	break;
            }
            
            case 7:
            {
                Vector items = input.g(7);
                for (int i = 0; i < items.size(); i++) { 
                    byte[] buffers = (byte[]) items.elementAt(i);
                    // Field 7 uses PoiDetail2 and its PoiDetailBuilder2, so sponsor entries are a
                    // different message type from the PoiRatingInfo entries of field 6.
                    PoiDetailBuilder2 poiBuilder = PoiDetail2.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(buffers, tagHandler);
                    boolean uninitialised = true;
			        while (uninitialised) {
			            uninitialised = PoiDetail2.parseField(subInput, poiBuilder, readTag(subInput));
			        }
                    builder.addSponsorPoi(poiBuilder.build());
                }
               	break;
            }
            
            case 8:
				builder.setExactMatchStatus(input.b(tag));
                break;
                
            case 9:
				builder.setPoiDetailUrl(input.b(tag));
                break;
                
            default:
                isKnown = false;
        }
        return isKnown;
    }

    /**
     * Both the top-level loop and the embedded-message loops read their next tag through this
     * method.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Adds c.a's figures for the four lists, passing each one's field number and the same constant
     * 8 that a passes when handing them to the output.
     */
    private int computeRepeatedSize() {
        int totalSize = 0;
        
        totalSize += net.jarlehansen.protobuf.javame.c.a(4, 8, suggestionItems);
        totalSize += net.jarlehansen.protobuf.javame.c.a(5, 8, addressItems);
        totalSize += net.jarlehansen.protobuf.javame.c.a(6, 8, pois);
        totalSize += net.jarlehansen.protobuf.javame.c.a(7, 8, sponsorPois);
        
        return totalSize;
    }
    

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        
        if (hasTotalCount) {
            output.a(3, totalCount);
        }
        
        // The lists are passed on every call, even when empty, and they sit between fields 3 and
        // 8, so fields reach the output in number order from 1 to 9.
        output.a(4, 8, suggestionItems);
        output.a(5, 8, addressItems);
        output.a(6, 8, pois);
        output.a(7, 8, sponsorPois);

        if (hasExactMatchStatus) {
            output.a(8, exactMatchStatus);
        }
        
        if (hasPoiDetailUrl) {
            output.a(9, poiDetailUrl);
        }
    }

    @Override
    public int b() {
        int totalSize = 0;
        if (hasStatus) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(1, status);
        }
        
        if (hasErrorMessage) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
        }
        
        if (hasTotalCount) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(3, totalCount);
        }

        if (hasExactMatchStatus) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(8, exactMatchStatus);
        }
        
        if (hasPoiDetailUrl) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(9, poiDetailUrl);
        }
        
        // Addition does not depend on order, so counting the lists last here gives the same total
        // as a's field order would.
        return totalSize + computeRepeatedSize();
    }



    /**
     * Returns 0 both when status was never set and when it was set to 0.
     */
    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
    
    public String getTotalCount() {
        return totalCount;
    }

    /**
     * This is the Vector shared with the builder, not a copy, so changing it changes this response
     * and what a later passes to the output.
     */
    public Vector getSuggestionItems() {
        return suggestionItems;
    }

    public Vector getAddressItems() {
        return addressItems;
    }
    
    public Vector getPois() {
        return pois;
    }

    public Vector getSponsorPois() {
        return sponsorPois;
    }


    public String getExactMatchStatus() {
        return exactMatchStatus;
    }

  
    @Override
    public String toString() {
        // Empty lists still print. For example, a status of 0 and nothing else gives
        // com.fenvovel.j2me.framework.protocol.PoiSearchResponse(status = 0   suggestionItem = []
        // addressItem = []   pois = []   sponsorPois = []   ).
        String result = getClass().getName() + "(";
        
        if (hasStatus) {
            result += "status = " + status + "   ";
        }

        if (hasErrorMessage) {
            result += "errorMessage = " + errorMessage + "   ";
        }

        if (hasTotalCount) {
            result += "totalCount = " + totalCount + "   ";
        }
        
        result += "suggestionItem = " + suggestionItems + "   ";
        
        result += "addressItem = " + addressItems + "   ";
        
        result += "pois = " + pois + "   ";
        
        result += "sponsorPois = " + sponsorPois + "   ";
        
        if (hasExactMatchStatus) {
            result += "exactMatchStatus = " + exactMatchStatus + "   ";
        }

        if (hasPoiDetailUrl) {
            result += "poiDetailUrl = " + poiDetailUrl + "   ";
        }
        
        result += ")";
        return result;
    }
}
