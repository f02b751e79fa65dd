package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XBoolean;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

/**
 * The = and != comparisons of XPath 1.0 section 3.4.
 */
public class Equality
    extends Operator
{

    // =========================================================================

    private boolean equal_;

    // =========================================================================

    /**
        @param equal true for =, false for !=.
    */
    public Equality( Expression lhs, Expression rhs, boolean equal )
    {
        super( lhs, rhs, equal ? "=" : "!=" );
        // Kept for the comparisons; the operator text goes only to toString.
        equal_ = equal;
    }

    // =========================================================================

    /*@Override*/ public int getResultType()
    {
        return 1;
    }

    /*@Override*/ public XObject toXObject( XPathContext context, int requiredType )
    {
        return XBoolean.getBoolean( toBooleanValue( context ) );
    }

    /*@Override*/ public boolean toBooleanValue( XPathContext context )
    {
        // No type is required, so the operands' own result types decide how they compare.
        XObject left = lhs_.toXObject( context, 0 );
        XObject right = rhs_.toXObject( context, 0 );
        // both operators are symmetric, so a single node-set goes to the left
        if ( right.getType() == 4 && left.getType() != 4 )
        {
            XObject swap = left;
            left = right;
            right = swap;
        }
        // Both sides may be node-sets here.
        if ( left.getType() == 4 ) return compare( left.toNodeSet(), right );
        // not a node-set: booleans first, then numbers, then strings
        if ( left.getType() == 1 || right.getType() == 1 )
            return ( left.toBooleanValue() == right.toBooleanValue() ) == equal_;
        if ( left.getType() == 2 || right.getType() == 2 )
            return compare( left.toNumberValue(), right.toNumberValue() );
        // Plain string equality; != is true when the strings differ.
        return left.toStringValue().equals( right.toStringValue() ) == equal_;
    }

    // =========================================================================

    /**
        True if some node of the set compares true with the value; a boolean
        compares with the set's boolean.
    */
    private boolean compare( XNodeSet nodes, XObject value )
    {
        int type = value.getType();
        if ( type == 1 )
            return ( nodes.toBooleanValue() == value.toBooleanValue() ) == equal_;
        // An empty set has no node to compare, so both = and != give false against a number, a
        // string or another set.
        int n = nodes.size();
        if ( type == 2 )
        {
            double number = value.toNumberValue();
            for ( int i = 0; i < n; ++ i )
            {
                // The node's string value, parsed as a number.
                if ( compare( XNumber.parseNumber( nodes.getNode( i ).getXpValue() ), number ) )
                    return true;
            }
            return false;
        }
        // a string, or each string value of a node-set
        String[] strings = type == 4
            ? getStringValues( value.toNodeSet() )
            : new String[] { value.toStringValue() };
        for ( int i = 0; i < n; ++ i )
        {
            String s = nodes.getNode( i ).getXpValue();
            for ( int j = 0; j < strings.length; ++ j )
            {
                // For !=, one differing pair is enough: a set with nodes a and b compared != 'a'
                // is true.
                if ( s.equals( strings[j] ) == equal_ ) return true;
            }
        }
        return false;
    }

    /**
        Compares numbers: NaN equals nothing, so = is false and != true with NaN.
    */
    private boolean compare( double a, double b )
    {
        return equal_ ? a == b : a != b;
    }

    private static String[] getStringValues( XNodeSet nodes )
    {
        // The right set's values are read once, not for every node of the left set.
        String[] values = new String[ nodes.size() ];
        for ( int i = 0; i < values.length; ++ i )
        {
            values[i] = nodes.getNode( i ).getXpValue();
        }
        return values;
    }

    // =========================================================================

}
