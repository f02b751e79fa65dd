/*
 * A zero-argument numeric function that returns the context position from
 * XPathContext.getPosition.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Position
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "position";

    // =========================================================================

    public Position()
    {
        super( NAME, 0 );
    }
    // =========================================================================
    
    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        return ctx.getPosition();
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 4. There are no arguments, so getDependencies in Function returns
        // exactly this value.
        return 4;
    }
    
    // =========================================================================

}
