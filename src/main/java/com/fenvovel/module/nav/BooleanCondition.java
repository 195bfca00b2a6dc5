/*
 * A yes/no flag that CompassView reads to pick its drawing and its allowed mode switches.
 */
package com.fenvovel.module.nav;

public interface BooleanCondition {

	public boolean isActive();
}
