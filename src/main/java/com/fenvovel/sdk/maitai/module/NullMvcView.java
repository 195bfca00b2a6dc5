/*
 * A SizedScreen that resolves every custom dimension to null, used as the base screen both Maitai
 * views wrap.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

public class NullMvcView extends SizedScreen
{
   @Override
   protected Object resolveCustomValue(DimensionSpec singleDimensionSpec)
   {
      return null;
   }
}
