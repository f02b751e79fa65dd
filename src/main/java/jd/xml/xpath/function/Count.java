/*
 * Returns the number of nodes in the node set produced by its single argument.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Count
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "count";

    // =========================================================================

    public Count()
    {
        super( NAME, 1 );
    }
    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        // toNodeSet receives the constant 2. The int size is widened to the double result.
        return arguments_[0].toNodeSet( ctx, 2 ).size();
    }

    // =========================================================================

}
