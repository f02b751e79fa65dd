/*
 * Converts its single argument to a boolean by delegating to the argument's toBooleanValue.
 * BooleanFunction then wraps the result through XBoolean.getBoolean.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class ToBoolean
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "boolean";

    // =========================================================================

    public ToBoolean()
    {
        super( NAME, 1 );
    }
    // =========================================================================
    
    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        // The conversion rules belong to the argument expression, and this class adds no logic of
        // its own.
        return arguments_[0].toBooleanValue( ctx );
    }

    // =========================================================================

}
