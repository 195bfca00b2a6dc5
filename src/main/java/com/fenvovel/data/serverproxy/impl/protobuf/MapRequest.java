/*
 * Requests map tiles from the server over protobuf and holds the last result, split into point and
 * area tiles. queryMap boxes its arguments into a ProxyCall's params vector and passes it to the
 * inherited createEntries and sendRequest. buildRequest reads those params back in the same order
 * and builds one TileResponse per tile id inside a MapTileList buffer typed "Map". parseResponse
 * decodes a "Map" buffer and fills four parallel vectors that the getters return. requestTraffic
 * computes a single tile id and calls queryMap with it.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.MapResult;
import com.fenvovel.data.serverproxy.impl.TrafficProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.MapTileList;
import com.fenvovel.j2me.framework.protocol.MapTileListBuilder;
import com.fenvovel.j2me.framework.protocol.TileResponse;
import com.fenvovel.j2me.framework.protocol.TileResponse2;
import com.fenvovel.j2me.framework.protocol.TileResponseBuilder;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.adjuggler.GlobalTileUtil;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class MapRequest extends ProtobufRequest implements MapResult, TrafficProxy {

    /**
     * Parallel to pointValues, so index i of each holds the id and data of the same point tile. It
     * is null until a response with status 0 and at least one tile arrives.
     */
    Vector pointIds =null;
    /**
     * Parallel to areaValues in the same way as the point pair.
     */
    Vector areaIds =null;
    Vector pointValues = null;
    Vector areaValues = null;
	/**
	 * Set from lfid on each queryMap call before the request is sent, so it follows the last
	 * request rather than the last response.
	 */
	int zoom;
	/** The request name: "Map", or "TrafficTile" for requestTraffic. */
	String name = "Map";

    public MapRequest(RequestConfig requestConfig, NetworkClient networkClient, ProxyListener listener) {
		super(requestConfig, networkClient, listener);
	}
    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#getPointIds()
     */
    @Override
    public Vector getPointIds() {
        return pointIds;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#queryMap(java.util.Vector, int, int, int)
     */
    @Override
    public int queryMap(Vector tileIds, int hfid, int lfid, int pointThemeTypeId){

    	try {
    		zoom = lfid;
        	// The call name is the current name field, which buildRequest compares against. After
        	// requestTraffic has run, this is "TrafficTile" for every later call too.
        	ProxyCall call = new ProxyCall(name, this);
        	Vector params = new Vector();
        	params.addElement(tileIds);            // tileIds[]
        	params.addElement(ValueCache.boxInt(hfid));    //hfid
        	params.addElement(ValueCache.boxInt(lfid));    //lfid
        	params.addElement(ValueCache.boxInt(pointThemeTypeId));    //pointThemeTypeId
        	call.params = params;
        	Vector buffer = createEntries(call);
            
        	sendRequest(buffer, name, 2, 10000);
		} catch (Exception e) {
			// Any failure while building or sending is logged and reported through the listener
			// with code 12 instead of being thrown.
			Logger.log(getClass().getName(), e);
			if (listener != null) {
				listener.onNetworkError(this, (byte)12);
			}
		}
		
		// Always returns 0. The outcome arrives through the listener and parseResponse.
		return 0;
	}
    
    /**
     * Asks for the traffic (area, 1261) tile that holds the position, at the minimap's zoom 7 and
     * tile size 64.
     */
    @Override
    public void requestTraffic(int latitude, int longitude) {
        // The field keeps this value after the call, so later queryMap calls on this object also
        // use the "TrafficTile" name.
        name = "TrafficTile";
        Vector tileIds = new Vector();
        // Longitude becomes global X and latitude becomes global Y. Each is turned into a tile
        // index at level 7, and the pair is packed with level 7 into one long. It is boxed as Long
        // because buildRequest casts each tile id to Long.
        tileIds.addElement(Long.valueOf(GlobalTileUtil.packTile(
                GlobalTileUtil.globalToTile(GlobalTileUtil.toGlobalScale(longitude), 7),
                GlobalTileUtil.globalToTile(GlobalTileUtil.latitudeToGlobalY(latitude), 7), 7)));
        queryMap(tileIds, 1261, 7, 64);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest#buildRequest(java.util.Vector, com.fenvovel.data.serverproxy.ProxyCall)
     */
    @Override
    protected void buildRequest(Vector buffers, ProxyCall body) throws UnsupportedEncodingException {
    	// Only a call whose name equals the current name field is encoded; other calls add no
    	// buffer.
    	if (name.equals(body.name)) {
			MapTileListBuilder ptl = MapTileList.newBuilder();

    		Vector params = body.params;
    		Vector tileIds = (Vector)params.elementAt(0);            // tileIds[]
        	int hfid = (Integer)params.elementAt(1) ;    //hfid
        	int lfid = (Integer)params.elementAt(2);    //lfid
        	int pointThemeTypeId = (Integer)params.elementAt(3);    //pointThemeTypeId

    		Vector messages = new Vector();
    		int numberOfTiles = tileIds.size();
			// Each tile id gets its own TileResponse carrying the same hfid, lfid and theme id. An
			// empty tileIds vector yields a list with no tiles.
			for(int i=0; i<numberOfTiles; i++) {

				TileResponseBuilder tileBuilder = TileResponse.newBuilder();
	
				tileBuilder.setTileId(((Long)tileIds.elementAt(i)).longValue());
				tileBuilder.setHfid(hfid);
				tileBuilder.setLfid(lfid);
				tileBuilder.setPointThemeTypeId(pointThemeTypeId);
				TileResponse tile = tileBuilder.build();
				messages.addElement(tile);
	    	
			}
			
			ptl.setTiles(messages);
			
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(ptl.build()));
            // The type stays "Map" whichever name the call used, and parseResponse matches on this
            // type.
            buffer.setType("Map");
            buffers.addElement(buffer);
    	}
	}

	/* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest#parseResponse(com.fenvovel.j2me.datatypes.TypedBuffer)
     */
    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
    	if ("Map".equals(buffer.getType())) {
			TileResponse2 mt = TileResponse2.parseFrom(buffer.getData());
			
			status = mt.getStatus();
			errorMessage = mt.getMessage();
			// A non-zero status leaves the result vectors as they were from any earlier response.
			if (status == 0) {
				Vector maps = mt.getTiles();
				// An empty tile list also keeps earlier results. Otherwise all four vectors are
				// replaced, not appended to.
				if(!maps.isEmpty()){
					pointIds = new Vector();
					areaIds = new Vector();
					pointValues = new Vector();
					areaValues = new Vector();
					int size = maps.size();
					for(int i=0; i<size; i++){
						TileResponse tile = (TileResponse)maps.elementAt(i);
						// Type 1260 tiles go to the point vectors and type 1261 tiles to the area
						// vectors; tiles of any other type are dropped. For example, tiles typed
						// 1260, 1261 and 999 give one point entry and one area entry.
						if(tile.getTypeId() == 1260){
							pointIds.addElement(tile.getTileID());
							pointValues.addElement(tile.getData());
						}else if(tile.getTypeId() == 1261){
							areaIds.addElement(tile.getTileID());
							areaValues.addElement(tile.getData());
						}
					}					
				}				
			}
		}

		// Returns 0 even when status is non-zero; the decoded status is kept only in the status
		// field.
		return 0;
	}
	/* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#getAreaIds()
     */
	@Override
	public Vector getAreaIds()
	{
		return areaIds;
	}
	/* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#getPointValues()
     */
	@Override
	public Vector getPointValues()
	{
		return pointValues;
	}
	/* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#getAreaValues()
     */
	@Override
	public Vector getAreaValues()
	{
		return areaValues;
	}
	 /* (non-Javadoc)
     * @see com.fenvovel.data.serverproxy.impl.MapResult#getZoom()
     */
	@Override
	public int getZoom() {
		return zoom;
	}
    
}
