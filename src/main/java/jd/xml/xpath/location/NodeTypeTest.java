/*
 * Node tests that select by node type rather than by name. The four shared constants serve the
 * plain forms. getTest maps a test name, plus an optional literal, to a test, making a new
 * instance only for processing-instruction with a target. accept compares the node's type, and the
 * target if present, and ignores the axis.
 */
package jd.xml.xpath.location;

import jd.xml.xpath.model.XPathNode;

/**
 * The tests node(), text(), comment() and processing-instruction() with an
 * optional target literal.
 */
public class NodeTypeTest
    extends NodeTest
{

    // =========================================================================

    public static final NodeTypeTest ALL = new NodeTypeTest( "node", -1, null );
    /**
     * Type codes compared with getXpType(): 1 text, 4 comment, 5 processing instruction. ALL uses
     * -1, which makes accept skip the type check entirely.
     */
    public static final NodeTypeTest TEXT = new NodeTypeTest( "text", 1, null );
    public static final NodeTypeTest COMMENT = new NodeTypeTest( "comment", 4, null );
    public static final NodeTypeTest PROCESSING_INSTRUCTION =
        new NodeTypeTest( "processing-instruction", 5, null );

    /**
     * The name as written in XPath, used both for the lookup in getTest and by toString.
     */
    private String name_;
    private int type_;
    /**
     * The target literal of processing-instruction('x'). Null means any target.
     */
    private String target_;

    // =========================================================================

    private NodeTypeTest( String name, int type, String target )
    {
        name_ = name;
        type_ = type;
        target_ = target;
    }

    public static boolean isTest( String name )
    {
        // A name counts as a test only when getTest finds it without an argument. So
        // processing-instruction, node, text and comment are tests, and any other name is not.
        return getTest( name, null ) != null;
    }

    /**
        Returns the test of the name, or null for an unknown name or for an
        argument to another test than processing-instruction.
    */
    public static NodeTypeTest getTest( String name, String argument )
    {
        if ( name.equals( PROCESSING_INSTRUCTION.name_ ) )
        {
            // Without a literal, the shared instance is returned. With one, a new test is made per
            // call: processing-instruction('xml-stylesheet') accepts only instructions whose name
            // equals that target.
            return argument == null ? PROCESSING_INSTRUCTION
                : new NodeTypeTest( name, 5, argument );
        }
        // From here on only node, text and comment remain, and they take no argument, so text('x')
        // gives null.
        if ( argument != null ) return null;
        if ( name.equals( ALL.name_ ) ) return ALL;
        if ( name.equals( TEXT.name_ ) ) return TEXT;
        if ( name.equals( COMMENT.name_ ) ) return COMMENT;
        return null;
    }

    // =========================================================================

    /*@Override*/ public boolean accept( XPathNode node, Axis axis )
    {
        // node() accepts any node on any axis, attribute and namespace nodes included.
        if ( type_ == -1 ) return true;
        // The axis is not consulted. text() on the attribute axis therefore accepts nothing,
        // because attributes have type 2.
        return node.getXpType() == type_
            && ( target_ == null || target_.equals( node.getXpName() ) );
    }

    /*@Override*/ public String toString()
    {
        // For example text() or processing-instruction('x').
        return target_ == null ? name_ + "()" : name_ + "('" + target_ + "')";
    }

    // =========================================================================

}
