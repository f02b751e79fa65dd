/*
 * Holds an XPath boolean as one of two shared instances chosen by getBoolean, converting to the
 * strings true and false or to 1 and 0.
 */
package jd.xml.xpath.object;

/**
 * Boolean value; the two instances are shared.
 */
public final class XBoolean
    extends XObject
{

    // =========================================================================

    public static final XBoolean TRUE = new XBoolean( true );
    public static final XBoolean FALSE = new XBoolean( false );

    private boolean value_;

    // =========================================================================

    private XBoolean( boolean value )
    {
        value_ = value;
    }

    public static XBoolean getBoolean( boolean value )
    {
        return value ? TRUE : FALSE;
    }

    // =========================================================================

    /*@Override*/ public int getType()
    {
        // PredicateExpression tests only type 2 against the position, so a boolean predicate is
        // judged by toBooleanValue.
        return 1;
    }

    /*@Override*/ public String toStringValue()
    {
        return value_ ? "true" : "false";
    }

    /*@Override*/ public double toNumberValue()
    {
        return value_ ? 1.0 : 0.0;
    }

    /*@Override*/ public boolean toBooleanValue()
    {
        return value_;
    }

    // =========================================================================

}
