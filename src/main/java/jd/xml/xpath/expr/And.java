package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XBoolean;
import jd.xml.xpath.object.XObject;

/**
 * Logical and of the operands' booleans.
 */
public class And
    extends Operator
{

    // =========================================================================

    public And( Expression lhs, Expression rhs )
    {
        // The left operand is evaluated first.
        super( lhs, rhs, "and" );
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 1;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // Always a boolean, whatever requiredType asks for; any other conversion is left to the
        // caller.
        return XBoolean.getBoolean( toBooleanValue( context ) );
    }

    /*@Override*/ public boolean toBooleanValue( XPathContext context )
    {
        // the right operand is evaluated only when the left one does not decide
        return lhs_.toBooleanValue( context ) && rhs_.toBooleanValue( context );
    }

    // =========================================================================

}
