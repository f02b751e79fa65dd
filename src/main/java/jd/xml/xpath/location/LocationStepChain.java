/*
 * Evaluates a predicate-free path step by step, without creating a context per node. The first
 * step runs as an ordinary LocationStep. Each later step's axis is then applied directly to every
 * node of the previous result, collecting into one fresh set that is sorted before the next step.
 * Chains grow through the second constructor, which appends one step to an existing chain.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * A path of location steps without predicates, each after the first on a
 * distinct axis, so no step gives a node twice.
 */
public class LocationStepChain
    extends Expression
{

    // =========================================================================

    private LocationStep[] steps_;

    // =========================================================================

    public LocationStepChain( LocationStep first, LocationStep second )
    {
        steps_ = new LocationStep[] { first, second };
    }

    /**
     * Copies the array, so the chain passed in keeps its own steps unchanged and can still be used
     * on its own.
     */
    public LocationStepChain( LocationStepChain chain, LocationStep step )
    {
        int n = chain.steps_.length;
        steps_ = new LocationStep[ n + 1 ];
        System.arraycopy( chain.steps_, 0, steps_, 0, n );
        steps_[n] = step;
    }

    // =========================================================================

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
        XNodeSet nodes = steps_[0].toNodeSet( context, requiredType );
        // Stops as soon as a step yields nothing, since later steps would have no nodes to start
        // from, and the empty set is returned.
        for ( int s = 1; s < steps_.length && ! nodes.isEmpty(); ++ s )
        {
            XMutableNodeSet next = XMutableNodeSet.create( requiredType );
            int n = nodes.size();
            for ( int i = 0; i < n; ++ i )
            {
                // Only the axis and test are used. Positions and sizes play no part, because the
                // steps carry no predicates.
                steps_[s].getAxis().addNodes(
                    nodes.getNode( i ), steps_[s].getNodeTest(), next );
            }
            // the nodes come without duplicates, but not always in document order
            next.sort();
            nodes = next;
        }
        // Both constructors give at least two steps, so this is always the result of the last step
        // reached.
        return nodes;
    }

    /*@Override*/ public String toString()
    {
        StringBuffer s = new StringBuffer();
        for ( int i = 0; i < steps_.length; ++ i )
        {
            if ( i > 0 ) s.append( '/' );
            // Each step prints as axis::test, so a two-step chain gives, for example,
            // child::a/attribute::b.
            s.append( steps_[i] );
        }
        return s.toString();
    }

    // =========================================================================

}
