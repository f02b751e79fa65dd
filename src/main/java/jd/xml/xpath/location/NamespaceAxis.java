/*
 * Namespace axis: for an element, offers each of its namespace nodes to the test in the order the
 * model returns them. Other node types yield nothing.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class NamespaceAxis
    extends Axis
{

    // =========================================================================

    public static final NamespaceAxis INSTANCE = new NamespaceAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "namespace";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    /*@Override*/ public boolean isDistinctAxis()
    {
        // Distinct because each namespace node belongs to one element, so different elements never
        // yield the same namespace node.
        return true;
    }

    /*@Override*/ public int getPrincipalNodeType()
    {
        // Type 6 is the namespace type, so a name test on this axis matches namespace nodes, not
        // elements.
        return 6;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        // only elements have namespace nodes
        if ( node.getXpType() != 0 ) return;
        XPathNode[] namespaces = node.getXpNamespaceNodes();
        for ( int i = 0; i < namespaces.length; ++ i )
        {
            if ( test.accept( namespaces[i], this ) ) nodes.add( namespaces[i] );
        }
    }

    // =========================================================================

}
