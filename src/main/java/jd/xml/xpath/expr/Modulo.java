/*
 * Computes the remainder of the left operand's number by the right's. toXObject wraps it in an
 * XNumber whatever type the caller requires.
 */
package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

/**
 * Remainder of a truncating division: the sign follows the dividend, as Java's % on doubles.
 */
public class Modulo
    extends Operator
{

    // =========================================================================

    public Modulo( Expression lhs, Expression rhs )
    {
        super( lhs, rhs, "mod" );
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
        // Worked values: 5 mod 2 is 1, -5 mod 2 is -1, 5 mod -2 is 1, and 5 mod 0 is NaN rather
        // than an exception.
        return lhs_.toNumberValue( context ) % rhs_.toNumberValue( context );
    }

    // =========================================================================

}
