package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private, so only classes in this package can refer to it.
 */
class ProtocolStub12
    {

    
    /**
	 *  empty protocol stub
	 *
	 */

    
    }
