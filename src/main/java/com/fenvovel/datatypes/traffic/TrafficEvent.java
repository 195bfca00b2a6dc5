/*
 * Mutable record of one traffic event: its text, two audio buffers, road edge, integer coordinates
 * and byte-coded severity, category and direction. The constructor is protected, so code outside
 * this package and its subclasses gets instances through TrafficFactory.createEvent and then fills
 * them with the setters.
 */
package com.fenvovel.datatypes.traffic;

import com.fenvovel.datatypes.audio.AudioBuffer;

public class TrafficEvent {

    protected String description;

    protected String name;

    protected AudioBuffer audio;

    protected AudioBuffer voice;

    protected long id;

    protected byte severity;

    protected byte category;

    protected int edgeId;

    /**
     * Coordinates are kept as plain ints; this class applies no scaling or range check to them.
     */
    protected int longitude;

    protected int latitude;

    protected byte direction;

    protected int lanes;

    /**
     * Every new event starts active; within this class only setActive changes it.
     */
    protected boolean active = true;

    protected TrafficEvent() {
    }

    public String getName() {
        return name;
    }

    public void setSeverity(byte severity) {
        this.severity = severity;
    }

    public void setLanes(int lanes) {
        this.lanes = lanes;
    }

    /** The server's delay count, stored by setLanes. */
    public int getCount() {
        return lanes;
    }
    
    public void setId(long id) {
        this.id = id;
    }
        
    public void setAudio(AudioBuffer audio) {
        this.audio = audio;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }
    
    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the long id as decimal text, so an id set to 42 comes back as "42".
     */
    public String getId() {
        return String.valueOf(id);
    }
    
    int flagCount = 0;
    
    boolean flagged = false;
    
    int limit = 30;

    public void setCategory(byte category) {
        this.category = category;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    /**
     * The byte is sign-extended when it is widened to int, so a severity set as (byte) 200 is
     * returned as -56.
     */
    public int getSeverity() {
        return severity;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public AudioBuffer getAudio() {
        return audio;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Unlike severity and category, the direction is returned as the raw byte.
     */
    public byte getDirection() {
        return direction;
    }

    public AudioBuffer getVoice() {
        return voice;
    }

    public void setVoice(AudioBuffer voice) {
        this.voice = voice;
    }

    /**
     * Sign-extended like getSeverity, so category values above 127 come back negative.
     */
    public int getCategory() {
        return category;
    }

}
