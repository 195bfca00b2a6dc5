/*
 * Empty package-private class with no fields or methods.
 */
package com.fenvovel.data.dao.serverproxy;

class ProxyMarker
{
    
}
