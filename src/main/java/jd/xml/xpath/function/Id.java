/*
 * Looks up elements by identifier. The single argument yields whitespace-separated tokens, and
 * each token is resolved through the root node of the context node's tree. The elements found are
 * gathered into a mutable node set created for the required type, which is sorted before it is
 * returned. A node-set argument contributes the value of each of its nodes, and any other argument
 * contributes its single string value.
 */
package jd.xml.xpath.function;

import java.util.StringTokenizer;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.object.XMutableNodeSet;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;

public class Id
    extends Function
{

    // =========================================================================

    public static final String NAME = "id";

    // =========================================================================

    public Id()
    {
        super( NAME, 1 );
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        // Reports the constant 4 as the result type, the value the ids.getType() test below checks
        // for.
        return 4;
    }

    /*@Override*/ public int getFunctionDependencies()
    {
        return 8;
    }
    
    // =========================================================================
    
    /*@Override*/ public XObject toXObject(
        XPathContext context, int requiredType )
    {
        // Lookups always go through the root of the context node's tree, whichever nodes the
        // identifier strings came from.
        XPathRootNode root = context.getNode().getXpRoot();
        XMutableNodeSet nodes = XMutableNodeSet.create( requiredType );
        // The argument is evaluated with required type 0, and its resulting type then decides
        // which branch follows.
        XObject ids = arguments_[0].toXObject( context, 0 );
        // a node set argument contributes the ids of each of its nodes
        if ( ids.getType() == 4 )
        {
            XNodeSet idNodes = ids.toNodeSet();
            int n = idNodes.size();
            for ( int i = 0; i < n; ++ i )
            {
                toXObject( root, idNodes.getNode( i ).getXpValue(), nodes );
            }
        }
        else
        {
            toXObject( root, ids.toStringValue(), nodes );
        }
        // Sorting happens after all tokens are added, since the tokens can name elements in any
        // order.
        nodes.sort();
        return nodes;
    }

    /**
     * Adds to nodes every element that root resolves from a token of ids. The public toXObject
     * above calls this once per source string.
     */
    public void toXObject(
        XPathRootNode root, String ids, XMutableNodeSet nodes )
    {
        // StringTokenizer splits on its default delimiters: space, tab, newline, carriage return
        // and form feed. For example, "a  b" gives the tokens a and b, and an empty string gives
        // no tokens.
        StringTokenizer s = new StringTokenizer( ids );
        while ( s.hasMoreTokens() )
        {
            XPathNode node = root.getXpElementForId( s.nextToken() );
            // Tokens that match no element are skipped without error.
            if ( node != null ) nodes.add( node );
        }
    }

    // =========================================================================

}
