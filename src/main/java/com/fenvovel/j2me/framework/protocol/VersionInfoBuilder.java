/*
 * Mutable collector for VersionInfo's nine values. Each setter stores its value, raises the
 * matching flag and returns this, so calls can be chained. build() passes the builder to the
 * VersionInfo constructor, which reads these package-private fields directly. Calling a setter
 * again replaces the value, and a raised flag stays raised, even when the new value is null.
 */
package com.fenvovel.j2me.framework.protocol;

public class VersionInfoBuilder {
    String name;
    boolean forceUpgrade;
    String dataVersion;
    String dataBuildNumber;
    String region;
    String state;
    String url;
    String message;
    String size;
    /**
     * All flags start false, so a fresh builder builds a VersionInfo with no fields written,
     * counted or printed.
     */
    boolean hasName = false;
    boolean hasForceUpgrade = false;
    boolean hasDataVersion = false;
    boolean hasDataBuildNumber = false;
    boolean hasRegion = false;
    boolean hasState = false;
    boolean hasUrl = false;
    boolean hasMessage = false;
    boolean hasSize = false;

    VersionInfoBuilder() {
    }

    /**
     * The builder can be reused: each build() call takes a snapshot of the current values in a
     * separate VersionInfo.
     */
    public VersionInfo build() {
        return new VersionInfo(this);
    }

    public VersionInfoBuilder setName(String value) {
        this.name = value;
        this.hasName = true;
        return this;
    }

    public VersionInfoBuilder setForceUpgrade(boolean value) {
        this.forceUpgrade = value;
        this.hasForceUpgrade = true;
        return this;
    }

    public VersionInfoBuilder setDataVersion(String value) {
        this.dataVersion = value;
        this.hasDataVersion = true;
        return this;
    }

    public VersionInfoBuilder setDataBuildNumber(String value) {
        this.dataBuildNumber = value;
        this.hasDataBuildNumber = true;
        return this;
    }

    public VersionInfoBuilder setRegion(String value) {
        this.region = value;
        this.hasRegion = true;
        return this;
    }

    public VersionInfoBuilder setState(String value) {
        this.state = value;
        this.hasState = true;
        return this;
    }

    public VersionInfoBuilder setUrl(String value) {
        this.url = value;
        this.hasUrl = true;
        return this;
    }

    public VersionInfoBuilder setMessage(String value) {
        this.message = value;
        this.hasMessage = true;
        return this;
    }

    public VersionInfoBuilder setSize(String value) {
        this.size = value;
        this.hasSize = true;
        return this;
    }
}
