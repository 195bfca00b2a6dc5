package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private and has no members, so it adds no fields or behaviour.
 */
class ProtocolStub22
    {

    /**
     * empty protocol stub class.
     * 
     *
     */
    
    }
