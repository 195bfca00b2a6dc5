/*
 * A Container subclass adding only a constructor that takes the id.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Container;

/**
 * 将Container继续扩大
 *
 */
public class PanelWidget extends Container {
    
	/**
	 * Constructor
	 */
	public PanelWidget(int staticId) {
		super(staticId);
	}
}
