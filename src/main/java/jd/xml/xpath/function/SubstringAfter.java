/*
 * Returns the part of the first string that follows the first occurrence of the second string, or
 * the empty string if the second string does not occur.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class SubstringAfter
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "substring-after";

    // =========================================================================

    public SubstringAfter()
    {
        super( NAME, 2 );
    }
    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        String value = arguments_[0].toStringValue( context );
        String find = arguments_[1].toStringValue( context );
        int i = value.indexOf( find );
        if ( i == -1 ) return "";
        // For "key=value" and "=", the match is at index 3 and the result is "value". An empty
        // search string matches at index 0, so the whole first string is returned.
        return value.substring( i + find.length() );
    }
    
    // =========================================================================

}
