package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class FollowingAxis
    extends Axis
{

    // =========================================================================

    public static final FollowingAxis INSTANCE = new FollowingAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "following";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // after an attribute or namespace node follow the descendants of its element
        if ( isAttachedNode( node ) )
        {
            node = node.getXpParent();
            // An element's descendants come after its attributes and namespace nodes in document
            // order. They are not following siblings, so they are added before the climb.
            addDescendants( node, test, nodes );
        }
        // then the following siblings of self and each ancestor, with their descendants
        for ( XPathNode n = node; n != null; n = n.getXpParent() )
        {
            // Levels are handled innermost first, which matches document order: the following
            // siblings of node come before those of its parent. Ancestors themselves are never
            // added.
            for ( XPathNode s = n.getXpNextSibling(); s != null; s = s.getXpNextSibling() )
            {
                if ( test.accept( s, this ) ) nodes.add( s );
                addDescendants( s, test, nodes );
            }
        }
    }

    // =========================================================================

}
