/*
 * Child axis: walks from the first child along next-sibling links, offering each child to the
 * test, so nodes are added in document order.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class ChildAxis
    extends Axis
{

    // =========================================================================

    public static final ChildAxis INSTANCE = new ChildAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "child";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    /*@Override*/ public boolean isDistinctAxis()
    {
        // Distinct because each node has one parent, so the children of two different context
        // nodes never overlap. The steps of LocationStepChain rely on this property.
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        for ( XPathNode child = node.getXpFirstChild(); child != null;
            child = child.getXpNextSibling() )
        {
            if ( test.accept( child, this ) ) nodes.add( child );
        }
    }

    // =========================================================================

}
