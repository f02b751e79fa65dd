/*
 * Following-sibling axis: walks next-sibling links from the context node, adding each sibling the
 * test accepts in document order.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class FollowingSiblingAxis
    extends Axis
{

    // =========================================================================

    public static final FollowingSiblingAxis INSTANCE = new FollowingSiblingAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "following-sibling";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // attribute and namespace nodes have no siblings
        if ( isAttachedNode( node ) ) return;
        // Not declared distinct: for siblings a, b and c, starting from a gives b and c, and
        // starting from b gives c again, so c is found twice.
        for ( XPathNode n = node.getXpNextSibling(); n != null; n = n.getXpNextSibling() )
        {
            if ( test.accept( n, this ) ) nodes.add( n );
        }
    }

    // =========================================================================

}
