package com.fenvovel.j2me.framework.protocol;

/**
 * Has no members. Package-private, so it is visible only inside this package.
 */
class ProtocolStub42
    {

    
    /**
     * empty protocol stub class.
     * 
     *
     */
    
    }
