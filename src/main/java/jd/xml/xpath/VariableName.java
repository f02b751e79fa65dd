package jd.xml.xpath;

/**
 * Name of a declared variable, with its index among the variables of its kind.
 * Instances are compared by identity: one declaration gives one VariableName.
 */
public class VariableName
{

    // =========================================================================

    private String name_;
    /**
     * Position among the variables of its kind, global or not.
     */
    private int index_;
    private boolean isGlobal_;

    // =========================================================================

    public VariableName( String name, int index, boolean isGlobal )
    {
        // equals and hashCode are not overridden, so two instances with the same name are
        // different keys in a context's variable table.
        name_ = name;
        index_ = index;
        isGlobal_ = isGlobal;
    }

    // =========================================================================

    public int getIndex()
    {
        return index_;
    }

    public boolean isGlobal()
    {
        return isGlobal_;
    }

    /*@Override*/ public String toString()
    {
        // The bare name; callers add the "$".
        return name_;
    }

    // =========================================================================

}
