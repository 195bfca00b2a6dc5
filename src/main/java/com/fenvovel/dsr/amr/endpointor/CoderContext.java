/*
 * Bundles one CoderState, FilterState and FrameParams, each created with the context.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class CoderContext {


     CoderState coder = new CoderState();
    FilterState filter = new FilterState();
   FrameParams params = new FrameParams();
}
