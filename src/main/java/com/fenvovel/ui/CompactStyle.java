/*
 * Raises the base font size for ids 2, 50, 57, 58, 1004, 1005 and 1011 by one or two units over
 * DefaultStyle (for example 20 instead of 18 for id 2). Every other font id, and all colours, come
 * unchanged from DefaultStyle.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.graphics.Font;

public class CompactStyle extends DefaultStyle {

    public  Font getGraphic( int sg ) {
        Font f = null;
        switch ( sg ) {
        case 2:
        	f = getCachedGraphic( 2, 8,
                20 );
        	break;
        case 50:
        	f = getCachedGraphic( 2, 8,
                20 );
        	break;
        case 57:
        	f = getCachedGraphic( 2, 1,
                22 );
        	break;
        case 58:
        	f = getCachedGraphic( 2, 1,
                22 );
        	break;
        case 1004:
            f = getCachedGraphic( 2, 1,
                    18 );
            break;
        case 1005:
            f = getCachedGraphic( 2, 1,
                    25 );
            break;
        case 1011:
            f = getCachedGraphic( 2, 8,
                    23 );
            break;
        default:
            f = super.getGraphic( sg );
            break;
        }        
        return f;
    }
}
