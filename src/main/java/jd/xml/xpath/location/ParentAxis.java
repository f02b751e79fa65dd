/*
 * Parent axis: adds the context node's parent when it exists and the test accepts it, so the
 * result holds at most one node.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class ParentAxis
    extends Axis
{

    // =========================================================================

    public static final ParentAxis INSTANCE = new ParentAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "parent";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return false;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        XPathNode parent = node.getXpParent();
        // A node without a parent adds nothing. The axis is not distinct, because siblings share
        // one parent and each would yield it.
        if ( parent != null && test.accept( parent, this ) ) nodes.add( parent );
    }

    // =========================================================================

}
