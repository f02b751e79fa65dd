/*
 * Evaluates one predicate-free step: the axis adds the accepted nodes reachable from the context
 * node into a fresh set, which is then sorted. The axis and test are exposed so that
 * LocationStepChain can run them directly.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * A location step without predicates: the nodes of an axis from the context
 * node that a node test accepts.
 */
public class LocationStep
    extends Expression
{

    // =========================================================================

    private Axis axis_;
    /**
     * Passed to every addNodes call together with the axis. The axis lets a name test know which
     * principal node type it selects.
     */
    private NodeTest nodeTest_;

    // =========================================================================

    public LocationStep( Axis axis, NodeTest nodeTest )
    {
        axis_ = axis;
        nodeTest_ = nodeTest;
    }

    // =========================================================================

    public Axis getAxis()
    {
        return axis_;
    }

    /**
     * Exposed together with getAxis so that LocationStepChain can apply this step to many nodes
     * into one set, without evaluating it per node.
     */
    public NodeTest getNodeTest()
    {
        return nodeTest_;
    }

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public int getDependencies()
    {
        return 8;
    }

    // =========================================================================

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        axis_.addNodes( context.getNode(), nodeTest_, nodes );
        // Sorting is needed because reverse axes add nodes nearest first. For example, ancestor::*
        // from a text node adds the parent and then the grandparent, and the sort turns this into
        // document order.
        nodes.sort();
        return nodes;
    }

    /*@Override*/ public String toString()
    {
        // Always the unabbreviated form, for example parent::node() for the abbreviation "..".
        return axis_.getName() + "::" + nodeTest_;
    }

    // =========================================================================

}
