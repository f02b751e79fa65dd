/*
 * Ancestor axis: from the context node it climbs parent links until it reaches a node without a
 * parent, adding each ancestor the test accepts, nearest first.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class AncestorAxis
    extends Axis
{

    // =========================================================================

    public static final AncestorAxis INSTANCE = new AncestorAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "ancestor";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return false;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // The walk starts at the parent, so the context node itself is never added. For an
        // attribute or namespace node, the owning element is the first ancestor.
        for ( XPathNode n = node.getXpParent(); n != null; n = n.getXpParent() )
        {
            if ( test.accept( n, this ) ) nodes.add( n );
        }
    }

    // =========================================================================

}
