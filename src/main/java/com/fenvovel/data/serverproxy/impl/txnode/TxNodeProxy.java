/*
 * Turns a response tree into header, detail, extra and tail parts and keeps the audio it carries
 * in the server proxy store, while also supplying the header, mandatory-field, version and address
 * pieces of a request. parse first clears earlier state, then caches every inline audio chunk of
 * the detail part through persistNodes before parseAudioNode walks the extra part, so chunks sent
 * with the details can be looked up by id. Walking the extra part fills elements, allElements and
 * ruleResults, and records in missingIds the ids found neither inline nor in the store. The
 * hasMissing and suppressed flags, shared by storeNode, collectElements and the group handling,
 * decide which items still reach elements, while accessors read strings, protocol values and
 * addresses from the kept header node.
 */
package com.fenvovel.data.serverproxy.impl.txnode;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxyDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.mandatory.MandatoryFields;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ServerResponse;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.audio.AudioRule;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * The default impelmentation of ServerResponse. the actual data availibility depends on the node list of proxy.
 * this class only parses node as node or address if possible.
 * 
 */
public class TxNodeProxy extends AbstractTxNodeProxy implements ServerResponse
{
    /**
     * the header node.
     */
    protected TxNode headerNode;

    /**
     * the detail node.
     */
    protected TxNode detailNode;

    /**
     * the extra information node.
     */
    protected TxNode extraNode;

    /**
     * the server timestamp.
     */
    protected long timestamp;

    /**
     * the element which is the preparsed node into audio.
     */
    protected Vector elements;

    /**
     * all audio nodes and buffers, also those collected after missing audio.
     */
    protected Vector allElements;

    /**
     * the audio buffers collected for each applied rule.
     */
    protected Vector ruleResults;

    /**
     * the number of decoded audio elements.
     */
    protected int count;

    /**
     * the server version.
     */
    protected String version;

    /**
     * the address.
     */
    protected PostalAddress address;

    /**
     * the result code.
     */
    protected int resultCode;

    /**
     * the node which contains the tail information.
     */
    protected TxNode tailNode;

    /**
     * missing ids.
     */
    protected Vector missingIds;

    /**
     * whether some audio resource is missing.
     */
    protected boolean hasMissing;

    /**
     * whether collecting elements is suppressed.
     */
    protected boolean suppressed;

    /**
     * The version string is kept as given; getVersion substitutes its default only when it is null
     * or empty.
     */
    public TxNodeProxy(final RequestConfig config, final NetworkClient network, final String version,
            final ProxyListener listener)
    {
        super(config, network, listener);
        this.version = version;
    }

    /**
     * collect element from buffer.
     * @param buffer source buffer.
     * @param ele the element collected.
     */
    private void collectElements(final AudioBuffer buffer, final Vector ele)
    {
        // Walks the buffer tree depth first: a child with no chunk, or with a chunk whose id is -1
        // after resolve, is only a container and is descended into; any other chunk is a leaf
        // whose audio is cached or checked.
        for (int i = 0; i < buffer.getChildCount(); i++)
        {
            AudioBuffer item = buffer.getChild(i);

            if (item.getChunk() != null)
            {
                // The id and data tested below are read only after resolve has been called with
                // the proxy DAO.
                item.getChunk().resolve(MiscDao.getInstance().getServerProxyDao());

                if (item.getChunk().getId() == -1)
                {
                    collectElements(item, ele);
                } else
                {
                    int id = item.getChunk().getId();

                    byte[] content = item.getChunk().getData();

                    // Inline data is written to the audio store under its id; with no data the
                    // store is consulted, and an id absent from both is recorded as missing and
                    // sets hasMissing for the rest of the parse.
                    if (content != null)
                    {
                       MiscDao.getInstance().getServerProxyDao().storeAudio(id, content);
                    } else
                    {
                        byte[] originalContent = MiscDao.getInstance().getServerProxyDao().getAudio(id);
                        if (originalContent == null)
                        {
                            hasMissing = true;
                            missingIds.addElement(ValueCache.boxInt(id));
                        }
                    }

                    // Once hasMissing is set, by this leaf or an earlier one, leaves no longer
                    // reach elements or the caller's vector but still go to allElements unless
                    // collection is suppressed. Example: leaves 5, 6, 7 where only 6 is in neither
                    // place gives ele = [5] and allElements = [5, 6, 7].
                    if (!suppressed)
                    {
                        if (!hasMissing)
                        {
                            elements.addElement(item);
                            ele.addElement(item);
                        }
                        allElements.addElement(item);
                    }
                }
            } else
            {
                collectElements(item, ele);
            }
        }
    }

