/*
 * Adds document-wide lookups to the root node: an element by ID value, unparsed entity URIs, a
 * document id, the base URI and the NodeNamePool that supplies its names.
 */
package jd.xml.xpath.model;

/**
 * The root node of a document.
 */
public interface XPathRootNode
    extends XPathNode
{

    // =========================================================================

    public XPathNode getXpElementForId( String id );

    public String getXpUnparsedEntityUri( String name );

    public int getXpDocumentId();

    public String getXpDocumentBaseUri();

    public NodeNamePool getXpNodeNamePool();

    // =========================================================================

}
