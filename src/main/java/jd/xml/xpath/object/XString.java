/*
 * Wraps a Java string as an XPath string value; it converts to a number through
 * XNumber.parseNumber and to a boolean by whether it is empty.
 */
package jd.xml.xpath.object;

/**
 * String value.
 */
public class XString
    extends XObject
{

    // =========================================================================

    private String value_;

    // =========================================================================

    public XString( String value )
    {
        value_ = value;
    }

    // =========================================================================

    /*@Override*/ public int getType()
    {
        return 3;
    }

    /*@Override*/ public String toStringValue()
    {
        return value_;
    }

    /*@Override*/ public double toNumberValue()
    {
        // The XPath number grammar applies, so ' 12 ' gives 12 while '1e3', '' or 'abc' give NaN.
        return XNumber.parseNumber( value_ );
    }

    /*@Override*/ public boolean toBooleanValue()
    {
        // Only the empty string is false; ' ' and '0' are both true.
        return value_.length() > 0;
    }

    // =========================================================================

}
