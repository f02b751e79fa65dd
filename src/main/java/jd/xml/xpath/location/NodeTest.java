package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;

/**
 * The node test of a location step.
 */
public abstract class NodeTest
{

    // =========================================================================

    /**
        Whether the test matches one name exactly, so an element has at most one
        attribute it accepts.
    */
    public boolean isExactNameTest()
    {
        // The default is false. A type test or a wildcard may accept several attributes of one
        // element.
        return false;
    }

    /**
        Whether the test accepts the node, reached on the axis.
    */
    public abstract boolean accept( XPathNode node, Axis axis );

    // =========================================================================

}
