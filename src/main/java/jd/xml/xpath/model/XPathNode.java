/*
 * Defines how the XPath code sees a document node: its type and value, links to parent, first
 * child and siblings, its name as strings or as a pooled NodeName, and its attributes and
 * namespace nodes. It also gives node identity and document-order comparison, which node-set
 * sorting relies on.
 */
package jd.xml.xpath.model;

/**
 * A node of a document model as XPath sees it. Type codes: 0 element, 1 text,
 * 2 attribute, 3 root, 4 comment, 5 processing instruction, 6 namespace.
 */
public interface XPathNode
{

    // =========================================================================

    public static final String[] TYPE_NAMES = {
        "element", "text", "attribute", "root",
        "comment", "processing-instruction", "namespace"
    };

    // =========================================================================

    public int getXpType();

    public String getXpTypeName();

    public String getXpValue();

    public XPathRootNode getXpRoot();

    public XPathNode getXpParent();

    public int getXpChildCount();

    public XPathNode getXpFirstChild();

    public XPathNode getXpNextSibling();

    /**
     * The preceding and preceding-sibling axes follow this link until it returns null, so a first
     * child must return null here.
     */
    public XPathNode getXpPrevSibling();

    public XPathNode getXpFirstSibling();

    public NodeName getXpNodeName();

    public String getXpName();

    public String getXpLocalName();

    public String getXpPrefix();

    public String getXpNamespaceUri();

    public boolean hasXpName( NodeName name );

    public boolean hasXpNamespaceUri( NodeName name );

    /**
     * UniqueAttributeAxis reads a null result as having no attributes.
     */
    public XPathNode[] getXpAttributes();

    public String getXpLanguage();

    public String getXpBaseUri();

    public XPathNode[] getXpNamespaceNodes();

    public NamespaceContext getXpNamespaceContext();

    public Object getXpIdentity();

    public String generateXpId();

    public boolean equalsXpNode( XPathNode node );

    public int compareToXpNode( XPathNode node );

    public int getXpLineNumber();

    // =========================================================================

}
