/*
 * Evaluates the descendants of the context node that one node test accepts, as a single axis walk
 * instead of two chained steps. The result comes straight from DescendantAxis without building any
 * intermediate node set.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * The descendants of the context node that a node test accepts: the parser's
 * form of descendant-or-self::node()/child::test.
 */
public class DescendantsExpression
    extends Expression
{

    // =========================================================================

    private NodeTest nodeTest_;

    // =========================================================================

    public DescendantsExpression( NodeTest nodeTest )
    {
        nodeTest_ = nodeTest;
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public int getDependencies()
    {
        // Returns the same dependency value as LocationStep, since the result depends only on the
        // context node.
        return 8;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        // One context node and a preorder walk give nodes with no duplicates, already in document
        // order. Unlike LocationStep, no sort follows.
        DescendantAxis.INSTANCE.addNodes( context.getNode(), nodeTest_, nodes );
        return nodes;
    }

    /*@Override*/ public String toString()
    {
        // Prints the equivalent unabbreviated step, for example descendant::para.
        return DescendantAxis.INSTANCE.getName() + "::" + nodeTest_;
    }

    // =========================================================================

}
