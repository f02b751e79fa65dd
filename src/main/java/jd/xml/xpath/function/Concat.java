/*
 * Joins the string values of two or more arguments, in argument order. With two or three
 * arguments, every value is evaluated first so the buffer can be sized to the exact total length.
 * With more arguments, each value is appended into a default-sized buffer as it is evaluated.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Concat
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "concat";

    // =========================================================================

    public Concat()
    {
        // Any count from two upward is accepted, and setArguments rejects zero or one. Once
        // arguments are set, arguments_ therefore holds at least two entries and is never null.
        super( NAME, 2, Integer.MAX_VALUE );
    }

    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        switch ( arguments_.length )
        {
            // All arguments are evaluated before the buffer is created because their lengths set
            // its capacity. For "ab" and "cde" the capacity is 5 and the result is "abcde".
            case 2 :
            {
                String a = arguments_[0].toStringValue( context );
                String b = arguments_[1].toStringValue( context );
                StringBuffer buffer = new StringBuffer( a.length() + b.length() );
                buffer.append( a );
                buffer.append( b );
                return buffer.toString();
            }

            case 3 :
            {
                String a = arguments_[0].toStringValue( context );
                String b = arguments_[1].toStringValue( context );
                String c = arguments_[2].toStringValue( context );
                StringBuffer buffer = new StringBuffer( a.length() + b.length() + c.length() );
                buffer.append( a );
                buffer.append( b );
                buffer.append( c );
                return buffer.toString();
            }

            // The total length is unknown until every argument has been evaluated, so this buffer
            // grows as it is appended to.
            default :
            {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < arguments_.length; ++ i )
                {
                    buffer.append( arguments_[i].toStringValue( context ) );
                }
                return buffer.toString();
            }
        }
    }

    // =========================================================================

}
