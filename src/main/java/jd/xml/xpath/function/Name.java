/*
 * Returns the name from getXpName for the node that NodeFunction selects, either the context node
 * or the node at index 0 of the argument's node set.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;

public class Name
    extends NodeFunction
{

    // =========================================================================

    public static final String NAME = "name";

    // =========================================================================

    public Name()
    {
        super( NAME );
    }
    
    // =========================================================================

    /*@Override*/ protected String toStringValue(
        XPathContext ctx, XPathNode node )
    {
        // A null node, as when the argument's node set is empty, and a node with no name both give
        // the empty string.
        String name = node == null ? null : node.getXpName();
        return name == null ? "" : name;
    }

    // =========================================================================

}
