/*
 * Returns the length of a string counted in characters rather than UTF-16 units. With no argument,
 * the value of the context node is measured.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class StringLength
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "string-length";

    // =========================================================================

    public StringLength()
    {
        super( NAME, 0, 1 );
    }

    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext context )
    {
        String value = arguments_ != null
            ? arguments_[0].toStringValue( context )
            : context.getNode().getXpValue();
                
        // a surrogate pair counts as a single character

        int length = value.length();
        for ( int i = value.length(); i -- > 0; )
        {
            // Masking with 0xFC00 keeps the top six bits, and only high surrogates, U+D800 to
            // U+DBFF, give 0xD800. Each pair is therefore subtracted once: "a" followed by one
            // surrogate pair has length 3 and yields 2.
            if ( ( value.charAt( i ) & 0xFC00 ) == 0xD800 )
            {
                -- length;
            }
        }
        return length;
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 8, and Function.getDependencies ORs in any argument's bits.
        return 8;
    }

    // =========================================================================

}
