/*
 * Builds the table of XPath core functions: the constructor registers each function's NAME
 * constant together with the fully qualified name of its implementing class, grouped as node-set,
 * string, boolean and number functions. Only the class name string reaches FunctionLibrary, so how
 * and when that class becomes a callable function is decided there. A new core function needs its
 * own addFunction call here. Until then it stays unknown to any lookup through this library.
 */
package jd.xml.xpath.function;

/**
 * The 27 core functions of XPath 1.0, registered by name. Average is not among them:
 * the parser makes it from sum(x) div count(x).
 */
public class CoreFunctionLibrary
    extends FunctionLibrary
{

    // =========================================================================

    public CoreFunctionLibrary()
    {
        // Each registration below builds the class name from a class literal at run time. Because
        // of that, renaming or moving a function class keeps its entry correct as long as this
        // file is recompiled.
        super( 37 );
        // node-set functions
        addFunction( Last.NAME, Last.class.getName() );
        addFunction( Position.NAME, Position.class.getName() );
        addFunction( Count.NAME, Count.class.getName() );
        addFunction( Id.NAME, Id.class.getName() );
        addFunction( LocalName.NAME, LocalName.class.getName() );
        addFunction( NamespaceUri.NAME, NamespaceUri.class.getName() );
        addFunction( Name.NAME, Name.class.getName() );
        // string functions
        addFunction( ToString.NAME, ToString.class.getName() );
        addFunction( Concat.NAME, Concat.class.getName() );
        addFunction( StartsWith.NAME, StartsWith.class.getName() );
        addFunction( Contains.NAME, Contains.class.getName() );
        addFunction( SubstringBefore.NAME, SubstringBefore.class.getName() );
        addFunction( SubstringAfter.NAME, SubstringAfter.class.getName() );
        addFunction( Substring.NAME, Substring.class.getName() );
        addFunction( StringLength.NAME, StringLength.class.getName() );
        addFunction( NormalizeSpace.NAME, NormalizeSpace.class.getName() );
        addFunction( Translate.NAME, Translate.class.getName() );
        // boolean functions
        addFunction( ToBoolean.NAME, ToBoolean.class.getName() );
        addFunction( Not.NAME, Not.class.getName() );
        addFunction( True.NAME, True.class.getName() );
        addFunction( False.NAME, False.class.getName() );
        addFunction( Lang.NAME, Lang.class.getName() );
        // number functions
        addFunction( ToNumber.NAME, ToNumber.class.getName() );
        addFunction( Sum.NAME, Sum.class.getName() );
        addFunction( Floor.NAME, Floor.class.getName() );
        addFunction( Ceiling.NAME, Ceiling.class.getName() );
        addFunction( Round.NAME, Round.class.getName() );
    }

    // =========================================================================

}
