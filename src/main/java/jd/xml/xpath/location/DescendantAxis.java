/*
 * Descendant axis: delegates to the shared preorder walk in Axis.addDescendants. That walk adds
 * accepted descendants in document order and never adds the context node itself.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class DescendantAxis
    extends Axis
{

    // =========================================================================

    public static final DescendantAxis INSTANCE = new DescendantAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "descendant";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // Not distinct: with nested context nodes, such as an element and its child, the inner
        // node's descendants are also reached from the outer one.
        addDescendants( node, test, nodes );
    }

    // =========================================================================

}
