package jd.xml.util;

import java.net.URI;

/**
 * Resolves relative URIs.
 */
public class UriUtil
{

    // =========================================================================

    /**
        The uri resolved against base; a null or empty base gives the uri as it is.
    */
    public static String getUri( String uri, String base )
    {
        // Without a base there is nothing to resolve against.
        if ( base == null || base.length() == 0 )
        {
            return uri;
        }
        // For example, base "file:/a/b.xml" with uri "c.xml" gives "file:/a/c.xml".
        return URI.create( base ).resolve( uri ).toString();
    }

    // =========================================================================

}
