/*
 * Rounds the number value of its single argument up to the nearest integer with Math.ceil.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Ceiling
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "ceiling";

    // =========================================================================

    public Ceiling()
    {
        super( NAME, 1 );
    }
    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        // Rounding goes toward positive infinity, so -1.5 gives -1.0 and 1.2 gives 2.0. Math.ceil
        // of -0.5 gives -0.0.
        return Math.ceil( arguments_[0].toNumberValue( ctx ) );
    }

    // =========================================================================

}
