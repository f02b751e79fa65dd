/*
 * Returns the local name of the node that NodeFunction selects: the context node when there is no
 * argument, otherwise the node at index 0 of the argument's node set.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;

public class LocalName
    extends NodeFunction
{

    // =========================================================================

    public static final String NAME = "local-name";

    // =========================================================================

    public LocalName()
    {
        super( NAME );
    }
    
    // =========================================================================

    /*@Override*/ protected String toStringValue(
        XPathContext ctx, XPathNode node )
    {
        // A null node, as when the argument's node set is empty, and a node with no local name
        // both give the empty string.
        String name = node == null ? null : node.getXpLocalName();
        return name == null ? "" : name;
    }

    // =========================================================================

}
