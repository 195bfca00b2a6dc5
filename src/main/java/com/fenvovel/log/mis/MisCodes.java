/*
 * Fixed code list, each also a case in MisLogFactory.createLogByCode; its int[] form suits
 * MisLogFilter.addAll.
 */
package com.fenvovel.log.mis;

public interface MisCodes {

    public static final int[] REPORTED_CODES = {
        720, 
        721, 
        722, 
        730, 
        731, 
        740, 
        741, 
        743, 
        751,
        700,
        701,
        702,
        703,
        704,
        705,
        706,
        707,
        708,
        736
    };
    
}
