/*
 * Extracts part of a string from a 1-based start position and an optional length, both rounded
 * with Round.round. A start below 1 is clamped to the first character. A NaN start, a NaN length,
 * or an infinite start together with an infinite length gives the empty string.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Substring
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "substring";

    // =========================================================================

    public Substring()
    {
        super( NAME, 2, 3 );
    }

    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext context )
    {
        String value = arguments_[0].toStringValue( context );
        int valueLength = value.length();
        
        double s = arguments_[1].toNumberValue( context );
        double start = Round.round( s );
        // The start is clamped to 1 before conversion to a 0-based index, so a start of 0 or below
        // begins at index 0. A start of +Infinity casts to Integer.MAX_VALUE and falls past the
        // end of the string.
        int begin = ( int ) Math.max( 1, start ) - 1;
        if ( begin >= valueLength || Double.isNaN( s ) ) return "";
        // With only two arguments, everything from begin to the end of the string is returned.
        if ( arguments_.length == 2 ) return value.substring( begin, valueLength );

        double l = arguments_[2].toNumberValue( context );
        double length = Round.round( l );

        if ( Double.isNaN( l ) ) return "";

        if ( Double.isInfinite( s ) && Double.isInfinite( l ) ) return "";

        // end is the exclusive 0-based end index. For substring("12345", 1.5, 2.6), start 2 and
        // length 3 give begin 1 and end 4, hence "234".
        double end = start + length - 1;
        if ( Double.isNaN( end ) ) return "";
        if ( end > valueLength ) end = valueLength;
        // A start of -Infinity with a finite length makes end -Infinity, which is below begin and
        // gives the empty string.
        if ( end < begin ) return "";
        return value.substring( begin, ( int )end );
    }

    // =========================================================================

}
