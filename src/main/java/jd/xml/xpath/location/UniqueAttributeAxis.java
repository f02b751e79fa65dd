package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XMutableNodeSet;

/**
 * The attribute axis under an exact name test, which accepts at most one
 * attribute of an element: the search stops at the first match.
 */
public class UniqueAttributeAxis
    extends AttributeAxis
{

    // =========================================================================

    public static final UniqueAttributeAxis INSTANCE = new UniqueAttributeAxis();

    // =========================================================================

    /*@Override*/ public void addNodes(
        XPathNode node, NodeTest test, XMutableNodeSet nodes )
    {
        XPathNode[] attributes = node.getXpAttributes();
        // A null array means no attributes, and nothing is added.
        if ( attributes == null ) return;
        for ( int i = 0; i < attributes.length; ++ i )
        {
            if ( test.accept( attributes[i], this ) )
            {
                nodes.add( attributes[i] );
                // This axis suits only tests that accept at most one attribute of an element. A
                // later match is never added.
                return;
            }
        }
    }

    // =========================================================================

}
