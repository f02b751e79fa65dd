/*
 * Registry that maps function names to the fully qualified names of their implementing classes and
 * instantiates them by reflection. Subclasses fill it through addFunction. Callers then use
 * containsFunction or createFunction, and each createFunction call builds a new Function instance.
 */
package jd.xml.xpath.function;

import java.util.Enumeration;
import java.util.Hashtable;

public class FunctionLibrary
{

    // =========================================================================

    private Hashtable functions_;

    // =========================================================================

    public FunctionLibrary()
    {
        this( 10 );
    }

    public FunctionLibrary( int size )
    {
        // The size is only the initial capacity of the Hashtable. Because it is a Hashtable,
        // neither names nor class names may be null.
        functions_ = new Hashtable( size );
    }

    // =========================================================================

    protected void addFunction( String name, String className )
    {
        // Names must be unique, so registering a name twice throws instead of replacing the
        // earlier class.
        if ( functions_.containsKey( name ) )
        {
            throw new IllegalArgumentException(
                "function " +name+ " already defined" );
        }
        functions_.put( name, className );
    }

    // =========================================================================
    
    public boolean containsFunction( String name )
    {
        return functions_.containsKey( name );
    }

    public Function createFunction( String name )
        throws InstantiationException
        , ClassNotFoundException
        , IllegalAccessException
    {
        String className = getFunctionClassName( name );
        // An unregistered name gives null rather than an exception.
        if ( className == null ) return null;
        // The registered class must have an accessible no-argument constructor and must extend
        // Function. Otherwise newInstance throws, or the cast fails with ClassCastException.
        Class functionClass = Class.forName( className );
        return (Function)( functionClass.newInstance() );
    }

    public String getFunctionClassName( String name )
    {
        return (String)functions_.get( name );
    }

    public Enumeration getFunctionNames()
    {
        return functions_.keys();
    }

    // =========================================================================

}
