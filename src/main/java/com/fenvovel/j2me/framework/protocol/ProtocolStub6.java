package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private with no members, so it adds no behaviour.
 */
class ProtocolStub6
    {

    
    /**
	*  empty protocol stub
	*
	*
	*/

    
    }
