package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.logger.Logger;
import java.util.Vector;

/**
* AddressSerializer class which implements Address Serializer interface
*  
*/
class AddressSerializer implements
        com.fenvovel.data.serializable.AddressSerializer {

    /**
	 * Decode the TxNode representation of an address to address
	 * 
	 * @param node
	 *            the TxNode representation of the address
	 * @return address returns the Address
	 */
    static Address decodeAddress(TxNode node) {
        // Never returns null: a null node or one whose first long is not 199 yields an empty
        // Address.
        Address address = new Address();
        if (node != null) {
            long tid = node.getLong(0);
            // Longs are 0 type tag, 1 kind, 2 accuracy, 3 source id, 4 candidate count, 5
            // create time, 6 update time and 7 resolved flag. Strings are 0 label, 1 shared-from
            // user, 2 shared-from PTN, then the candidates, then an optional name.
            if (tid == 199L) {
                address.setKind((byte) node.getLong(1));
                address.setAccuracy((byte) node.getLong(2));
                address.setSourceId(node.getLong(3));
                address.setLabel(node.getString(0));
                address.setResolved(node.getLong(7) == 1);
                if (node.getStringsSize() > 1) {
                    address.setSharedFromUser(node.getString(1));
                    address.setSharedFromPTN(node.getString(2));
                }
                int nct = (int) node.getLong(4);

                Vector candidates = new Vector(nct);
                // Candidates start at string index 3, after label, shared-from user and shared-from
                // PTN. The loop is skipped unless at least four strings exist.
                for (int i = 0; i < nct && node.getStringsSize() >= 4; i++) {
                    candidates.insertElementAt(node.getString(i + 3), i);
                }
                address.setCandidates(candidates);
                if (node.getLongCount() > 6) {
                    address.setCreateTime(node.getLong(5));
                    address.setUpdateTime(node.getLong(6));
                }
                // The name follows the candidates, so its index moves with the count. With 2
                // candidates they sit at 3 and 4 and the name at 5. It is absent when the encoder
                // had a null name.
                if (node.getStringsSize() > (nct + 3)) {
                    address.setName(node.getString((nct + 3)));
                }
                // kinds 0 and 2 carry a POI node, all others a postal address node
                if (address.getKind() == 0
                        || address.getKind() == 2) {
                    address.setPoi(PoiSerializer
                            .decodePoi(node.getChild(0)));
                    // A blank label falls back to the POI's brand name.
                    if ((address.getLabel() == null
                            || address.getLabel().trim().length() <= 0)
                            && address.getPoi().getLocation() != null) {
                        address.setLabel(address.getPoi().getLocation()
                                .getBrand());
                    }
                } else if (node.getChildrenSize() > 0) {
                    PostalAddress postal = decodeAddressSite(node
                            .getChild(0));
                    address.setPostal(postal);
                    // A blank label falls back to the postal label, but only if that name is
                    // itself non-blank.
                    if (address.getLabel() == null
                            || address.getLabel().trim().length() <= 0) {
                        String label = postal.getLabel();
                        if (label != null && label.trim().length() > 0) { 
                            address.setLabel(label);
                        }
                    }
                }
            }
        }
        return address;
    }

    /**
	 * Decode the TxNode representation of an address detail to Address extra
	 * detail
	 * 
	 * @param node
	 *            the TxNode representation of the address detail
	 * @return extra returns the Address extra
	 */
    static AddressExtra decodeAddressPart(TxNode node) {
        // Returns null for a null node or a first long other than 195. Start and end offsets are
        // read only when all six longs are present.
        AddressExtra extra = null;
        if (node != null) {
            long tid = node.getLong(0);
            if (tid == 195L) {
                extra = new AddressExtra();
                extra.setQualifier((byte) node.getLong(1));
                extra.setSourceId(node.getLong(2));
                extra.setAccuracy((byte) node.getLong(3));
                extra.setTag(node.getString(0));
                if (node.getLongCount() > 5) {
                    extra.setStartOffset(node.getLong(4));
                    extra.setEndOffset(node.getLong(5));
                }
            }
        }
        return extra;
    }

    /**
	 * Encode the address into the TxNode representation
	 * 
	 * @param address
	 *            the address to be encoded
	 * @return node returns the TxNode
	 */
    static TxNode encodeAddress(Address address) {
        // The write order must match the indexes decodeAddress reads. All eight longs are always
        // written, the name string only when non-null, and the child node only when the matching
        // POI or postal object is set.
        TxNode node = new TxNode();
        node.addLong(199L);
        node.addLong(address.getKind());
        node.addLong(address.getAccuracy());
        node.addLong(address.getSourceId());
        // A null candidate list is written as a count of zero with no candidate strings.
        int ncc = address.getCandidates() == null
                ? 0
                : address.getCandidates().size();
        node.addLong(ncc);
        node.addLong(address.getCreateTime());
        node.addLong(address.getUpdateTime());
        node.addLong(address.isResolved() ? 1L : 0L);
        node.addString(address.getLabel());
        node.addString(address.getSharedFromUser());
        node.addString(address.getSharedFromPTN());

        for (int i = 0; i < ncc; i++) {
            node.addString((String) address.getCandidates().elementAt(i));
        }

        if (address.getName() != null) {
            node.addString(address.getName());
        }

        if (address.getKind() == 0
                || address.getKind() == 2) {
            if (address.getPoi() != null) {
                node.addNode(PoiSerializer.encodePoi(address
                        .getPoi()));
            }
        } else {
            if (address.getPostal() != null) {
                node.addNode(encodeAddressSite(address.getPostal()));
            }
        }

        return node;
    }

    /**
	 * Encode the address part into the TxNode representation
	 * 
	 * @param part
	 *            the address part to be encoded
	 * @return node returns the TxNode
	 */
    static TxNode encodeAddressPart(AddressExtra part) {
        // Six longs are always written, so the decoder's count check for the offsets passes.
        TxNode node = new TxNode();
        node.addLong(195L);
        node.addLong(part.getQualifier());
        node.addLong(part.getSourceId());
        node.addLong(part.getAccuracy());
        node.addLong(part.getStartOffset());
        node.addLong(part.getEndOffset());
        node.addString(part.getTag());
        return node;
    }

    /**
	 * Encode the PostalAddress into the TxNode representation
	 * 
	 * @param site
	 *            the address site to be encoded
	 * @return node returns the TxNode
	 */
    static TxNode encodeAddressSite(PostalAddress site) {
        TxNode node = new TxNode();
        // Type tag 28. decodeAddressSite also accepts this node wrapped inside one tagged 140.
        node.addLong(28L);
        node.addLong(site.getXCoord());
        node.addLong(site.getYCoord());
        node.addLong(site.getType());
        node.addLong(site.getAccuracy());
        node.addLong(site.isComplete() ? 1L : 0L);
        // Index 6 is a fixed zero that the decoder skips; it keeps the verified flag at index 7.
        node.addLong(0L);
        node.addLong(site.isVerified() ? 1L : 0L);
        String formatted = site.getFormatted();
        node.addString(site.getLabel());
        node.addString(formatted);
        node.addString(site.getName());
        node.addString(site.getProvince());
        // The source id travels as decimal text and is parsed back with Long.parseLong. This is
        // the fifth of seven strings.
        node.addString(site.getSourceId() + "");
        node.addString(site.getState());
        node.addString(site.getDistrict());
        return node;
    }

    /**
	 * Decode the TxNode representation of postal address to PostalAddress
	 * 
	 * @param node
	 *            the TxNode representation of the postal address
	 * @return site returns the PostalAddress
	 */
    static PostalAddress decodeAddressSite(TxNode node) {
        // A node tagged 140 wraps the site as its first child. Its own string 0 replaces the
        // child's label at the end.
        PostalAddress site = null;
        // look inside this node
        TxNode n = node;
        // if node is 140, move into sub node.
        if (node.getLong(0) == 140L) {
            n = node.getChild(0);
        }
        // Returns null unless the inner node is tagged 28.
        if (n != null && n.getLong(0) == 28L) {
            site = new PostalAddress();
            int i = 0;
            // Pre-increment reads longs 1 to 5, skips 6, then reads 7; index 0 is the tag.
            site.setXCoord((int) n.getLong(++i));
            site.setYCoord((int) n.getLong(++i));
            site.setType((byte) n.getLong(++i));
            site.setAccuracy((byte) n.getLong(++i));
            site.setComplete(n.getLong(++i) == 1L);
            ++i; // index 6 holds an unused flag
            site.setVerified(((int) n.getLong(++i)) == 1);
            // String indexes restart at 0, separate from the long indexes.
            i = 0;
            site.setLabel(n.getString(i++));
            String formatted = n.getString(i++);
            site.setFormatted(formatted);
            site.setName(n.getString(i++));
            site.setProvince(n.getString(i++));
            // Without a seventh string the source id is absent and i does not advance. State and
            // district are then read from indexes 4 and 5.
            if (n.getStringsSize() >= 7) {
                String t = n.getString(i++);
                if (t != null && t.length() > 0) {
                    // A non-numeric id is logged and left unset. i has already advanced, so state
                    // and district stay aligned.
                    try {
                        site.setSourceId(Long.parseLong(t));
                    } catch (Throwable e) {
                        Logger.logError(AddressSerializer.class
                                .getName(), e);
                    }
                }
            }
            site.setState(n.getString(i++));
            site.setDistrict(n.getString(i++));
            site.parseLine(formatted);
        }
        if (node.getLong(0) == 140) {
            site.setLabel(node.getString(0));
        }
        return site;
    }

    /**
	 * Constructs address object from the input byte array.
	 * 
	 * @param packed
	 *            data serialized with an Address object.
	 * @return Address - de-serialized address object.
	 */
    @Override
    public Address deserializeAddress(byte[] packed) {
        // use the txnode to decode the address
        return decodeAddress(new TxNode(packed, 0));
    }

    /**
	 * Constructs bytes array from the input adress object.
	 * 
	 * @param a
	 *            address object to serialize.
	 * @return byte[] packed - serialized object bytes.
	 */
    @Override
    public byte[] serializeAddress(Address a) {
        // use the txnode to encode the address
        return encodeAddress(a).toBytes();
    }

    /**
	 * Constructs bytes array from the input adress extra object.
	 * 
	 * @param a
	 *            address extra object to serialize.
	 * @return byte[] packed .
	 */
    @Override
    public byte[] serializeAddressDetail(AddressExtra a) {
        // use the txnode to encode the address detail
        return encodeAddressPart(a).toBytes();
    }

    /**
	 * Constructs bytes array from the input Postaladdress object.
	 * 
	 * @param p
	 *            PostalAddress object to serialize.
	 * @return byte[] packed - serialized PostalAddress object bytes.
	 */
    @Override
    public byte[] serializeStop(PostalAddress p) {
        // use the txnode to encode the postal address
        return encodeAddressSite(p).toBytes();
    }

    /**
	 * Constructs address extra object from the input byte array.
	 * 
	 * @param packed
	 *            data serialized with an AddressExtra object.
	 * @return AddressExtra - de-serialized AddressExtra object.
	 */
    @Override
    public AddressExtra deserializeAddressDetail(byte[] packed) {
        // use the txnode to decode the address detail
        return decodeAddressPart(new TxNode(packed, 0));
    }

    /**
	 * Constructs PostalAddress object from the input byte array.
	 * 
	 * @param packed
	 *            data serialized with a PostalAddress object.
	 * @return PostalAddress - de-serialized PostalAddress object.
	 */
    @Override
    public PostalAddress deserializeStop(byte[] packed) {
        // use the txnode to decode the postal address
       return decodeAddressSite(new TxNode(packed, 0));
    }
}
