/*
 * Implements the XPath self axis: addNodes adds the context node itself when the node test accepts
 * it, and nothing otherwise.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

public class SelfAxis
    extends Axis
{

    // =========================================================================

    public static final SelfAxis INSTANCE = new SelfAxis();

    // =========================================================================

    /*@Override*/ public String getName()
    {
        return "self";
    }

    /*@Override*/ public boolean isForwardAxis()
    {
        // Being forward, the single node gets position 1 in PredicateExpression either way.
        return true;
    }

    /*@Override*/ public boolean isDistinctAxis()
    {
        return true;
    }

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        if ( test.accept( node, this ) ) nodes.add( node );
    }

    // =========================================================================

}
