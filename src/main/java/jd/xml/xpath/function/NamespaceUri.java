/*
 * Returns the namespace URI of the node that NodeFunction selects, either the context node or the
 * node at index 0 of the argument's node set.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;

public class NamespaceUri
    extends NodeFunction
{

    // =========================================================================

    public static final String NAME = "namespace-uri";

    // =========================================================================

    public NamespaceUri()
    {
        super( NAME );
    }

    // =========================================================================

    /*@Override*/ protected String toStringValue(
        XPathContext ctx, XPathNode node )
    {
        // A null node, as when the argument's node set is empty, and a node with no namespace URI
        // both give the empty string.
        String uri = node == null ? null : node.getXpNamespaceUri();
        return uri == null ? "" : uri;
    }

    // =========================================================================

}
