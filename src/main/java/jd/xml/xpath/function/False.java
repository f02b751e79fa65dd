/*
 * A zero-argument function that always evaluates to false. BooleanFunction wraps the value.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class False
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "false";

    // =========================================================================

    public False()
    {
        // Takes no arguments, so arguments_ stays null after setArguments.
        super( NAME, 0 );
    }
    // =========================================================================

    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        return false;
    }

    // =========================================================================

}
