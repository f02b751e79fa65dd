package jd.xml.xpath.location;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;

/**
 * The path lhs/rhs: rhs evaluated for each node of lhs, the results joined.
 */
public class ComposedPath
    extends Expression
{

    // =========================================================================

    private Expression lhs_;
    /**
     * rhs is evaluated once per node of lhs. It never sees the outer context node.
     */
    private Expression rhs_;

    // =========================================================================

    public ComposedPath( Expression lhs, Expression rhs )
    {
        lhs_ = lhs;
        rhs_ = rhs;
    }

    // =========================================================================

    public Expression getLhs()
    {
        return lhs_;
    }

    public Expression getRhs()
    {
        return rhs_;
    }

    /*@Override*/ public int getResultType()
    {
        return 4;
    }

    /*@Override*/ public int getDependencies()
    {
        // rhs is evaluated on the nodes of lhs, not on the context
        return lhs_.getDependencies();
    }

    // =========================================================================

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        XNodeSet lhsNodes = lhs_.toNodeSet( context, requiredType );
        int n = lhsNodes.size();
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        for ( int i = 0; i < n; ++ i )
        {
            // Inside rhs, position() is i + 1 (1-based) and last() is n. Both refer to the lhs
            // node set, not to the outer context.
            XPathContext nodeContext =
                new XPathContext( context, lhsNodes.getNode( i ), i + 1, n );
            nodes.add( rhs_.toNodeSet( nodeContext, requiredType ) );
        }
        // the results of several nodes may overlap and interleave
        if ( n > 1 ) nodes.sort();
        return nodes;
    }

    /*@Override*/ public String toString()
    {
        // A path starting at RootPath.INSTANCE prints with a single leading slash, e.g. /child::a.
        return lhs_ == RootPath.INSTANCE ? "/" + rhs_ : lhs_ + "/" + rhs_;
    }

    // =========================================================================

}
