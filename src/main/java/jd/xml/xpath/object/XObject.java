package jd.xml.xpath.object;

import jd.xml.xpath.XPathException;

/**
 * Value of an evaluated expression: a boolean, number, string or node-set.
 */
public abstract class XObject
{

    // =========================================================================

    /**
        Type code: 1 boolean, 2 number, 3 string, 4 node-set.
    */
    public abstract int getType();

    public abstract String toStringValue();

    public abstract double toNumberValue();

    public abstract boolean toBooleanValue();

    // =========================================================================

    /**
        Only a node-set converts to a node-set; any other value throws.
    */
    public XNodeSet toNodeSet()
    {
        // The message shows the value through toString, that is, its XPath string value.
        throw new XPathException( "cannot convert " + this + " to a node-set" );
    }

    /*@Override*/ public String toString()
    {
        // String concatenation and messages therefore show the XPath string, such as "NaN" or
        // "true".
        return toStringValue();
    }

    // =========================================================================

}
