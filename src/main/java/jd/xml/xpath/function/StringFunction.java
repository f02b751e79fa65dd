/*
 * Base for functions whose result is a string. Subclasses implement only toStringValue, and this
 * class wraps that value in a new XString for both toXObject and toString(XPathContext).
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XObject;
import jd.xml.xpath.object.XString;

public abstract class StringFunction
    extends Function
{

    // =========================================================================

    public StringFunction ( String name, int argCount )
    {
        super( name, argCount );
    }

    public StringFunction ( String name, int minCount, int maxCount )
    {
        super( name, minCount, maxCount );
    }
    
    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // Reports the constant 3 as the result type, while BooleanFunction and NumericFunction
        // report 1 and 2.
        return 3;
    }

    // =========================================================================
    
    /*@Override*/ public XObject toXObject(
        XPathContext context, int requiredType )
    {
        // requiredType is ignored, and every call allocates a new XString.
        return new XString( toStringValue( context ) );
    }

    /*@Override*/ public XString toString( XPathContext context )
    {
        return new XString( toStringValue( context ) );
    }

    /*@Override*/ public abstract String toStringValue( XPathContext ctx );

    // =========================================================================

}
