/*
 * Tests whether the string value of the first argument contains the string value of the second.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Contains
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "contains";

    // =========================================================================

    public Contains()
    {
        super( NAME, 2 );
    }
    // =========================================================================

    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        // An empty second string is found at index 0, so contains with an empty search string is
        // always true.
        return arguments_[0].toStringValue( ctx ).indexOf(
            arguments_[1].toStringValue( ctx ) ) != -1;
    }

    // =========================================================================

}
