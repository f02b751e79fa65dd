package jd.xml.xpath.model;

/**
 * Decides whether whitespace-only text in an element of a name is kept.
 */
public interface WhitespaceTest
{

    // =========================================================================

    public boolean preserve( NodeName name );

    // =========================================================================

}
