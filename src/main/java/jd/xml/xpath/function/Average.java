/*
 * Computes the mean of a node set: it evaluates its single argument as a node set, then divides
 * the sum from getNodeSum by the number of nodes in that set.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNodeSet;

public class Average
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "average";

    // =========================================================================

    public Average ()
    {
        // Takes exactly one argument, and setArguments rejects any other count.
        super( NAME, 1 );
    }

    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext context )
    {
        // toNodeSet receives the constant 3 here, the same value Sum passes, so both compute over
        // the same kind of node set.
        XNodeSet stepNodes =
            arguments_[0].toNodeSet( context, 3 );
        
        return stepNodes.getNodeSum() / stepNodes.size();
    }

    // =========================================================================

}
