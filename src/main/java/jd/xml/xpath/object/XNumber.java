package jd.xml.xpath.object;

import java.math.BigDecimal;

/**
 * Number value, a double, with the conversions of XPath 1.0.
 */
public class XNumber
    extends XObject
{

    // =========================================================================

    private double value_;

    // =========================================================================

    public XNumber( double value )
    {
        value_ = value;
    }

    /**
        Creates the number written in the text, NaN if it is no number.
    */
    public XNumber( String text )
    {
        this( parseNumber( text ) );
    }

    // =========================================================================

    /*@Override*/ public int getType()
    {
        return 2;
    }

    /*@Override*/ public String toStringValue()
    {
        return toString( value_ );
    }

    /*@Override*/ public double toNumberValue()
    {
        return value_;
    }

    /*@Override*/ public boolean toBooleanValue()
    {
        // zero, negative zero and NaN are false
        return value_ != 0.0 && ! Double.isNaN( value_ );
    }

    // =========================================================================

    /**
        The XPath string of a number: NaN, Infinity, -Infinity, integers without a
        decimal point, and no exponent; both zeros give "0".
    */
    public static String toString( double value )
    {
        if ( Double.isNaN( value ) ) return "NaN";
        if ( Double.isInfinite( value ) ) return value > 0 ? "Infinity" : "-Infinity";
        // Also catches negative zero, since -0.0 == 0.0, so -0 prints as "0".
        if ( value == 0.0 ) return "0";
        // Integers in long range print without ".0". Larger values saturate in the cast, differ,
        // and go on below.
        if ( value == ( long )value ) return Long.toString( ( long )value );
        // the shortest decimal that gives back the double, written in full
        return new BigDecimal( Double.toString( value ) ).stripTrailingZeros().toPlainString();
    }

    /**
        Parses optional whitespace, an optional minus, digits with an optional
        decimal point and optional whitespace; anything else gives NaN.
    */
    public static double parseNumber( String text )
    {
        int start = 0;
        int end = text.length();
        while ( start < end && isWhitespace( text.charAt( start ) ) ) ++ start;
        while ( end > start && isWhitespace( text.charAt( end - 1 ) ) ) -- end;
        int i = start;
        // Only a minus is accepted: "+1" gives NaN, and "-.5" gives -0.5.
        if ( i < end && text.charAt( i ) == '-' ) ++ i;
        int digits = 0;
        boolean point = false;
        for ( ; i < end; ++ i )
        {
            char c = text.charAt( i );
            if ( c >= '0' && c <= '9' ) ++ digits;
            else if ( c == '.' && ! point ) point = true;
            else return Double.NaN;
        }
        // No digits gives NaN: "", "-" and "." all end here.
        if ( digits == 0 ) return Double.NaN;
        // The substring keeps the minus, and the checked shape is one Double.parseDouble accepts,
        // ".5" and "5." included.
        return Double.parseDouble( text.substring( start, end ) );
    }

    private static boolean isWhitespace( char c )
    {
        // Only these four XML whitespace characters are trimmed; other spaces make the text NaN.
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    // =========================================================================

}