    /**
     * decode into element or buffer.
     * @param node source node to decode.
     * @return audio buffer.
     */
    private AudioBuffer decodeElement(final TxNode node)
    {
        // Only nodes whose first value is 33 are decoded; value 1 is the id, inline binary data is
        // cached before use and otherwise the cached copy is fetched. Null comes back for other
        // tags or when neither source has data, and count grows only for decoded nodes.
        if (node.getLong(0) == 33)
        {
            int id = (int) node.getLong(1);
            byte[] content = node.getBinData();
            if (content != null)
            {
                MiscDao.getInstance().getServerProxyDao().storeAudio(id, content);
            } else
            {
                content = MiscDao.getInstance().getServerProxyDao().getAudio(id);
            }

            if (content != null)
            {
                count++;
                AudioChunk chunk = AudioChunkFactory.getInstance().createChunk(content);
                return AudioChunkFactory.getInstance().createBuffer(chunk);
            }
        }
        return null;
    }

    /**
     * apply an audio rule node and collect its result.
     * @param node the rule node.
     */
    private void applyRule(final TxNode node)
    {
        // Value 1 is narrowed to a byte for the rule lookup, so ids above 127 wrap to negative
        // bytes, e.g. 200 becomes -56.
        int id = (int) node.getLong(1);

        AudioRule rule = MiscDao.getInstance().getRuleManager().loadRule((byte) id);

        if (rule == null)
        {
            // A missing rule is logged and the node skipped, so ruleResults gets no entry for it.
            Logger.log(3, getClass().getName(), "Missing rule " + id);
        } else
        {
            Vector ints = new Vector();
            Vector nodes = new Vector();
            // Children tagged 106 supply integer arguments from their second value onwards, and
            // children tagged 107 supply their own children as buffer arguments; other children
            // are ignored. Example: a 106 child with values [106, 4, 9] adds args 4 and 9.
            for (int p = 0; p < node.getChildrenSize(); p++)
            {
                TxNode child = node.getChild(p);
                if (child.getLong(0) == 106)
                {
                    for (int q = 1; q < child.getLongCount(); q++)
                    {
                        int temp = (int) child.getLong(q);
                        ints.addElement(ValueCache.boxInt(temp));
                    }
                } else if (child.getLong(0) == 107)
                {
                    for (int q = 0; q < child.getChildrenSize(); q++)
                    {
                        nodes.addElement(child.getChild(q));
                    }
                }
            }

            int[] args = new int[ints.size()];
            for (int i = 0; i < ints.size(); i++)
            {
                args[i] = ((Integer) ints.elementAt(i)).intValue();
            }

            AudioBuffer[] argv = new AudioBuffer[nodes.size()];
            for (int i = 0; i < nodes.size(); i++)
            {
                // buildAudioBuffer yields null for a node not tagged 33, so such a node leaves a
                // null at its position in argv.
                argv[i] = buildAudioBuffer(((TxNode) nodes.elementAt(i)));
            }

            AudioBuffer buffer = rule.buildBuffer(args, argv);

            Vector v = new Vector();

            // The rule's output is flattened into a fresh vector, stored as one ruleResults entry
            // per applied rule, while collectElements also feeds elements and allElements.
            collectElements(buffer, v);

            // ruleResults is created lazily and reset clears it, so it holds only the results of
            // the current parse.
            if (ruleResults == null)
            {
                ruleResults = new Vector();
            }

            ruleResults.addElement(v);
        }
    }

