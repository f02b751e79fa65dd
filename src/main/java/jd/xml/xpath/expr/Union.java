package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * Union of two node-sets; an operand of another type is an error.
 */
public class Union
    extends Operator
{

    // =========================================================================

    public Union( Expression lhs, Expression rhs )
    {
        super( lhs, rhs, "|" );
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        // toNodeSet throws an XPathException for a value that is not a node-set
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        // The left operand is added first; usage 4 is passed to both operands.
        nodes.add( lhs_.toNodeSet( context, 4 ) );
        nodes.add( rhs_.toNodeSet( context, 4 ) );
        // document order, nodes in both operands once
        nodes.sort();
        // The sorted set itself is the result.
        return nodes;
    }

    // =========================================================================

}
