/*
 * Holds the left and right operands of a two-operand expression, which subclasses evaluate. The
 * combined dependency flags and the infix text are derived here from both operands.
 */
package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;

/**
 * Base of the expressions with two operands.
 */
public abstract class Operator
    extends Expression
{

    // =========================================================================

    protected Expression lhs_;
    protected Expression rhs_;
    private String operator_;

    // =========================================================================

    /**
        @param operator the operator's text, written between the operands.
    */
    protected Operator( Expression lhs, Expression rhs, String operator )
    {
        lhs_ = lhs;
        rhs_ = rhs;
        operator_ = operator;
    }

    // =========================================================================

    /*@Override*/ public int getDependencies()
    {
        // The flags of both sides are or-ed together; for example, position (4) on one side and
        // node (8) on the other give 12.
        return lhs_.getDependencies() | rhs_.getDependencies();
    }

    /*@Override*/ public String toString()
    {
        // Single spaces surround the operator text, giving for example "1 + 2" or "$a div $b".
        return lhs_ + " " + operator_ + " " + rhs_;
    }

    // =========================================================================

}
