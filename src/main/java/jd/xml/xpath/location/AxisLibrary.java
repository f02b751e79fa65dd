/*
 * Shared registry that maps each axis name, as returned by getName(), to that axis's single
 * INSTANCE. The table is filled once and read through get.
 */
package jd.xml.xpath.location;

import java.util.Hashtable;

/**
 * The thirteen XPath axes by name.
 */
public class AxisLibrary
{

    // =========================================================================

    public static final AxisLibrary INSTANCE = new AxisLibrary();

    /**
     * Keys are axis name strings and values are Axis instances. After the private constructor has
     * run, the table is only read.
     */
    private Hashtable axes_ = new Hashtable( 20 );

    // =========================================================================

    private AxisLibrary()
    {
        add( AncestorAxis.INSTANCE );
        add( AncestorOrSelfAxis.INSTANCE );
        add( AttributeAxis.INSTANCE );
        add( ChildAxis.INSTANCE );
        add( DescendantAxis.INSTANCE );
        add( DescendantOrSelfAxis.INSTANCE );
        add( FollowingAxis.INSTANCE );
        add( FollowingSiblingAxis.INSTANCE );
        add( NamespaceAxis.INSTANCE );
        add( ParentAxis.INSTANCE );
        add( PrecedingAxis.INSTANCE );
        add( PrecedingSiblingAxis.INSTANCE );
        add( SelfAxis.INSTANCE );
    }

    private void add( Axis axis )
    {
        // Entries are keyed by getName(), so an axis added under a name already present would
        // replace the earlier one.
        axes_.put( axis.getName(), axis );
    }

    // =========================================================================

    /**
        Returns the axis of the name, null for an unknown name.
    */
    public Axis get( String name )
    {
        // The lookup is exact and case-sensitive: "child" finds ChildAxis, while "Child" or "child
        // " give null.
        return ( Axis )axes_.get( name );
    }

    // =========================================================================

}