    /**
     * unconditionally store node regardless of hasMissing status.
     * @param node the node to store.
     */
    private void storeNode(final TxNode node)
    {
        // A non-negative id marks a single audio node; a negative id marks a group whose tag-33
        // children are stored recursively, other children being skipped.
        int id = (int) node.getLong(1);
        if (id >= 0)
        {
            if (!suppressed)
            {
                // elements receives the decoded buffer while allElements receives the raw node, so
                // allElements can mix TxNode entries from here with AudioBuffer entries from
                // collectElements.
                if (!hasMissing)
                {
                    // hasMissing is tested before this node's own data is checked, and
                    // decodeElement returns null when no data exists for the id.
                    elements.addElement(decodeElement(node));
                }
                allElements.addElement(node);
            }
            ServerProxyDao dao = MiscDao.getInstance().getServerProxyDao();
            // Inline data is cached; otherwise an id absent from the store is recorded as missing
            // and stops later items from reaching elements.
            if (node.getBinData() != null)
            {
                dao.storeAudio(id, node.getBinData());
            } else if (dao.getAudio(id) == null)
            {
                hasMissing = true;
                missingIds.addElement(ValueCache.boxInt(id));
            }
        } else
        {
            for (int i = 0; i < node.getChildrenSize(); i++)
            {
                TxNode child = node.getChild(i);
                if (child.getLong(0) == 33)
                {
                    storeNode(child);
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Vector getElements()
    {
        // The live vector is returned; reset empties and drops it, and it is null until a tag-104
        // extra node has been parsed.
        return elements;
    }

    /** {@inheritDoc} */
    @Override
    public String getResponseMessage()
    {
        // First string of the header node, or an empty string when there is no header or it holds
        // no strings.
        if (headerNode != null && headerNode.getStringsSize() > 0)
        {
            return headerNode.getString(0);
        }

        return "";
    }

    /** {@inheritDoc} */
    @Override
    public Vector getMissingIds()
    {
        // Recreated on every parseAudioNode call, so it holds ids from the most recent extra node
        // only.
        return missingIds;
    }

    /** {@inheritDoc} */
    @Override
    public Vector getRuleResults()
    {
        // Null when no rule has been applied since the last reset.
        return ruleResults;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int resolveStatus(final TxNode node)
    {
        // Always 0; in the inherited processResponse loop this sets status to 0 for each child
        // whose header status is not 2 or 4.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public int parse(final byte[] data)
    {
        // Earlier header, detail, extra and tail nodes, timestamp and element vectors are cleared
        // first, so an early return leaves none of them from a previous response.
        reset();

        if (data == null)
        {
            // Null input and a root without children both return 2 with the cleared state; every
            // other path returns 0.
            return 2;
        } else if (data != null)
        {
            final TxNode node = new TxNode(data, 0);
            int size = node.getChildrenSize();

            if (size <= 0)
            {
                return 2;
            }

            // The root's third value, when present, is taken as the server timestamp; otherwise it
            // stays at the -1 set by reset.
            if (node.getLongCount() > 2)
            {
                timestamp = node.getLong(2);
            }

            // Children are positional: 0 header, 1 detail, 2 extra, 3 tail. A root with two
            // children, for example, sets headerNode and detailNode and leaves extraNode and
            // tailNode null.
            headerNode = node.getChild(0);

            if (size > 1)
            {
                detailNode = node.getChild(1);
                // All inline audio in the detail tree is cached before the extra node is read, so
                // extra entries without data can be found in the store.
                persistNodes(detailNode);
            }

            if (size > 2)
            {
                extraNode = node.getChild(2);
                // after persist all information in the this node, then we can use it.
                parseAudioNode(extraNode);
            }

            if (size > 3)
            {
                tailNode = node.getChild(3);
            }
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResultCode(int code)
    {
        // Stored only for getResultCode; parse neither reads nor changes it.
        this.resultCode = code;
        
    }
    

    @Override
    public void setAddress(final PostalAddress address)
    {
        // Read by getAddressData when the request is built; reset does not clear it.
        this.address = address;
    }
    
    /**
     *  handle audio node.
     *
     * @param node the node.
     */
    public void parseAudioNode(final TxNode node)
    {
        // missingIds and suppressed are reset on every call, but elements, allElements, count and
        // hasMissing only when the node is tagged 104; any other tag returns with those left as
        // they were.
        missingIds = new Vector();
        suppressed = false;
        switch ((int) node.getLong(0))
        {
        case 104:
        {
            elements = new Vector();
            allElements = new Vector();
            count = 0;
            hasMissing = false;
            for (int i = 0; i < node.getChildrenSize(); i++)
            {
                TxNode child = node.getChild(i);

                // Direct children tagged 105 are applied as rules and those tagged 108 are groups;
                // any other tag besides 33 is ignored.
                if (child.getLong(0) != 33)
                {
                    if (child.getLong(0) == 105)
                    {
                        applyRule(child);
                    } else if (child.getLong(0) == 108)
                    {
                        // j is the size of elements before the group, so if hasMissing is set
                        // afterwards everything the group added is removed again. Example: 3
                        // elements, then a group that adds 2 and hits a missing id, leaves
                        // elements at size 3.
                        int j = elements.size();
                        for (int k = 0; k < child.getChildrenSize(); k++)
                        {
                            TxNode def = child.getChild(k);
                            if (def.getLong(0) == 33)
                            {
                                storeNode(def);
                            } else if (def.getLong(0) == 105)
                            {
                                applyRule(def);
                            }
                        }

                        if (hasMissing)
                        {
                            for (int k = elements.size() - 1; k >= j; k--)
                            {
                                elements.removeElementAt(k);
                            }
                        }
                    }
                } else
                {

                    // A direct tag-33 child is decoded into elements before its own data is
                    // checked, and a missing id here is recorded without setting hasMissing or
                    // adding to allElements.
                    if (!hasMissing)
                    {
                        elements.addElement(decodeElement(child));
                    }

                    int id = (int) child.getLong(1);
                    if (child.getBinData() != null)
                    {
                        MiscDao.getInstance().getServerProxyDao().storeAudio(id, child.getBinData());
                    }
                    else
                    {
                        byte[] data = MiscDao.getInstance().getServerProxyDao().getAudio(id);
                        if (data == null)
                        {
                            missingIds.addElement(ValueCache.boxInt(id));
                        }
                    }
                }
            }
        }
            break;
        default:
            break;
        }
    }
    
    
    @Override
    public void reset()
    {
        headerNode = null;
        detailNode = null;
        extraNode = null;
        tailNode = null;
        // -1 stands for a root that carried no timestamp value.
        timestamp = -1L;
        count = 0;
        // The vectors are emptied before being dropped, so a caller still holding the Vector from
        // getElements sees it empty. missingIds, address and resultCode are left as they are.
        ruleResults = null;
        if (elements != null)
         elements.removeAllElements();
        if (allElements != null)
        allElements.removeAllElements();
        elements = null;
        allElements = null;
    }

    @Override
    public int getProtocolVersion()
    {
        // Reads the first value of the header's first child; -1 is returned when there is no
        // header, it has no children, or that child has no values.
        int ret = -1;
        if (headerNode != null && headerNode.getChildrenSize() > 0)
        {
            TxNode protocol = headerNode.getChild(0);
            if (protocol.getLongCount() > 0)
            {
                ret = (int) protocol.getLong(0);
            }
        }

        return ret;
    }

    
    protected AudioBuffer buildAudioBuffer(TxNode node)
    {
        // Mirrors a tag-33 node tree as buffers: inline data makes a new chunk, otherwise the
        // chunk is looked up by id, and nothing is written to the audio store here.
        AudioBuffer ret = null;
        if (node.getLong(0) != 33 )
        {
            return null;
        }

        int id = (int) node.getLong(1);
        
        byte[] content = node.getBinData();
        if(content != null )
        {
            ret = AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().createChunk(content));
        }
        else
        {
            ret = AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().lookupChunk(id));
        }
        
        
        int n = node.getChildrenSize();

        if (n > 0)
        {
            for (int i = 0; i < n; i++)
            {
                // Each child becomes a child buffer through recursion, so a child not tagged 33 is
                // added as null.
                ret.addChild(buildAudioBuffer(node.getChild(i)));
            }
        }
        return ret;
    }
   
    
    /**
     * recursively persist a tree of node into the proxy.
     *
     * @param node the parent node.
     */
    public void persistNodes(TxNode node)
    {
        // Depth first over the whole tree: every tag-33 node with inline data is cached under its
        // id at any depth, and nodes without data are only traversed.
        if(node != null)
        {
            if((int)node.getLong(0) == 33)
            {
                int id = (int)node.getLong(1);
                if(node.getBinData() != null)
                {
                    MiscDao.getInstance().getServerProxyDao().storeAudio(id, node.getBinData());
                }
            }
            
            // This local count shadows the field, so the walk never changes the decoded-element
            // counter.
            int count = node.getChildrenSize();
            for(int i = 0; i < count; i++)
            {
                persistNodes(node.getChild(i));
            }
        }
    }

    @Override
    public String[] getProtocolStrings()
    {
        // Copies all strings of the header's first child, giving null rather than an empty array
        // when there are none.
        if (headerNode != null && headerNode.getChildrenSize() > 0)
        {
            TxNode protocol = headerNode.getChild(0);
            int n = protocol.getStringsSize();
            if (n > 0)
            {
                String[] ret = new String[n];
                for(int i=0; i < n ; i++)
                {
                    ret[i] = protocol.getString(i);
                }
                return ret;
            }
        }
        return null;
    }

    @Override
    public Address[] getAddresses()
    {
        // Null without a parsed header; otherwise each header child is decoded as one address.
        return headerNode == null ? null : decodeAddresses(headerNode);
    }

    /**
     * Decode header node into array of addresses.
     *
     * @param node Source node.
     *
     * @return Array of addresses, or null if a child node is empty.
     */
    protected Address[] decodeAddresses(TxNode node)
    {
        if (node.getChildrenSize() > 0)
        {
            Address[] addresses = new Address[node.getChildrenSize()];
            for (int i = 0; i < node.getChildrenSize(); i++)
            {
                TxNode c = node.getChild(i);
                // A single child with no children of its own voids the whole result, even if
                // earlier addresses were already decoded.
                if (c.getChildrenSize() <= 0)
                {
                    return null;
                }
                Address address = new Address((byte) 11);
                TxNode constraint = c.getChild(0);

                // A first grandchild tagged 28 or 140 is read by deserializeStop, with the child's
                // second string as label when present; any other tag goes through deserializePoi.
                // Each address is created with byte 11 and kind 3.
                if (((int) constraint.getLong(0)) == 28 ||
                			((int) constraint.getLong(0)) == 140)
                {
                    PostalAddress postal = SerializerFactory
                			.getInstance().getAddressSerializer().deserializeStop(
                        constraint.toBytes());
                    		
                    if (c.getStringsSize() > 1)
                    {
                        postal.setLabel(c.getString(1));
                    }
                    
                    address.setPostal(postal);
                } else
                {
                    address.setPoi(SerializerFactory.getInstance().getStopSerializer().deserializePoi(
                        constraint.toBytes()));
                }
                address.setKind(3);
                addresses[i] = address;
            }

            return addresses;
        }

        return null;
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getHeaderData()
    {
        // The bytes of a fresh, empty TxNode, independent of any parsed header.
        TxNode node = new TxNode();
        return node.toBytes();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getMandatoryData()
    {
        // The mandatory fields are serialized, wrapped in a TxNode read from offset 0 and encoded
        // again, so the result is in TxNode byte form.
        MandatoryFields mf = MiscDao.getInstance().getMandatoryDao().getMandatoryFields();
        return  new TxNode(
               SerializerFactory.getInstance().getMandatorySerializer().serialize(mf), 0).toBytes();
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public long getRequestTimestamp()
    {
        // No request timestamp is supplied; the timestamp parsed from a response is not used here.
        return 0L;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersion()
    {
        // Falls back to "6" when the constructor got null or an empty string.
        return version != null && version.length() > 0 ? version : "6";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getAddressData()
    {
        // Without an address given through setAddress, null is returned and no address data is
        // produced.
        if (address == null)
        {
            return null;
        }
        // The same tag-28 address node that the answers carry and deserializeStop reads.
        return SerializerFactory.getInstance().getAddressSerializer().serializeStop(address);
    }

    @Override
    public int getResultCode()
    {
        // Whatever setResultCode stored, or 0 if it was never called.
        return this.resultCode;
    }

}
