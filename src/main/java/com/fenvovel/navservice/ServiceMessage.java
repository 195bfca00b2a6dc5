/*
 * Package-private holder that pairs a ServiceRequest with a timestamp, a what code and an urgent
 * flag, all as public mutable fields.
 */
package com.fenvovel.navservice;

class ServiceMessage
{
    public long timestamp;
    public int what;
    public ServiceRequest params;
    public boolean urgent;
}
