/*
 * Turns either a named action or a literal URL into a RequestConfig for the connection factory.
 * getConfig first asks getAction for a URL template under that name, and otherwise accepts the
 * argument itself only if it contains a protocol word. buildConfig then replaces a "{name}"
 * placeholder with a host from domainMap, splits out protocol, host, port and path, and calls
 * createConfig. The maps are filled by loadMaps, which ServerLocatorStore.save calls, or by the
 * put methods, where a null value removes the entry.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.Enumeration;
import java.util.Hashtable;

import com.fenvovel.logger.Logger;

public class ServiceLocator extends com.fenvovel.comm.ConnectionFactory
{
    /**
     * Domain name to host text substituted for "{name}"; the host may carry ":port", since
     * buildConfig parses the substituted string.
     */
    Hashtable domainMap = new Hashtable();
    /**
     * Action name to URL template, consulted first by getAction.
     */
    Hashtable actionMap = new Hashtable();
    /**
     * Action name to fallback URL, consulted only when actionMap and the alias step find nothing.
     */
    Hashtable defaultMap = new Hashtable();
    /**
     * Optional action-name-to-domain-name table; while null the alias step is skipped.
     */
    Hashtable aliasMap = null;
    
    @Override
    public com.fenvovel.comm.RequestConfig getConfig(String uri) 
    {
        com.fenvovel.comm.RequestConfig config = null;
        
        if (uri == null)
            return null;
        
        String action = getAction(uri);
        
        if (action != null)
        {   
            config = buildConfig(action);
        }
        else
        {
            // Not a known action: only accept URIs that name a supported protocol
            if (!((uri.indexOf("http") != -1 || uri.indexOf("datagram") != -1 || uri.indexOf("https") != -1 || uri.indexOf("socket") != -1)))
            {
                return null;
            }
            
            config = buildConfig(uri);
        }

        return config;        
    }

    public void loadMaps(com.fenvovel.data.datatypes.primitive.StringMap domains, com.fenvovel.data.datatypes.primitive.StringMap actions)
    {
        String tag = getClass().getName();
        Logger.log(0, tag, "\n********** ServiceLocator.loadServiceLocatorInfo ***\n");
        
        if (domains != null)
        {
            Logger.log(0, tag, "------ domainMap ---------");
            // process domainMap
            String key, value;
            for (Enumeration e = domains.keys(); e.hasMoreElements(); ) 
            {
                key = (String)e.nextElement();
                value = domains.get(key);
                Logger.log(0, tag, key+" = "+value);
                putDomain(key, value);
            }
            Logger.log(0, tag, "------ end domainMap ---------");
        }

        // process actionMap
        if (actions != null)
        {
            Logger.log(0, tag, "------ actionMap ---------");
            String key, value;
            // populate actionMap
            for (Enumeration e = actions.keys(); e.hasMoreElements(); ) 
            {
                key = (String)e.nextElement();
                value = actions.get(key);
                Logger.log(0, tag, key+" = "+value);
                putAction(key, value);
            }
            Logger.log(0, tag, "------ end actionMap ---------");
        }
        Logger.log(0, tag, "\n***********************************\n");
    }
    
    public void putDomain(String domain, String host)
    {
        if (domain != null)
        {
            if (host == null)
                domainMap.remove(domain);
            else
                domainMap.put(domain, host);
        }
    }
    
    public void setAliasMap(Hashtable map)
    {
        aliasMap = map;
    }
    
    public String getDomain(String domain)
    {
        return (String)domainMap.get(domain);
    }
    
    public void clear()
    {
        domainMap.clear();
        actionMap.clear();
        defaultMap.clear();
        // The table handed to setAliasMap is held by reference, so this empties the caller's table
        // as well.
        if (aliasMap != null)
            aliasMap.clear();
    }
    
    public void putDefault(String action, String uri)
    {
        if (action != null)
        {
            if (uri == null)
                defaultMap.remove(action);
            else
                defaultMap.put(action, uri);
        }
    }
    
    public String getAction(String action)
    {
        // Lookup order: actionMap by name; then aliasMap gives a domain name whose domainMap entry
        // is used; then defaultMap by the original name.
        String value = (String)actionMap.get(action);
        
        if (value == null)
        {
            if (aliasMap != null)
            {
                String actualAction = (String)aliasMap.get(action);
                if ((domainMap != null) && (actualAction != null))
                {
                    value = (String)domainMap.get(actualAction);
                }
            }
            
            if ((value == null) && (defaultMap != null))
            {
                value = (String)defaultMap.get(action);
            }
        }
        
        return value;
    }   
    
    public void putAction(String action, String uri)
    {
        if (action != null)
        {
            if (uri == null)
                actionMap.remove(action);
            else
                actionMap.put(action, uri);
        }
    }

    protected com.fenvovel.comm.RequestConfig buildConfig(String url)
    {
        if (url == null)
            return null;

        com.fenvovel.comm.RequestConfig config = null;
        
        try
        {
            String fullUrl = url;
            
            // Only the first "{" and the first "}" are used; if "}" comes first, substring throws
            // and the catch below returns null.
            int begin = url.indexOf("{");
            int end = url.indexOf("}");
            
            // Replace a "{domain}" placeholder with the host from the domain map
            if ((begin != -1) && (end != -1))
            {
                String domain = url.substring(begin + 1, end).trim();
                String host = (String)domainMap.get(domain);
                fullUrl = url.substring(0, begin) + host + url.substring(end + 1);
            }
            
            // Extract portion of URL which is the protocol

            int colon = fullUrl.indexOf("://");
            // Without "://" colon is -1, substring throws, and the catch yields null.
            String protocol = fullUrl.substring(0, colon).trim();
            
            int portIndex = fullUrl.indexOf("/", colon + 3);
            
            // Extract host and port portion of URL
            String hostname;
            if (portIndex != -1)
                hostname = fullUrl.substring(colon + 3, portIndex);
            else 
                hostname = fullUrl.substring(colon + 3);
            
            String port = null;
            colon = hostname.indexOf(":");

            // The port is everything after the first colon of the host part; for "h:80:x" it
            // becomes "80".
            if (colon != -1)
            {
                port = hostname.substring(colon + 1).trim();
                hostname = hostname.substring(0, colon).trim();
                // Drop anything after a second colon
                int secondColon = port.indexOf(":");

                if (secondColon != -1)
                {
                	port = port.substring(0, secondColon).trim();
                }
            }
           
            String path = "";
            if (portIndex != -1)
            {
	            path = fullUrl.substring(portIndex + 1);

		        String deploy = "";
            	
		        colon = path.indexOf("/");

                if (colon != -1)
                {
                    deploy = path.substring(0, colon);
                    path = path.substring(colon + 1);
                }
		
		        // Either branch yields the text after the host with one leading "/", e.g. "items"
		        // becomes "/items".
		        if ((deploy != null) && (deploy.length() > 0))
		            path = "/" + deploy + "/" + path;
		        else
					path = "/" + path;
            }
            if (protocol.equalsIgnoreCase("UDP") || protocol.equalsIgnoreCase("datagram"))
            {
                // Datagram configs take no path, and Integer.parseInt(null) throws
                // NumberFormatException, so a datagram URL without a port ends in the catch and
                // yields null.
                config = createConfig("datagram", hostname, Integer.parseInt(port));
            }
            else
            {
                if (protocol.equalsIgnoreCase("HTTPS"))
                {
                    protocol = "https";
                }
                else if (protocol.equalsIgnoreCase("SOCKET"))
                {
                    protocol = "socket";
                }
                else
                {
                    // Any protocol other than HTTPS or SOCKET, including unknown ones, is treated
                    // as plain http.
                    protocol = "http";
                }
                
                // Passed to createConfig as 0 when the URL names no port.
                int p = 0;
            
                if ((port != null) && (port.length() > 0))
                {
                    p = Integer.parseInt(port);
                }
            
                config = createConfig(protocol, hostname, p, path);
            }
        }
        catch (Exception ex)
        {
            // Any parse failure is printed and turned into a null config, which getConfig returns
            // unchanged.
            ex.printStackTrace();
            config = null;
        }

        return config;
    }
}
