/*
 * Appends KeyValuePair entries in call order. build() passes the same Vector to DsmPropertyList,
 * so later additions also reach lists already built.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class DsmPropertyListBuilder {
  Vector dsmProperties = new Vector();
  private boolean hasDsmProperties = false;

  DsmPropertyListBuilder() {
  }

  public DsmPropertyList build() {
    return new DsmPropertyList(this);
  }

  public DsmPropertyListBuilder addDsmProperty(KeyValuePair value) {
    if (!this.hasDsmProperties) {
      this.hasDsmProperties = true;
    }

    this.dsmProperties.addElement(value);
    return this;
  }
}
