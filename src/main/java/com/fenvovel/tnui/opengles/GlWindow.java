package com.fenvovel.tnui.opengles;

/**
 * GL窗口接口
 */
public interface GlWindow extends GlSurface {

}
