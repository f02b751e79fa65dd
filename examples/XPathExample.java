/*
 * Parses the XML file named by the first argument into a tree, then either prints that tree or
 * evaluates each further argument as an XPath expression against the root. One parse context feeds
 * both the tree builder and the expression parser, so names in the tree and in expressions come
 * from the same name pool. Each result is printed with its type name and string value, and a
 * node-set also lists its nodes. A parse error is reported for its own expression and sets exit
 * code 1, while the remaining expressions still run.
 */
import java.io.File;

import org.xml.sax.InputSource;

import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.model.tree.TreeBuilder;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.object.XObject;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;
import jd.xml.xpath.parser.XPathParseException;

/**
 * Evaluates XPath expressions against the root of an XML file:
 * java -cp target/classes examples/XPathExample.java FILE [EXPRESSION ...]
 * Without an expression it dumps the document tree.
 */
public class XPathExample
{
    /**
     * Indexed directly by the type codes 0 to 4 that getType returns, so the order must stay in
     * step with those codes.
     */
    private static final String[] RESULT_TYPES = { "any", "boolean", "number", "string", "node-set" };

    public static void main( String[] args ) throws Exception
    {
        XPathParseContext parseContext = new XPathParseContext();
        InputSource source = new InputSource( new File( args[0] ).toURI().toString() );
        XPathRootNode root = TreeBuilder.build( source, parseContext.getNodeNamePool() );
        if ( args.length == 1 )
        {
            TreeBuilder.dump( root, System.out );
            return;
        }

        ExpressionParser parser = new ExpressionParser( parseContext );
        int exitCode = 0;
        for ( int i = 1; i < args.length; ++ i )
        {
            try
            {
                // Each expression gets a fresh context: the root, position 1, size 1 and an empty
                // variable table; required type 0 asks for no conversion.
                XObject result = parser.parseExpression( args[i] ).toXObject( new XPathContext( root ), 0 );
                System.out.println( args[i] + " -> " + RESULT_TYPES[result.getType()] + ": " + result.toStringValue() );
                if ( result.getType() == 4 )
                {
                    XNodeSet nodes = result.toNodeSet();
                    for ( int n = 0; n < nodes.size(); ++ n )
                    {
                        XPathNode node = nodes.getNode( n );
                        // A null name adds nothing, so nameless nodes print only their type and
                        // value.
                        String name = node.getXpName() == null ? "" : " " + node.getXpName();
                        System.out.println( "  " + node.getXpTypeName() + name + ": " + node.getXpValue() );
                    }
                }
            }
            catch ( XPathParseException e )
            {
                System.out.println( args[i] + " -> parse error: " + e.getMessage() );
                exitCode = 1;
            }
        }
        System.exit( exitCode );
    }
}
