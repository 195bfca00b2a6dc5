package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.mvc.SizedScreen;

/**
 * RouteEndpointLabels.
 */
public class RouteEndpointLabels extends RoutePlanningPage {
    /**
     * The constructor
     * @param sizedScreen
     */
    public RouteEndpointLabels(SizedScreen sizedScreen){
        super(sizedScreen);
    }
    
    /**
     * Builds the display text for an address.
     *
     * @param address the address to describe, may be null.
     */
    protected String dismissView(Address address)
    {
        // The result is the POI name, then ", " and the formatted postal address. Either part may
        // be absent, and a null address gives "".
        StringBuffer o = new StringBuffer();
        if(address != null)
        {
            if(address.getPoi()!= null&&(address.getPoi().getLocation() != null)){
                String name = address.getPoi().getLocation().getBrand();
                if(name != null && name.length() > 0)
                {
                    o.append(name);
                }
            }
            
            PostalAddress pa = address.getPostal();
            
            if(pa != null)
            {
                String addr = formatAddress(pa);
                // formatAddress must return non-null, since its length is read directly.
                if(addr.length() > 0)
                {
                    // The separator is added only when a name precedes the address.
                    if(o.length() > 0){
                        o.append(", ");
                    }
                    o.append(addr);
                }
            }
        }
        
        return o.toString();
    }
    
    /**
     * Get the text for destination field.
     * @return String
     */
    @Override
    protected String getDestinationText()
    {
        Object o = model.getObject(KEY_END);
        
        // Any non-Address value, including null, shows as empty text.
        return(o instanceof Address
                ?dismissView((Address)o):"");
    }
    
    /**
     * Get the text for origin field.
     * @return String
     */
    @Override
    protected String getOriginText()
    {
        Object o = model.getObject(KEY_START);
        
        return(o instanceof Address
                ?dismissView((Address)o):"");
    }
}
