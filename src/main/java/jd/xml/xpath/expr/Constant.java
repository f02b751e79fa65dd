package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XObject;

/**
 * A literal or number: always gives the same value.
 */
public class Constant
    extends Expression
{

    // =========================================================================

    private XObject value_;

    // =========================================================================

    public Constant( XObject value )
    {
        value_ = value;
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // The type of the stored value, known before evaluation.
        return value_.getType();
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // The same instance on every evaluation; the context is not read, so no dependencies are
        // reported.
        return value_;
    }

    /*@Override*/ public String toString()
    {
        String value = value_.toStringValue();
        // Numbers and booleans are written as their string value, without quotes.
        if ( value_.getType() != 3 ) return value;
        // a literal holding an apostrophe is written in double quotes
        char quote = value.indexOf( '\'' ) == -1 ? '\'' : '"';
        // For example, ab gives 'ab' and it's gives "it's".
        return quote + value + quote;
    }

    // =========================================================================

}
