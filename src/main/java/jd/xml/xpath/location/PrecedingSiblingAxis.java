/*
 * Implements the XPath preceding-sibling axis with one shared instance and no state of its own.
 * addNodes walks back from the context node through getXpPrevSibling and adds each sibling the
 * node test accepts. Nodes therefore arrive nearest first, which is reverse document order.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class PrecedingSiblingAxis
    extends Axis
{

    // =========================================================================

    public static final PrecedingSiblingAxis INSTANCE = new PrecedingSiblingAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "preceding-sibling";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        // PredicateExpression then counts positions from the last node in document order, so a
        // predicate of 1 selects the nearest preceding sibling.
        return false;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        if ( isAttachedNode( node ) ) return;
        for ( XPathNode n = node.getXpPrevSibling(); n != null; n = n.getXpPrevSibling() )
        {
            if ( test.accept( n, this ) ) nodes.add( n );
        }
    }

    // =========================================================================

}
