/*
 * Tests VariableNames, which hands out VariableName objects with indices across nested levels.
 * Built with false, add returns null for a name still visible, indices keep growing after endLevel
 * until clear resets them, and get with a forward reference throws IllegalStateException. Built
 * with true, a forward reference creates a global entry listed as preliminary until add resolves
 * it, and import precedence decides whether a later declaration replaces it.
 */
package jd.xml.xslt.parser;

import static org.junit.Assert.*;

import jd.xml.xpath.VariableName;
import org.junit.Test;

public class VariableNamesTest
{
    @Test
    public void levelsAndIndicesAreNotReused()
    {
        VariableNames names = new VariableNames(false);
        VariableName outer = names.add("x");
        names.beginLevel();
        // A visible name is not declared again at an inner level: get keeps the outer one.
        assertNull(names.add("x"));
        VariableName inner = names.add("y");
        assertEquals(1, inner.getIndex());
        assertSame(outer, names.get("x"));
        names.endLevel();
        assertNull(names.get("y"));
        // Index 1 stays taken after endLevel, so the new y gets 2, and size counts all three names
        // handed out.
        assertEquals(2, names.add("y").getIndex());
        assertEquals(3, names.size());
        names.clear();
        assertNull(names.get("x"));
        // clear also restarts the indices at 0.
        assertEquals(0, names.add("z").getIndex());

        try
        {
            // A forward reference is refused in the mode built with false.
            names.get("later", true, null);
            fail();
        }
        catch (IllegalStateException e)
        {
        }
    }

    @Test
    public void globalForwardReferenceAndImportPrecedence()
    {
        VariableNames names = new VariableNames(true);
        VariableName forward = names.get("g", true, null);
        assertTrue(forward.isGlobal());
        assertEquals("g", names.getFirstPreliminaryEntry().name);
        // The forward reference already took index 0, so h gets 1.
        assertEquals(1, names.add("h", 1).getIndex());
        // Declaring g hands back the forward object and removes it from the preliminary list.
        assertSame(forward, names.add("g", 1));
        assertEquals(0, forward.getIndex());
        assertNull(names.getFirstPreliminaryEntry());

        // At equal (1) or lower (0) precedence the declaration is refused; only a higher one (2)
        // returns the entry again.
        assertNull(names.add("g", 1));
        assertNull(names.add("g", 0));
        assertSame(forward, names.add("g", 2));
        assertNull(names.add("g", 1));
        // Only g and h were created, however often g was declared.
        assertEquals(2, names.size());
    }
}
