package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

/**
 * The preceding axis, a reverse axis: every node before the context node in document order except
 * its ancestors.
 */
public class PrecedingAxis
    extends Axis
{

    // =========================================================================

    public static final PrecedingAxis INSTANCE = new PrecedingAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "preceding";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return false;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // an attribute or namespace node is preceded by what precedes its element
        if ( isAttachedNode( node ) ) node = node.getXpParent();
        // the preceding siblings of self and each ancestor, with their descendants
        for ( XPathNode n = node; n != null; n = n.getXpParent() )
        {
            // Only siblings and their descendants are added, so the ancestors on the way up never
            // enter the set.
            for ( XPathNode s = n.getXpPrevSibling(); s != null; s = s.getXpPrevSibling() )
            {
                if ( test.accept( s, this ) ) nodes.add( s );
                addDescendants( s, test, nodes );
            }
        }
    }

    // =========================================================================

}
