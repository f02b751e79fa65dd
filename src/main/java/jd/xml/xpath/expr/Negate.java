/*
 * Wraps a single operand and returns minus its number. The value depends on the same context parts
 * as the operand, so getDependencies passes the operand's flags through unchanged.
 */
package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

/**
 * Unary minus: the negated number of the operand.
 */
public class Negate
    extends Expression
{

    // =========================================================================

    private Expression expr_;

    // =========================================================================

    public Negate( Expression expr )
    {
        expr_ = expr;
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
        // The sign flips on zero too, so negating 0 gives -0, while NaN stays NaN.
        return - expr_.toNumberValue( context );
    }

    /*@Override*/ public int getDependencies()
    {
        return expr_.getDependencies();
    }

    /*@Override*/ public String toString()
    {
        // Prints "-" directly before the operand's text, with no space; for example, a negated
        // variable x prints as -$x.
        return "-" + expr_;
    }

    // =========================================================================

}
