/*
 * Base for functions whose result is a boolean. Subclasses implement only toBooleanValue, and this
 * class wraps that value through XBoolean.getBoolean for both toXObject and toBoolean.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XBoolean;
import jd.xml.xpath.object.XObject;

public abstract class BooleanFunction
    extends Function
{

    // =========================================================================

    public BooleanFunction ( String name, int argCount )
    {
        super( name, argCount );
    }

    public BooleanFunction ( String name, int minCount, int maxCount )
    {
        super( name, minCount, maxCount );
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // Reports the constant 1 as the result type, while NumericFunction reports 2 and
        // StringFunction reports 3.
        return 1;
    }

    // =========================================================================
    
    /*@Override*/ public XObject toXObject(
        XPathContext context, int requiredType )
    {
        return XBoolean.getBoolean( toBooleanValue( context ) );
    }

    /*@Override*/ public XBoolean toBoolean( XPathContext context )
    {
        return XBoolean.getBoolean( toBooleanValue( context ) );
    }

    /*@Override*/ public abstract boolean toBooleanValue( XPathContext ctx );

    // =========================================================================

}
