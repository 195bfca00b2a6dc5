package com.fenvovel.j2me.framework.protocol;

/**
 * Declares nothing. Only classes in this package can refer to it.
 */
class ProtocolStub32
    {

    /**
     * empty protocol stub
     * 
     */
    
    }
