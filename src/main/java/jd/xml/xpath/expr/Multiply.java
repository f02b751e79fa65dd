/*
 * Multiplies the numbers of both operands. toXObject wraps the product in an XNumber whatever type
 * the caller requires.
 */
package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

/**
 * Product of the operands' numbers.
 */
public class Multiply
    extends Operator
{

    // =========================================================================

    public Multiply( Expression lhs, Expression rhs )
    {
        super( lhs, rhs, "*" );
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 2;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        return new XNumber( toNumberValue( context ) );
    }

    /*@Override*/ public double toNumberValue( XPathContext context )
    {
        // The left operand is evaluated first. Overflow gives Infinity instead of throwing, and
        // Infinity * 0 gives NaN.
        return lhs_.toNumberValue( context ) * rhs_.toNumberValue( context );
    }

    // =========================================================================

}
