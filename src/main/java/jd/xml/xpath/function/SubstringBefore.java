/*
 * Returns the part of the first string that precedes the first occurrence of the second string, or
 * the empty string if the second string does not occur.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class SubstringBefore
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "substring-before";

    // =========================================================================

    public SubstringBefore()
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
        // For "key=value" and "=", the match is at index 3 and the result is "key". An empty
        // search string matches at index 0, which gives the empty string.
        return value.substring( 0, i );
    }

    // =========================================================================

}
