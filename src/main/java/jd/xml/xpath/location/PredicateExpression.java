package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * A node-set filtered by a predicate. A number predicate keeps the node whose
 * position equals it, any other value keeps the nodes it is true for. On a
 * reverse axis positions count from the last node in document order.
 */
public class PredicateExpression
    extends Expression
{

    // =========================================================================

    private Expression expr_;
    private Expression predicate_;
    /**
     * False for a reverse axis, where position 1 is the last node of the set.
     */
    private boolean isForwardAxis_;

    // =========================================================================

    /**
        Filters the nodes of a location step.
    */
    public PredicateExpression( LocationStep step, Expression predicate )
    {
        this( step, predicate, step.getAxis().isForwardAxis() );
    }

    public PredicateExpression(
        Expression expr, Expression predicate, boolean isForwardAxis )
    {
        expr_ = expr;
        predicate_ = predicate;
        isForwardAxis_ = isForwardAxis;
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public int getDependencies()
    {
        // the predicate is evaluated on the selected nodes, not on the context
        return expr_.getDependencies();
    }

    // =========================================================================

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        XNodeSet nodes = expr_.toNodeSet( context, requiredType );
        int n = nodes.size();
        XMutableNodeSet result = XMutableNodeSet.create( requiredType );
        for ( int i = 0; i < n; ++ i )
        {
            // Positions follow the set's order. With n = 3, a forward axis gives positions 1, 2, 3
            // and a reverse one gives 3, 2, 1.
            int position = isForwardAxis_ ? i + 1 : n - i;
            XPathContext nodeContext =
                new XPathContext( context, nodes.getNode( i ), position, n );
            XObject value = predicate_.toXObject( nodeContext, 0 );
            // A value of type 2 selects by position, so [2] keeps only the node at position 2. Any
            // other type is taken as a boolean.
            boolean accept = value.getType() == 2
                ? value.toNumberValue() == position
                : value.toBooleanValue();
            // Kept nodes stay in the input's order.
            if ( accept ) result.add( nodes.getNode( i ) );
        }
        return result;
    }

    /*@Override*/ public String toString()
    {
        return expr_ + "[" + predicate_ + "]";
    }

    // =========================================================================

}
