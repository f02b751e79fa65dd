/*
 * Collapses whitespace in a string: leading and trailing characters up to U+0020 are trimmed, and
 * each inner run of whitespace becomes one space. With no argument, the value of the context node
 * is used.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class NormalizeSpace
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "normalize-space";

    // =========================================================================

    public NormalizeSpace()
    {
        super( NAME, 0, 1 );
    }

    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        String value = arguments_ != null
            ? arguments_[0].toStringValue( context )
            : context.getNode().getXpValue();
        // trim removes characters up to U+0020 from both ends before the run-collapsing loop.
        value = value.trim();
        int n = value.length();
        StringBuffer s = new StringBuffer( n );
        for ( int i = 0; i < n; ++ i )
        {
            char ch = value.charAt( i );
            // Character.isWhitespace decides what counts as whitespace, and every such character
            // becomes a plain space.
            if ( Character.isWhitespace( ch ) )
            {
                s.append( ' ' );
                // Skips the rest of the run so that it yields only the single space just appended.
                // For example, "a \t\n b" becomes "a b".
                while ( i + 1 < n && Character.isWhitespace( value.charAt( i + 1 ) ) )
                {
                    ++ i;
                }
            }
            else s.append( ch );
        }
        return s.toString();
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 8, and Function.getDependencies ORs in any argument's bits.
        return 8;
    }

    // =========================================================================

}
