package jd.xml.xpath.location;

import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.NodeNamePool;
import jd.xml.xpath.model.XPathNode;

/**
 * A name test: an exact name, p:* (any name in a namespace) or * (any name).
 * It accepts only nodes of the principal node type of the axis. With a
 * NodeNamePool names compare by the pool's ids, else by their strings.
 */
public class NodeNameTest
    extends NodeTest
{

    // =========================================================================

    private String fullName_;
    private String namespaceUri_;
    private String localName_;
    private boolean anyName_;
    private NodeName name_;

    // =========================================================================

    private NodeNameTest(
        String namespaceUri, String fullName, String prefix, String localName,
        NodeNamePool pool )
    {
        // Both a null fullName and "*" mean any name. Such a test keeps no pool name and accepts
        // every node of the axis's principal type.
        anyName_ = fullName == null || fullName.equals( "*" );
        fullName_ = anyName_ ? "*" : fullName;
        namespaceUri_ = namespaceUri;
        localName_ = localName;
        if ( ! anyName_ && pool != null )
        {
            // Only exact and p:* tests get a pooled name. Their matches then compare ids instead
            // of strings.
            name_ = pool.getNodeName( namespaceUri, fullName, prefix, localName );
        }
    }

    /**
        Creates a name test.
        @param namespaceUri the namespace URI, null for none.
        @param fullName the name as written; null or "*" for any name.
        @param localName the local name; null for p:*.
        @param pool the pool whose ids are compared, or null to compare strings.
    */
    public static NodeNameTest getTest(
        String namespaceUri, String fullName, String prefix, String localName,
        NodeNamePool pool )
    {
        return new NodeNameTest( namespaceUri, fullName, prefix, localName, pool );
    }

    // =========================================================================

    /*@Override*/ public boolean isExactNameTest()
    {
        // p:* has a null local name, so only a test for one full name counts as exact.
        return ! anyName_ && localName_ != null;
    }

    /*@Override*/ public boolean accept( XPathNode node, Axis axis )
    {
        // The type check comes first, so * on the child axis accepts only elements and @* accepts
        // only attributes.
        if ( node.getXpType() != axis.getPrincipalNodeType() ) return false;
        if ( anyName_ ) return true;
        if ( name_ != null )
        {
            // For p:* only the namespace URI is compared. For a full name, the whole name is
            // compared by pool id.
            return localName_ == null ? node.hasXpNamespaceUri( name_ )
                : node.hasXpName( name_ );
        }
        // Without a pool, a null URI matches only nodes whose URI is also null. Prefixes are never
        // compared, only URIs.
        return equals( namespaceUri_, node.getXpNamespaceUri() )
            && ( localName_ == null || localName_.equals( node.getXpLocalName() ) );
    }

    /**
        Whether the test accepts the name.
    */
    public boolean accept( NodeName name )
    {
        if ( anyName_ ) return true;
        if ( name_ != null )
        {
            // The NodeName must come from the same pool as name_, or the ids are not comparable.
            return localName_ == null ? name.namespaceUriId == name_.namespaceUriId
                : name.nameId == name_.nameId;
        }
        return equals( namespaceUri_, name.namespaceUri )
            && ( localName_ == null || localName_.equals( name.localName ) );
    }

    private static boolean equals( String a, String b )
    {
        return a == null ? b == null : a.equals( b );
    }

    /**
        The default priority of XSLT: 0 for a name, -0.25 for p:*, -0.5 for *.
    */
    public double calculatePriority()
    {
        if ( anyName_ ) return -0.5;
        return localName_ == null ? -0.25 : 0.0;
    }

    /*@Override*/ public String toString()
    {
        return fullName_;
    }

    // =========================================================================

}
