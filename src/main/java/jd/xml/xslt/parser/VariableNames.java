/*
 * Gives each variable name a VariableName carrying a running index. Entries sit in a singly linked
 * list with the newest first, and each is tagged with the nesting level it was added at. endLevel
 * drops the entries of the closed level, while size keeps counting, so indexes are not reused. For
 * global names, a reference seen before its declaration can create a preliminary entry. A later
 * add confirms that entry and returns the same VariableName. Import precedence decides whether a
 * redeclaration is rejected with null or takes over the existing name.
 */
package jd.xml.xslt.parser;

import jd.xml.xpath.VariableName;
import jd.xml.xpath.model.XPathNode;

class VariableNames
{
    public VariableNames(boolean hasGlobalNames)
    {
        hasGlobalNames_ = hasGlobalNames;
    }

    public VariableName add(String name)
    {
        return add(name, 0);
    }

    /**
     * A preliminary match is confirmed and takes the given precedence. A confirmed match with
     * equal or higher precedence returns null. A lower one is overridden but keeps its
     * VariableName. For example, add("x",1) followed by add("x",1) returns null, while a later
     * add("x",2) returns the original name with precedence 2.
     */
    public VariableName add(String name, int importPrecedence)
    {
        for (Entry entry = entry_; entry != null; entry = entry.next)
        {
            if (entry.name.equals(name))
            {
                if (entry.isPreliminary)
                {
                    entry.isPreliminary = false;
                }
                else if (entry.importPrecedence >= importPrecedence)
                {
                    return null;
                }

                entry.importPrecedence = importPrecedence;
                return entry.variableName;
            }
        }

        addEntry(name);
        entry_.importPrecedence = importPrecedence;
        return entry_.variableName;
    }

    /**
     * Preliminary names are only allowed when global names are used; otherwise it throws
     * IllegalStateException. The referencing element is stored on the entry.
     */
    public VariableName get(String name, boolean createPreliminary, XPathNode element)
    {
        VariableName variableName = get(name);
        if (variableName == null && createPreliminary)
        {
            if (!hasGlobalNames_)
            {
                throw new IllegalStateException("cannot create preliminary names for local variables");
            }

            addEntry(name);
            entry_.isPreliminary = true;
            entry_.element = element;
            variableName = entry_.variableName;
        }
        return variableName;
    }

    public VariableName get(String name)
    {
        for (Entry entry = entry_; entry != null; entry = entry.next)
        {
            if (entry.name.equals(name))
            {
                return entry.variableName;
            }
        }
        return null;
    }

    /**
     * The list is newest-first, so this returns the most recently created unconfirmed entry, or
     * null when none remain.
     */
    public Entry getFirstPreliminaryEntry()
    {
        for (Entry entry = entry_; entry != null; entry = entry.next)
        {
            if (entry.isPreliminary)
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Counts every entry added since construction or clear, including ones endLevel has removed.
     */
    public int size()
    {
        return size_;
    }

    public void beginLevel()
    {
        level_++;
    }
    /**
     * Entries are pushed at the head in non-decreasing level order, so popping stops at the first
     * outer entry. For example, with "a" at level 0, beginLevel and then add("b"), endLevel
     * returns to level 0 and removes "b" while "a" stays.
     */
    public void endLevel()
    {
        level_--;
        while (entry_ != null && entry_.level > level_)
        {
            entry_ = entry_.next;
        }
    }

    public void clear()
    {
        entry_ = null;
        size_ = 0;
        level_ = 0;
    }


    // -------------------------------------------------------------------------------------------

    private void addEntry(String name)
    {
        entry_ = new Entry(entry_, name);
        // The index is size_ before the increment, so names get 0, 1, 2 and so on in order of
        // creation.
        entry_.variableName = new VariableName(name, size_, hasGlobalNames_);
        entry_.level = level_;
        size_++;
    }

    // -------------------------------------------------------------------------------------------

    public static class Entry
    {
        public VariableName variableName;
        public String name;
        public int level;
        public int importPrecedence;
        /**
         * Set for names created by a reference before their declaration, and cleared when add
         * confirms them.
         */
        public boolean isPreliminary;
        public XPathNode element;
        public Entry next;

        public Entry(Entry next, String name)
        {
            this.next = next;
            this.name = name;
        }
    }

    // -------------------------------------------------------------------------------------------

    private Entry entry_;
    private int size_;
    private int level_;
    private boolean hasGlobalNames_;
}
