/*
 * A zero-argument function that always evaluates to true. BooleanFunction wraps the value.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class True
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "true";

    // =========================================================================

    public True()
    {
        // Takes no arguments, so arguments_ stays null after setArguments.
        super( NAME, 0 );
    }
    // =========================================================================

    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        return true;
    }

    // =========================================================================

}
