/*
 * Tests the registries StylesheetData keeps for keys, decimal formats and extension handlers,
 * including that each returns null before anything is added. A key added again under the same name
 * replaces the earlier one. Adding an equal decimal format again returns true and keeps the first
 * object, while a differing one returns false and changes nothing. Handler lookup prefers the
 * newest handler, while getExtensionHandlers returns them in the order added, in an array whose
 * changes do not reach the stored handlers.
 */
package jd.xml.xslt.parser;

import static org.junit.Assert.*;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jd.xml.xslt.extension.ExtensionHandler;
import jd.xml.xslt.pattern.Key;
import org.junit.Test;

public class StylesheetDataTest
{
    @Test
    public void keysAndDecimalFormats()
    {
        StylesheetData data = new StylesheetData();
        // Before the first key is added the map is null, not empty.
        assertNull(data.getKeys());
        Key second = new Key();
        data.addKey("k", new Key());
        data.addKey("k", second);
        assertEquals(1, data.getKeys().size());
        assertSame(second, data.getKeys().get("k"));

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        assertTrue(data.addDecimalFormat("f", symbols));
        // Equal symbols are accepted, but the instance stored first is kept.
        assertTrue(data.addDecimalFormat("f", new DecimalFormatSymbols(Locale.US)));
        assertSame(symbols, data.getDecimalFormats().get("f"));
        DecimalFormatSymbols other = new DecimalFormatSymbols(Locale.US);
        other.setDecimalSeparator(',');
        // A different decimal separator under the same name is refused.
        assertFalse(data.addDecimalFormat("f", other));
        assertSame(symbols, data.getDecimalFormats().get("f"));
    }

    @Test
    public void extensionHandlersNewestFirst()
    {
        StylesheetData data = new StylesheetData();
        assertNull(data.getExtensionHandlers());
        assertNull(data.getExtensionHandler("urn:a"));
        ExtensionHandler ab = handler("urn:a urn:b");
        ExtensionHandler b = handler("urn:b");
        data.addExtensionHandler(ab);
        data.addExtensionHandler(b);
        // Both handlers implement urn:b; the one added later wins.
        assertSame(b, data.getExtensionHandler("urn:b"));
        assertSame(ab, data.getExtensionHandler("urn:a"));
        assertNull(data.getExtensionHandler("urn:c"));

        ExtensionHandler[] handlers = data.getExtensionHandlers();
        // The array keeps the order of addition, even though lookup prefers the newest handler.
        assertArrayEquals(new ExtensionHandler[] { ab, b }, handlers);
        handlers[0] = null;
        // Overwriting the returned array leaves the stored handlers unchanged.
        assertSame(ab, data.getExtensionHandlers()[0]);
    }

    /**
     * Padding both sides with spaces matches whole URIs only, so urn:a does not match inside
     * urn:ab.
     */
    private static ExtensionHandler handler(final String uris)
    {
        return new ExtensionHandler()
        {
            public boolean implementsUri(String namespaceUri)
            {
                return (" " + uris + " ").indexOf(" " + namespaceUri + " ") >= 0;
            }
        };
    }
}
