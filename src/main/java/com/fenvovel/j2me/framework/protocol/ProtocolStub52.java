package com.fenvovel.j2me.framework.protocol;

/**
 * Has no fields or methods, and only this package can see it.
 */
class ProtocolStub52
    {

    /**
	 *  empty protocol stub class
	 * 
	 * 
	 */

    
    }
