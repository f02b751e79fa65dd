/*
 * Descendant-or-self axis: the context node first, then its descendants through
 * Axis.addDescendants.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class DescendantOrSelfAxis
    extends Axis
{

    // =========================================================================

    public static final DescendantOrSelfAxis INSTANCE = new DescendantOrSelfAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "descendant-or-self";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // Testing self before the walk keeps the added nodes in document order, because a node
        // precedes all of its descendants.
        if ( test.accept( node, this ) ) nodes.add( node );
        addDescendants( node, test, nodes );
    }

    // =========================================================================

}
