/*
 * Ancestor-or-self axis: the same upward walk as the ancestor axis, but starting at the context
 * node itself.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class AncestorOrSelfAxis
    extends Axis
{

    // =========================================================================

    public static final AncestorOrSelfAxis INSTANCE = new AncestorOrSelfAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "ancestor-or-self";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return false;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // Nodes are added nearest first. For a text node inside b, inside a, the order is text, b,
        // a. Being a reverse axis, callers such as LocationStep sort them back into document
        // order.
        for ( XPathNode n = node; n != null; n = n.getXpParent() )
        {
            if ( test.accept( n, this ) ) nodes.add( n );
        }
    }

    // =========================================================================

}
