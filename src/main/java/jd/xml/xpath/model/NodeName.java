package jd.xml.xpath.model;

/**
 * Name of an element or attribute, made and kept by a NodeNamePool. Names with the
 * same namespace URI and local name share nameId; names in the same namespace share
 * namespaceUriId. A name without namespace has a null namespaceUri.
 */
public final class NodeName
{

    // =========================================================================

    public final String qname;
    public final String prefix;
    public final String localName;
    public final String namespaceUri;
    /**
     * Shared by every prefix of the same URI and local name, so p:a and q:a in one namespace have
     * one nameId.
     */
    public final int nameId;
    public final int namespaceUriId;

    /**
     * The pool is asked for its whitespace test on each preserveSpace call, so a later
     * setWhitespaceTest applies to names already made.
     */
    private NodeNamePool pool_;

    // =========================================================================

    NodeName( String qname, String prefix, String localName, String namespaceUri,
        int nameId, int namespaceUriId, NodeNamePool pool )
    {
        this.qname = qname;
        this.prefix = prefix;
        this.localName = localName;
        this.namespaceUri = namespaceUri;
        this.nameId = nameId;
        this.namespaceUriId = namespaceUriId;
        pool_ = pool;
    }

    // =========================================================================

    public boolean equalsName( String namespaceUri, String localName )
    {
        // Compares strings, not ids, so the caller needs no pool. A null namespace URI matches
        // only null.
        return equals( this.namespaceUri, namespaceUri )
            && equals( this.localName, localName );
    }

    private static boolean equals( String a, String b )
    {
        return a == null ? b == null : a.equals( b );
    }

    /**
        Whether whitespace-only text in an element of this name is kept, as the
        pool's WhitespaceTest says; without one it is kept.
    */
    public boolean preserveSpace()
    {
        WhitespaceTest test = pool_.getWhitespaceTest();
        return test == null || test.preserve( this );
    }

    // =========================================================================

}
