/*
 * Accumulates a version, a region code and an ordered list of disabled features for FeatureConfig.
 * Setters mark their field present, and the adder appends. build() gives FeatureConfig the same
 * Vector instance that this builder keeps adding to.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class FeatureConfigBuilder {
    String version;
    String regionCode;
    boolean hasVersion = false;
    boolean hasRegionCode = false;
    /**
     * Created once per builder and shared by reference with every FeatureConfig built from it.
     */
    Vector disabledFeatures = new Vector();
    /**
     * Only this builder sees this flag; FeatureConfig's constructor takes the Vector alone.
     */
    private boolean hasDisabledFeatures = false;

    FeatureConfigBuilder() {
    }

    public FeatureConfig build() {
        return new FeatureConfig(this);
    }

    public FeatureConfigBuilder setVersion(String version) {
        this.version = version;
        this.hasVersion = true;
        return this;
    }

    public FeatureConfigBuilder setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        this.hasRegionCode = true;
        return this;
    }

    /**
     * Appends in call order and keeps duplicates, so adding "x" twice yields two entries.
     */
    public FeatureConfigBuilder addDisabledFeatures(String disabledFeature) {
        if(!this.hasDisabledFeatures) {
            this.hasDisabledFeatures = true;
        }

        this.disabledFeatures.addElement(disabledFeature);
        return this;
    }
}
