/*
 * Tests whether the string value of the first argument begins with the string value of the second.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class StartsWith
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "starts-with";

    // =========================================================================

    public StartsWith()
    {
        super( NAME, 2 );
    }
    // =========================================================================

    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        // An empty second string always gives true, since every string starts with "".
        return arguments_[0].toStringValue( ctx ).startsWith(
            arguments_[1].toStringValue( ctx ) );
    }

    // =========================================================================

}
