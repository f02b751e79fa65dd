package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

/**
 * Base of the XPath axes. Each axis is a class with a shared INSTANCE.
 */
public abstract class Axis
{

    // =========================================================================

    public abstract String getName();

    /**
        Whether positions on this axis count in document order.
    */
    public abstract boolean isForwardAxis();

    /**
        Whether distinct context nodes never give the same node twice.
    */
    public boolean isDistinctAxis()
    {
        // The default is false. On these axes two context nodes may reach the same node; for
        // example, two siblings share every ancestor.
        return false;
    }

    /**
        The node type that name tests on this axis select: 0 element.
    */
    public int getPrincipalNodeType()
    {
        // The attribute axis (2) and namespace axis (6) override this. All other axes select
        // elements with name tests.
        return 0;
    }

    /**
        Adds the nodes of this axis from node that the test accepts. The set is
        not sorted: callers sort it into document order.
    */
    public abstract void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes );

    // =========================================================================

    /**
        Adds the descendants of node that the test accepts, in document order.
    */
    protected void addDescendants(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // This is an iterative pre-order walk, so nodes come in document order. There is no
        // recursion, so deep trees do not grow the call stack.
        XPathNode current = node.getXpFirstChild();
        while ( current != null )
        {
            if ( test.accept( current, this ) ) nodes.add( current );
            XPathNode next = current.getXpFirstChild();
            // without children, go on with the next sibling of the nearest ancestor
            // below node that has one
            while ( next == null && current != node )
            {
                // Climbing stops at node, so the siblings of node itself are never visited. When
                // the climb reaches node, next stays null and the outer loop ends.
                next = current.getXpNextSibling();
                if ( next == null ) current = current.getXpParent();
            }
            current = next;
        }
    }

    /**
        Whether the node is an attribute or namespace node, which have a parent
        but are no children.
    */
    protected static boolean isAttachedNode( XPathNode node )
    {
        int type = node.getXpType();
        return type == 2 || type == 6;
    }

    // =========================================================================

}
