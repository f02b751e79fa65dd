package jd.xml.xslt.extension;

/**
 * Handles the extension elements and functions of its namespace URIs.
 */
public interface ExtensionHandler
{
    /**
     * Tells whether namespaceUri is one of the URIs this handler takes.
     */
    public boolean implementsUri(String namespaceUri);
}
