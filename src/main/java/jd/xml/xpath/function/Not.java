/*
 * Returns the negation of the boolean value of its single argument.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Not
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "not";

    // =========================================================================

    public Not()
    {
        super( NAME, 1 );
    }

    // =========================================================================

    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        // Conversion to a boolean is left to the argument expression's own toBooleanValue.
        return ! arguments_[0].toBooleanValue( ctx );
    }

    // =========================================================================

}
