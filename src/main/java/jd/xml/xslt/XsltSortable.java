package jd.xml.xslt;

/**
 * Base for stylesheet rules ordered by import precedence, then priority. Sorted with
 * Arrays.sort, the rule of highest import precedence comes first, and among equal import
 * precedences the rule of highest priority.
 */
public abstract class XsltSortable implements Comparable
{
    public XsltSortable(int importPrecedence, double priority)
    {
        importPrecedence_ = importPrecedence;
        priority_ = priority;
    }

    public int compareTo(Object object)
    {
        // Higher values sort first, so the comparison runs from the other object to this one.
        XsltSortable other = (XsltSortable) object;
        if (importPrecedence_ != other.importPrecedence_)
        {
            // An explicit comparison, not a subtraction. Precedence 2 sorts before precedence 1.
            return other.importPrecedence_ > importPrecedence_ ? 1 : -1;
        }
        // Priority 0.5 sorts before -0.5. Under Double.compare, NaN ranks above every number and
        // sorts first, and 0.0 ranks above -0.0.
        return Double.compare(other.priority_, priority_);
    }

    // -------------------------------------------------------------------------------------------

    private int importPrecedence_;
    private double priority_;
}
