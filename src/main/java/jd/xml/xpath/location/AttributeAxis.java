/*
 * Attribute axis: offers each entry of the context node's attribute array to the test, in array
 * order.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class AttributeAxis
    extends Axis
{

    // =========================================================================

    public static final AttributeAxis INSTANCE = new AttributeAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "attribute";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        return true;
    }

    /*@Override*/ public boolean isDistinctAxis()
    {
        // Distinct because attributes of different elements are different nodes, so two context
        // nodes never yield the same attribute.
        return true;
    }

    /*@Override*/ public int getPrincipalNodeType()
    {
        // Type 2 is the attribute type, so a name test such as @id matches only attribute nodes on
        // this axis.
        return 2;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        XPathNode[] attributes = node.getXpAttributes();
        // A null array means no attributes, and the set is left unchanged.
        if ( attributes == null ) return;
        for ( int i = 0; i < attributes.length; ++ i )
        {
            if ( test.accept( attributes[i], this ) ) nodes.add( attributes[i] );
        }
    }

    // =========================================================================

}
