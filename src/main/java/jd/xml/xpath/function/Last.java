/*
 * A zero-argument numeric function that returns the context size from XPathContext.getSize.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class Last
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "last";

    // =========================================================================

    public Last()
    {
        super( NAME, 0 );
    }
    // =========================================================================
    
    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        return ctx.getSize();
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 2. There are no arguments, so getDependencies in Function returns
        // exactly this value.
        return 2;
    }
    
    // =========================================================================

}
