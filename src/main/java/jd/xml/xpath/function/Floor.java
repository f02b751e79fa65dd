/*
 * Rounds the number value of its single argument down to the nearest integer with Math.floor.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Floor
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "floor";

    // =========================================================================

    public Floor()
    {
        super( NAME, 1 );
    }
    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        // Rounding goes toward negative infinity, so -1.5 gives -2.0 and 1.8 gives 1.0.
        return Math.floor( arguments_[0].toNumberValue( ctx ) );
    }

    // =========================================================================

}
