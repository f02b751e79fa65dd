/*
 * Rounds a number to the nearest integer with halves going up. The rounding is also exposed as a
 * static helper, which Substring uses for its position arguments.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Round
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "round";

    // =========================================================================

    public Round()
    {
        super( NAME, 1 );
    }   

    // =========================================================================

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        return round( arguments_[0].toNumberValue( ctx ) );
    }

    public static double round( double number )
    {
        // negative numbers rounding to zero give negative zero
        double result = Math.floor( number + 0.5 );
        // For example, 2.5 gives 3.0, -2.5 gives floor(-2.0) = -2.0, and -0.3 gives floor(0.2) =
        // 0.0, which becomes -0.0. NaN passes through as NaN.
        return result == 0.0 && number < 0.0 ? -result : result;
    }

    // =========================================================================

}
