/*
 * Tests whether the language that getXpLanguage reports for the context node matches the argument
 * string, ignoring case. A match is either an exact match or a prefix match followed by a hyphen.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;

public class Lang
    extends BooleanFunction
{

    // =========================================================================

    public static final String NAME = "lang";

    // =========================================================================

    public Lang()
    {
        super( NAME, 1 );
    }
    // =========================================================================
    
    /*@Override*/ public boolean toBooleanValue( XPathContext ctx )
    {
        XPathNode node = ctx.getNode();
        boolean languageOk = false;
        String language = node.getXpLanguage();
        // A node with no language gives false, and in that case the argument is never evaluated.
        if ( language != null )
        {
            String lang = arguments_[0].toStringValue( ctx );
            // Case-insensitive exact or sub-language match. For example, language "en-US" with
            // argument "EN" gives true.
            languageOk =
                language.equalsIgnoreCase( lang )
                || language.toLowerCase().startsWith( lang.toLowerCase() + "-" ); 
        }
        // The hyphen is required after a prefix, so language "english" with argument "en" gives
        // false.
        return languageOk;
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 8, the same value NodeFunction reports. Function.getDependencies
        // ORs in the argument's own bits.
        return 8;
    }
    
    // =========================================================================

}
