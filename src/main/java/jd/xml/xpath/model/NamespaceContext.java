package jd.xml.xpath.model;

/**
 * The in-scope namespace declarations of an element, one entry a prefix, as a
 * chain ending in EMPTY. The empty prefix stands for the default namespace.
 */
public class NamespaceContext
{

    // =========================================================================

    public static final NamespaceContext EMPTY = new NamespaceContext();

    /**
     * Prefix, URI and next are all null in EMPTY.
     */
    private String prefix_;
    private String uri_;
    private NamespaceContext next_;
    /**
     * Entries from here to the end. EMPTY has 0, so count() > 0 tells a real entry from the end.
     */
    private int count_;

    // =========================================================================

    private NamespaceContext()
    {
    }

    public NamespaceContext( String prefix, String uri, NamespaceContext next )
    {
        prefix_ = prefix;
        uri_ = uri;
        next_ = next;
        // next must not be null, because the chain ends in EMPTY. Two entries over EMPTY count 2.
        count_ = next.count_ + 1;
    }

    // =========================================================================

    /**
        The number of entries from this one to the end of the chain.
    */
    public int count()
    {
        return count_;
    }

    public String getPrefix()
    {
        return prefix_;
    }

    public String getUri()
    {
        return uri_;
    }

    public NamespaceContext next()
    {
        return next_;
    }

    // =========================================================================

}
