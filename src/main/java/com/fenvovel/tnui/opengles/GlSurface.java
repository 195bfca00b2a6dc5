package com.fenvovel.tnui.opengles;

/**
 * 两层接口
 */
public interface GlSurface extends GlObject {

}
