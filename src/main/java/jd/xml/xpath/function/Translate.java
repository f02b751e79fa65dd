/*
 * Maps the characters of the first string through the second and third strings. A character found
 * at index j of the second string is replaced by the character at index j of the third, or dropped
 * when the third string has no index j. All other characters are copied unchanged.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Translate
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "translate";

    // =========================================================================

    public Translate()
    {
        super( NAME, 3 );
    }
    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        String value = arguments_[0].toStringValue( context );
        String find = arguments_[1].toStringValue( context );
        String replace = arguments_[2].toStringValue( context );
        int replaceLength = replace.length();
        int n = value.length();
        StringBuffer s = new StringBuffer( n );
        for ( int i = 0; i < n; ++ i )
        {
            char c = value.charAt( i );
            // indexOf returns the first match, so when a character repeats in the find string only
            // its first position counts. For example, "bar" with "abc" and "ABC" gives "BAr", and
            // "--aaa--" with "abc-" and "ABC" gives "AAA".
            int j = find.indexOf( c );
            if ( j == -1 ) s.append( c );
            // characters without a replacement are removed
            else if ( j < replaceLength ) s.append( replace.charAt( j ) );
        }
        return s.toString();
    }

    // =========================================================================

}
