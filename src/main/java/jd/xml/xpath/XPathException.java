package jd.xml.xpath;

/**
 * Error while evaluating an expression or building a document model.
 */
public class XPathException
    extends RuntimeException
{

    // =========================================================================

    public XPathException( String message )
    {
        // Unchecked, so evaluation methods declare nothing; callers that catch only parse errors
        // let it through.
        super( message );
    }

    // =========================================================================

}
