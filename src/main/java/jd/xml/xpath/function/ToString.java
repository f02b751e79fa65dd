/*
 * Converts a value to a string. With an argument it delegates to the argument's toStringValue, and
 * without one it returns the context node's value from getXpValue.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;

public class ToString
    extends StringFunction
{

    // =========================================================================

    public static final String NAME = "string";

    // =========================================================================

    public ToString()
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

    /*@Override*/ public String toStringValue( XPathContext ctx )
    {
        if ( arguments_ == null ) return ctx.getNode().getXpValue();
        return arguments_[0].toStringValue( ctx );
    }

    // =========================================================================

}
