package jd.xml.xpath.object;

import java.util.Arrays;
import java.util.Comparator;

import jd.xml.xpath.model.XPathNode;

/**
 * Node-set that is filled node by node; sort puts it into document order and
 * drops duplicates.
 */
public class XMutableNodeSet
    extends XNodeSet
{

    // =========================================================================

    private static final Comparator DOCUMENT_ORDER = new Comparator()
    {
        public int compare( Object a, Object b )
        {
            return ( ( XPathNode )a ).compareToXpNode( ( XPathNode )b );
        }
    };

    // =========================================================================

    protected XMutableNodeSet( int capacity )
    {
        super( capacity );
    }

    /**
        Creates an empty set.
        @param usage tells how the caller will read the set; every set is sorted the
        same way, so it does not change the result.
    */
    public static XMutableNodeSet create( int usage )
    {
        return new XMutableNodeSet( 8 );
    }

    // =========================================================================

    public void add( XPathNode node )
    {
        if ( size_ == nodes_.length )
        {
            // Doubles when full: 8, 16, 32. The starting capacity must be above 0, since doubling
            // 0 stays 0.
            XPathNode[] nodes = new XPathNode[ size_ * 2 ];
            System.arraycopy( nodes_, 0, nodes, 0, size_ );
            nodes_ = nodes;
        }
        // No duplicate check here; sort drops duplicates.
        nodes_[size_ ++] = node;
    }

    public void add( XNodeSet nodes )
    {
        int n = nodes.size();
        for ( int i = 0; i < n; ++ i )
        {
            add( nodes.getNode( i ) );
        }
    }

    /**
        Puts the nodes into document order and drops duplicates.
    */
    public void sort()
    {
        boolean sorted = true;
        // Quick pass: if each node is strictly before the next, the set is already in order and
        // has no duplicates, so both steps are skipped.
        for ( int i = 1; i < size_ && sorted; ++ i )
        {
            sorted = nodes_[i - 1].compareToXpNode( nodes_[i] ) < 0;
        }
        // Empty and one-node sets count as sorted.
        if ( sorted ) return;
        Arrays.sort( nodes_, 0, size_, DOCUMENT_ORDER );
        int n = 0;
        for ( int i = 0; i < size_; ++ i )
        {
            // After sorting, duplicates sit next to each other, so comparing with the last kept
            // node drops them: a, a, b becomes a, b.
            if ( n == 0 || ! nodes_[n - 1].equalsXpNode( nodes_[i] ) )
            {
                nodes_[n ++] = nodes_[i];
            }
        }
        for ( int i = n; i < size_; ++ i )
        {
            // Clears the dropped tail so the array holds no references to removed nodes.
            nodes_[i] = null;
        }
        size_ = n;
    }

    // =========================================================================

}
