package jd.xml.xpath.expr;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.object.XBoolean;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;

/**
 * The <, <=, > and >= comparisons of XPath 1.0 section 3.4: they compare numbers.
 */
public class Relation
    extends Operator
{

    // =========================================================================

    private boolean less_;
    private boolean orEqual_;

    // =========================================================================

    /**
        @param op one of <, <=, >, >=.
    */
    public Relation( Expression lhs, Expression rhs, String op )
    {
        super( lhs, rhs, op );
        // For example, ">=" gives less_ false and orEqual_ true, and "<" gives less_ true and
        // orEqual_ false.
        less_ = op.startsWith( "<" );
        orEqual_ = op.endsWith( "=" );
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
        XObject left = lhs_.toXObject( context, 0 );
        XObject right = rhs_.toXObject( context, 0 );
        // A local copy, so turning the operator round does not change the field.
        boolean less = less_;
        // a single node-set goes to the left, with the operator turned round
        if ( right.getType() == 4 && left.getType() != 4 )
        {
            XObject swap = left;
            left = right;
            right = swap;
            // For example, 3 < $set becomes $set > 3.
            less = ! less;
        }
        // Neither side is a node-set: both compare as numbers, booleans and strings included.
        if ( left.getType() != 4 )
            return compare( left.toNumberValue(), right.toNumberValue(), less );

        XNodeSet nodes = left.toNodeSet();
        // a boolean compares with the set's boolean, both as numbers
        if ( right.getType() == 1 )
            return compare( nodes.toBooleanValue() ? 1.0 : 0.0, right.toNumberValue(), less );
        // otherwise some node's number must compare true with some number of the other side
        double[] numbers = right.getType() == 4
            ? getNumbers( right.toNodeSet() )
            : new double[] { right.toNumberValue() };
        // An empty set has no node to compare, so every comparison with it is false.
        int n = nodes.size();
        for ( int i = 0; i < n; ++ i )
        {
            // The node's string value, parsed as a number.
            double number = XNumber.parseNumber( nodes.getNode( i ).getXpValue() );
            for ( int j = 0; j < numbers.length; ++ j )
            {
                if ( compare( number, numbers[j], less ) ) return true;
            }
        }
        return false;
    }

    // =========================================================================

    /**
        Compares a with b; with NaN on either side every comparison is false.
    */
    private boolean compare( double a, double b, boolean less )
    {
        // Equal values are true only for <= and >=. NaN never equals anything, and the < or >
        // below is false with it too.
        if ( a == b ) return orEqual_;
        return less ? a < b : a > b;
    }

    private static double[] getNumbers( XNodeSet nodes )
    {
        // The right set's numbers are parsed once, not for every node of the left set.
        double[] numbers = new double[ nodes.size() ];
        for ( int i = 0; i < numbers.length; ++ i )
        {
            numbers[i] = XNumber.parseNumber( nodes.getNode( i ).getXpValue() );
        }
        return numbers;
    }

    // =========================================================================

}
