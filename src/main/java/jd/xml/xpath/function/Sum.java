/*
 * Adds up the node set produced by its single argument, using XNodeSet.getNodeSum.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Sum
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "sum";

    // =========================================================================

    public Sum()
    {
        super( NAME, 1 );
    }

    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        // toNodeSet receives the constant 3, the same value Average passes before it divides the
        // same sum by the size.
        return arguments_[0].toNodeSet( ctx, 3 ).
            getNodeSum();
    }

    // =========================================================================

}
