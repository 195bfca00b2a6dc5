/*
 * Singleton that hands out empty TrafficReport and TrafficEvent objects, whose constructors are
 * protected.
 */
package com.fenvovel.datatypes.traffic;

public class TrafficFactory {

    protected TrafficFactory() {
    }
    
    /**
     * Created when the class is initialized; getInstance returns whatever this field holds.
     */
    protected static TrafficFactory instance = new TrafficFactory();

    public static TrafficFactory getInstance() {
        return instance;
    }
    
    public TrafficReport createReport( ) {
    	return new TrafficReport();
    }
    
    /**
     * Each call returns a new event with default fields and active set to true.
     */
    public TrafficEvent createEvent( ) {
    	return new TrafficEvent();
    }
    
}
