/*
 * Decides, for a node name, whether whitespace is preserved. It scans an array of entries and
 * returns the flag of the first entry whose name test accepts the name, so the array order set by
 * the caller decides which entry wins when several tests match. Each entry passes its import
 * precedence and its name test's computed priority to XsltSortable.
 */
package jd.xml.xslt.parser;

import jd.xml.xpath.location.NodeNameTest;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.WhitespaceTest;
import jd.xml.xslt.XsltSortable;

final class SourceWhitespaceTest implements WhitespaceTest
{
    private Entry[] entries_;

    public SourceWhitespaceTest(Entry[] entries)
    {
        entries_ = entries;
    }

    public boolean preserve(NodeName name)
    {
        for (int i=0; i < entries_.length; i++)
        {
            if (entries_[i].nameTest.accept(name))
            {
                return entries_[i].preserve;
            }
        }
        // Names that no entry accepts, including every name when the array is empty, default to
        // preserved.
        return true;
    }

    // -------------------------------------------------------------------------------------------

    public static class Entry extends XsltSortable
    {
        NodeNameTest nameTest;
        boolean preserve;

        public Entry(NodeNameTest nameTest, boolean preserve, int importPrecedence)
        {
            // The priority is computed by the name test itself, not supplied by the caller.
            super(importPrecedence, nameTest.calculatePriority());
            this.nameTest = nameTest;
            this.preserve = preserve;
        }
    }
}
