package jd.xml.xpath.object;

import jd.xml.xpath.model.XPathNode;

/**
 * Node-set value: nodes in document order without duplicates.
 */
public class XNodeSet
    extends XObject
{

    // =========================================================================

    protected XPathNode[] nodes_;
    /**
     * Only the first size_ entries belong to the set; slots beyond it are ignored.
     */
    protected int size_;

    // =========================================================================

    protected XNodeSet( int capacity )
    {
        // At least 4 slots, so a capacity of zero or below still gives an array that can take
        // nodes.
        nodes_ = new XPathNode[ Math.max( capacity, 4 ) ];
    }

    // =========================================================================

    /*@Override*/ public int getType()
    {
        return 4;
    }

    /*@Override*/ public XNodeSet toNodeSet()
    {
        return this;
    }

    public boolean isEmpty()
    {
        return size_ == 0;
    }

    public int size()
    {
        return size_;
    }

    public XPathNode getNode( int i )
    {
        // Only the upper bound is checked here; a negative index fails in the array access itself.
        if ( i >= size_ )
            throw new IndexOutOfBoundsException( i + " >= " + size_ );
        return nodes_[i];
    }

    // =========================================================================

    /**
        The string value of the first node, "" for an empty set.
    */
    /*@Override*/ public String toStringValue()
    {
        // Only the first node counts, so for "//a" on <r><a>x</a><a>2</a></r> this gives "x".
        return size_ == 0 ? "" : nodes_[0].getXpValue();
    }

    /*@Override*/ public double toNumberValue()
    {
        return XNumber.parseNumber( toStringValue() );
    }

    /*@Override*/ public boolean toBooleanValue()
    {
        return size_ > 0;
    }

    /**
        The sum of the string values of the nodes converted to numbers.
    */
    public double getNodeSum()
    {
        double sum = 0.0;
        for ( int i = 0; i < size_; ++ i )
        {
            // One node whose value is no number, such as "x", makes the whole sum NaN.
            sum += XNumber.parseNumber( nodes_[i].getXpValue() );
        }
        return sum;
    }

    // =========================================================================

}
