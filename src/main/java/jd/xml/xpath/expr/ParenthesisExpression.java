/*
 * Evaluates exactly as its inner expression does, forwarding the result type, the dependencies and
 * each typed conversion. The only difference is that its text keeps the parentheses.
 */
package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * An expression in parentheses: evaluates as the inner expression and keeps the
 * parentheses in its text.
 */
public class ParenthesisExpression
    extends Expression
{

    // =========================================================================

    private Expression expr_;

    // =========================================================================

    public ParenthesisExpression( Expression expr )
    {
        expr_ = expr;
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // Gives the inner expression's type, so 0 when that type is not known before evaluation.
        return expr_.getResultType();
    }

    /*@Override*/ public int getDependencies()
    {
        return expr_.getDependencies();
    }

    // =========================================================================

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // Passes requiredType on unchanged so the inner expression can shape its result for it;
        // for example, a Union creates its set from that type.
        return expr_.toXObject( context, requiredType );
    }

    /*@Override*/ public XNodeSet toNodeSet( XPathContext context, int usage )
    {
        // Forwarding here and in the typed conversions below means any shorter path the inner
        // expression has is used. One example is And's short-circuiting toBooleanValue, which
        // would otherwise be bypassed by the base route through toXObject.
        return expr_.toNodeSet( context, usage );
    }

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        return expr_.toStringValue( context );
    }

    /*@Override*/ public double toNumberValue( XPathContext context )
    {
        return expr_.toNumberValue( context );
    }

    /*@Override*/ public boolean toBooleanValue( XPathContext context )
    {
        return expr_.toBooleanValue( context );
    }

    // =========================================================================

    /*@Override*/ public String toString()
    {
        // Keeping the parentheses makes the printed text group as it was parsed, e.g. (1 + 2) * 3.
        return "(" + expr_ + ")";
    }

    // =========================================================================

}
