/*
 * Converts a value to a number. With an argument it delegates to the argument's toNumberValue, and
 * without one it parses the context node's value through XNumber.parseNumber.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNumber;

public class ToNumber
    extends NumericFunction
{

    // =========================================================================

    public static final String NAME = "number";

    // =========================================================================

    public ToNumber()
    {
        super( NAME, 0, 1 );
    }
    // =========================================================================
    
    /*@Override*/ public int getFunctionDependencies()
    {
        // The constant 8 is reported only for the no-argument form, which reads the context node.
        // With an argument, the bits come from the argument through Function.getDependencies.
        return arguments_ == null ? 8 : 0;
    }

    /*@Override*/ public double toNumberValue( XPathContext ctx )
    {
        if ( arguments_ == null )
        {
            return XNumber.parseNumber( ctx.getNode().getXpValue() );
        }            
        return arguments_[0].toNumberValue( ctx );
    }

    // =========================================================================

}
