package jd.xml.xpath;

import java.util.Hashtable;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.object.XObject;

/**
 * Context of an evaluation: the context node, position and size, and the variable
 * values, which every context made from another one shares.
 */
public class XPathContext
{

    // =========================================================================

    private XPathNode node_;
    private int position_;
    private int size_;
    /**
     * Keyed by VariableName identity and shared by every context derived from this one.
     */
    private Hashtable variables_;

    // =========================================================================

    /**
        Creates a context for the node, with position 1 and size 1.
    */
    public XPathContext( XPathNode node )
    {
        // Each root context gets its own table, so it never sees values set in another root
        // context.
        this( node, 1, 1, new Hashtable() );
    }

    /**
        Creates a context for a node of a node list, sharing the variables of parent.
    */
    public XPathContext( XPathContext parent, XPathNode node, int position, int size )
    {
        // The table is shared, not copied, so a value set through one context is visible through
        // all of them.
        this( node, position, size, parent.variables_ );
    }

    private XPathContext( XPathNode node, int position, int size, Hashtable variables )
    {
        node_ = node;
        position_ = position;
        size_ = size;
        variables_ = variables;
    }

    // =========================================================================

    public XPathNode getNode()
    {
        return node_;
    }

    public int getPosition()
    {
        return position_;
    }

    public int getSize()
    {
        return size_;
    }

    // =========================================================================

    public void setVariable( VariableName name, XObject value )
    {
        // Hashtable rejects a null value with a NullPointerException, so a null from get always
        // means unset.
        variables_.put( name, value );
    }

    /**
        Returns the value of the variable, or throws if it has none.
    */
    public XObject getVariable( VariableName name )
    {
        XObject value = ( XObject )variables_.get( name );
        // Null means the variable was never set in this table.
        if ( value == null )
            throw new XPathException( "variable $" + name + " has no value" );
        return value;
    }

    // =========================================================================

}
