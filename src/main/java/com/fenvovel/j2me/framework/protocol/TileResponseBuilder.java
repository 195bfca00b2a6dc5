package com.fenvovel.j2me.framework.protocol;

/**
 * Holds values and has-flags read directly by the TileResponse constructor, hence package-private
 * fields.
 */
public class TileResponseBuilder {

    int type;

    long tileID;

    int zoom;

    int pixel;

    net.jarlehansen.protobuf.javame.b binData;

    long expirationDate;

    boolean hasType;

    boolean hasTileID;

    boolean hasZoom;

    boolean hasPixel;

    boolean hasBinData;

    boolean hasExpirationDate;

    /**
     * Only flags are reset; numbers stay 0 and binData null until a setter runs.
     */
    TileResponseBuilder() {

        this.hasType = false;

        this.hasTileID = false;

        this.hasZoom = false;

        this.hasPixel = false;

        this.hasBinData = false;

        this.hasExpirationDate = false;

    }

    /**
     * @return the built message
     */
    public TileResponse build() {

        // Each call yields a new message; the binData object is shared with it, not copied.
        TileResponse msg = new TileResponse(this);
        return msg;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setType(int value) {
        this.type = value;
        this.hasType = true;
        return this;
    }

    public TileResponseBuilder setPointThemeTypeId(int value) {
        return setType(value);
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setTileID(long value) {
        // parseField calls this for field 2 with a long read.
        this.tileID = value;
        this.hasTileID = true;
        return this;
    }

    public TileResponseBuilder setTileId(long value) {
        return setTileID(value);
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setBinData(net.jarlehansen.protobuf.javame.b value) {
        // Null still marks binData as set.
        this.binData = value;
        this.hasBinData = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setZoom(int value) {
        this.zoom = value;
        this.hasZoom = true;
        return this;
    }

    public TileResponseBuilder setHfid(int value) {
        return setZoom(value);
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setExpirationDate(long value) {
        this.expirationDate = value;
        this.hasExpirationDate = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public TileResponseBuilder setPixel(int value) {
        this.pixel = value;
        this.hasPixel = true;
        return this;
    }

    public TileResponseBuilder setLfid(int value) {
        return setPixel(value);
    }

}
