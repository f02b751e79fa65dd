package jd.xml.xpath;

import jd.xml.xpath.object.XBoolean;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XObject;
import jd.xml.xpath.object.XString;

/**
 * Base of every XPath expression. A subclass computes its value in toXObject; the typed
 * conversions below go through that value unless a subclass has a shorter way.
 */
public abstract class Expression
{

    // =========================================================================

    /**
        Evaluates the expression.
        @param context the context node, position, size and variables.
        @param requiredType the result type the caller will convert to, 0 if none.
    */
    public abstract XObject toXObject( XPathContext context, int requiredType );

    /**
        Result type code: 0 unknown, 1 boolean, 2 number, 3 string, 4 node-set.
    */
    public abstract int getResultType();

    // =========================================================================

    /**
        Evaluates to a node set in document order without duplicates.
        @param usage tells how the caller reads the set; it does not change the result.
    */
    public XNodeSet toNodeSet( XPathContext context, int usage )
    {
        // Requiring type 4 tells the subclass that a node-set is wanted.
        XObject result = toXObject( context, 4 );
        // only a node-set converts to a node-set
        if ( result.getType() != 4 )
            throw new XPathException(
                "expression " + this + " does not evaluate to a node-set" );
        return result.toNodeSet();
    }

    public String toStringValue( XPathContext context )
    {
        // The conversion is done by the evaluated value; type 3 tells the subclass a string is
        // wanted.
        return toXObject( context, 3 ).toStringValue();
    }

    public double toNumberValue( XPathContext context )
    {
        // Type 2 tells the subclass a number is wanted.
        return toXObject( context, 2 ).toNumberValue();
    }

    public boolean toBooleanValue( XPathContext context )
    {
        // Type 1 tells the subclass a boolean is wanted.
        return toXObject( context, 1 ).toBooleanValue();
    }

    public XString toString( XPathContext context )
    {
        // Goes through toStringValue, so a subclass that overrides toStringValue is used here too.
        return new XString( toStringValue( context ) );
    }

    public XNumber toNumber( XPathContext context )
    {
        return new XNumber( toNumberValue( context ) );
    }

    public XBoolean toBoolean( XPathContext context )
    {
        return XBoolean.getBoolean( toBooleanValue( context ) );
    }

    // =========================================================================

    /**
        Flags of the context parts the value depends on: 2 context size, 4 context
        position, 8 context node.
    */
    public int getDependencies()
    {
        // 0 means the value does not depend on the context; a subclass overrides this to report
        // its own flags or its operands' flags.
        return 0;
    }

    public boolean hasDependencies( int flags )
    {
        // For example, flags 6 asks whether the value depends on the size or the position.
        return ( getDependencies() & flags ) != 0;
    }

    // =========================================================================

}
