/*
 * Shared base for string functions that take zero or one node-set argument and report a property
 * of one node. toStringValue picks the node and passes it to the subclass's two-argument
 * toStringValue, which must accept a null node.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XNodeSet;

public abstract class NodeFunction
    extends StringFunction
{

    // =========================================================================

    protected NodeFunction( String name )
    {
        super( name, 0, 1 );
    }

    // =========================================================================
    
    /*@Override*/ public int getFunctionDependencies()
    {
        // Reports the constant 8. When an argument is present, Function.getDependencies adds its
        // bits.
        return 8;
    }

    // =========================================================================

    /*@Override*/ public String toStringValue( XPathContext ctx )
    {
        XPathNode node = null;
        // With an argument, the node at index 0 of the node set is used. An empty set leaves node
        // null.
        if ( arguments_ != null )
        {
            XNodeSet nodeSet =
                arguments_[0].toNodeSet( ctx, 4 );
            if ( false == nodeSet.isEmpty() ) node = nodeSet.getNode( 0 );
        }
        else
        {
            // Without an argument, setArguments has left arguments_ null, and the context node is
            // used.
            node = ctx.getNode();
        }
        return toStringValue( ctx, node );
    }

    protected abstract String toStringValue(
        XPathContext ctx, XPathNode node );

    // =========================================================================

}
