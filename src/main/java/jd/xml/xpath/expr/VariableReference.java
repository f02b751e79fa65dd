package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.VariableName;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XObject;

/**
 * Reference to a variable: gives the value the context holds for it.
 */
public class VariableReference
    extends Expression
{

    // =========================================================================

    private VariableName name_;

    // =========================================================================

    public VariableReference( VariableName name )
    {
        name_ = name;
    }

    // =========================================================================

    /**
        The type is known only when the value is.
    */
    /*@Override*/ public int getResultType()
    {
        // Always 0, so callers cannot rely on the type before evaluating.
        return 0;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // Returns the stored value as it is, whatever requiredType asks for; an unset variable
        // throws XPathException.
        return context.getVariable( name_ );
    }

    /*@Override*/ public String toString()
    {
        // Written with its "$", as in the source expression.
        return "$" + name_;
    }

    // =========================================================================

}
