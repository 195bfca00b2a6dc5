package com.fenvovel.mvc;

import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DimensionSpec;

public class ToolbarConfig {
	// the view ids for the first two behavior
	public int[] primaryIds;
	public int[] codes;
	// the title to be shown on each item
	public String[] labels;

	// the icon for each item
	public DimensionSpec[] icons;
	public DimensionSpec[] altIcons;

	/**
	 * Always overwritten by the constructor argument.
	 */
	public int selectedIndex = -1;

	public int pageCount = 2;

	/**
	 * Evaluated once per instance: needs the en_US or en_GB language and a nonzero FE_DSR
	 * setting.
	 */
	public boolean feDsrEnabled = (ResourceManager.getInstance().getLanguage().equals("en_US")
			|| ResourceManager.getInstance().getLanguage().equals("en_GB"))
			&& (UpsellManager.getInstance().getSettingAsInt("FE_DSR") != 0);

	public ToolbarConfig(int index) {
		super();
		this.selectedIndex = index;
	}
}
