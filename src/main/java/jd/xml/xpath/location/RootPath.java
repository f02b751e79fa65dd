/*
 * Evaluates the absolute path / as a one-node set holding the root of the context node's document;
 * the private constructor leaves INSTANCE as the only object.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * The path /: the root node of the context node's document.
 */
public class RootPath
    extends Expression
{

    // =========================================================================

    public static final RootPath INSTANCE = new RootPath();

    // =========================================================================

    private RootPath()
    {
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public int getDependencies()
    {
        return 8;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // requiredType does not size the set, which starts empty and receives exactly one node.
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        // The root is reached from the context node, so from an attribute or text context the
        // result is still that document's root.
        nodes.add( context.getNode().getXpRoot() );
        return nodes;
    }

    /*@Override*/ public String toString()
    {
        return "/";
    }

    // =========================================================================

}
