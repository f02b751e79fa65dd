/*
 * Base for every built-in function expression. It holds the function name, the inclusive range of
 * allowed argument counts, and the argument expressions. A caller constructs a subclass and then
 * calls setArguments, which checks the count against the range before storing it. Subclass
 * evaluation methods read arguments_ directly. A zero-argument call is stored as null rather than
 * as an empty array, so subclasses with optional arguments test arguments_ for null to select
 * their no-argument form.
 */
package jd.xml.xpath.function;

import jd.xml.xpath.Expression;
import jd.xml.xpath.XPathException;

public abstract class Function
    extends Expression
{

    // =========================================================================

    private String name_;
    private int minArgumentCount_;
    private int maxArgumentCount_;
    /**
     * Argument expressions in call order. This is null until setArguments runs, and it is also
     * null when setArguments receives zero arguments.
     */
    protected Expression[] arguments_;

    // =========================================================================

    /**
        Creates function with exact number of arguments.
        @param name the functions name.
        @param argCount the exact number of arguments the function requires.
    */
    public Function ( String name, int argCount )
    {
        this( name, argCount, argCount );
    }

    /**
        Creates function with a range of number of arguments.
        @param name the functions name.
        @param minCount the minimum number of arguments the function requires.
        @param maxCount the maximum number of arguments the function requires.
    */
    public Function ( String name, int minCount, int maxCount )
    {
        // Both bounds are inclusive. Concat, for example, passes 2 and Integer.MAX_VALUE to accept
        // any count from two upward.
        if ( minCount < 0 )
            throw new IllegalArgumentException(
                "minArgumentCount cannot be negative" );
        if ( maxCount < minCount )
            throw new IllegalArgumentException(
                "maxArgumentCount cannot be less than minArgumentCount" );
        name_ = name;
        minArgumentCount_ = minCount;
        maxArgumentCount_ = maxCount;
    }

    // =========================================================================

    public int getMinArgumentCount()
    {
        return minArgumentCount_;
    }

    public int getMaxArgumentCount()
    {
        return maxArgumentCount_;
    }

    public void setArguments( Expression[] arguments )
        throws XPathException
    {
        // A null array counts as zero arguments, so both null and an empty array are accepted only
        // when the minimum is 0.
        int count = arguments == null ? 0 : arguments.length;
        if ( false == checkArgumentCount( count ) )
            throw new XPathException(
                "function " +name_
                + " does not take " + count + " arguments" );
        // Storing zero arguments as null makes the null test the single way subclasses detect the
        // no-argument form.
        arguments_ = count == 0 ? null : arguments;
    }

    public boolean checkArgumentCount ( int count )
    {
        return count >= minArgumentCount_ && count <= maxArgumentCount_;
    }
    
    public int getActualArgumentCount()
    {
    	return arguments_ == null ? 0 : arguments_.length;
    }

    public Expression getActualArgument( int i )
    {
    	// There is no bounds check. An index outside 0 to getActualArgumentCount() - 1 throws from
    	// the array access, and any index throws when arguments_ is null.
    	return arguments_[i];
    }

    public String getName()
    {
        return name_;
    }

    /*@Override*/ public final int getDependencies()
    {
        // ORs the function's own dependency bits with those of every argument, so a bit set by any
        // nested expression reaches the caller. For example, an own value of 8 and an argument
        // reporting 4 give 12.
        int dependencies = getFunctionDependencies();
        int count = arguments_ == null ? 0 : arguments_.length;
        for ( int i = 0; i < count; ++ i )
        {
            dependencies |= arguments_[i].getDependencies();
        }
        return dependencies;
    }

    /**
     * Subclasses override this to report the dependencies of the function itself. The default 0
     * adds nothing to the OR in getDependencies.
     */
    public int getFunctionDependencies()
    {
        return 0;
    }

    /*@Override*/ public String toString()
    {
        // Renders the call as name(arg1, arg2) using each argument's own toString. With no
        // arguments the result is name().
        StringBuffer s = new StringBuffer();
        s.append( name_ );
        s.append( '(' );
        int count = arguments_ == null ? 0 : arguments_.length;
        for ( int i = 0; i < count; ++ i )
        {
            if ( i > 0 ) s.append( ", " );
            s.append( arguments_[i] );
        }
        s.append( ')' );
        return s.toString();
    }

    // =========================================================================

}
