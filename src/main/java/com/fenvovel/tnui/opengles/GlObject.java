package com.fenvovel.tnui.opengles;

/**
 * 最顶层接口
 * GLES对象
 */
public interface GlObject {
}
