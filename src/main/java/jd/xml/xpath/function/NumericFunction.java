/*
 * Base for functions whose result is a number. Subclasses implement only toNumberValue, and this
 * class wraps that double in a new XNumber for both toXObject and toNumber.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

public abstract class NumericFunction
    extends Function
{

    // =========================================================================

    public NumericFunction ( String name, int argCount )
    {
        super( name, argCount );
    }

    public NumericFunction ( String name, int minCount, int maxCount )
    {
        super( name, minCount, maxCount );
    }
    
    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // Reports the constant 2 as the result type, while BooleanFunction and StringFunction
        // report 1 and 3.
        return 2;
    }

    // =========================================================================
    
    /*@Override*/ public XObject toXObject(
        XPathContext context, int requiredType )
    {
        // requiredType is ignored, and every call allocates a new XNumber.
        return new XNumber( toNumberValue( context ) );
    }

    /*@Override*/ public XNumber toNumber( XPathContext context )
    {
        return new XNumber( toNumberValue( context ) );
    }

    /*@Override*/ public abstract double toNumberValue( XPathContext ctx );

    // =========================================================================

}
