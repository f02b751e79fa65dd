/*
 * Helpers for the XPath tests. parse builds an XML string into a tree whose names come from the
 * given pool. evaluate parses an expression with the given context and runs it on a node, and
 * check compares the string value of that result.
 */
package jd.xml.xpath;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;

import org.xml.sax.InputSource;

import jd.xml.xpath.model.NodeNamePool;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.model.tree.TreeBuilder;
import jd.xml.xpath.object.XObject;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;
import jd.xml.xpath.parser.XPathParseException;

/**
 * Test helper: builds documents from strings and evaluates expressions on them.
 */
public class TestDocuments
{
    public static XPathRootNode parse( String xml, NodeNamePool pool )
    {
        try
        {
            return TreeBuilder.build( new InputSource( new StringReader( xml ) ), pool );
        }
        catch ( Exception e )
        {
            // Wrapping in a RuntimeException lets callers, including field initializers, use parse
            // without a throws clause.
            throw new RuntimeException( e );
        }
    }

    public static XObject evaluate( String expression, XPathNode node, XPathParseContext context )
        throws XPathParseException
    {
        // A new parser is created for each call, but they all share the context's pool and
        // declared variables.
        return new ExpressionParser( context ).parseExpression( expression )
            .toXObject( new XPathContext( node ), 0 );
    }

    /** Asserts the string value of the expression on node. */
    public static void check( String expected, String expression, XPathNode node, XPathParseContext context )
        throws XPathParseException
    {
        // The expression text is the assertion message, so a failure names the expression that
        // failed.
        assertEquals( expression, expected, evaluate( expression, node, context ).toStringValue() );
    }
}
