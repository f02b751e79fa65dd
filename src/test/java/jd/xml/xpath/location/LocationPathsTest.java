/*
 * Tests location paths axis by axis against one small document, rendering each result node-set as
 * a comma-separated list so that document order can be compared as a string. The constructor binds
 * the prefix q to the URI the document binds to p, so q: name tests select p: nodes. Later tests
 * filter a node-set bound to a variable and build expressions by hand with ComposedPath and
 * LocationStep, checking that the parser's forms for // and for step chains give the same nodes.
 */
package jd.xml.xpath.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jd.xml.xpath.Expression;
import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.VariableName;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.object.XNodeSet;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;

public class LocationPathsTest
{
    /**
     * a[1] holds two b elements, a comment and a processing instruction; a[2] carries xml:lang and
     * holds a b and a p:b.
     */
    private static final String XML =
        "<r xmlns:p='urn:p' xml:base='d/'>"
        + "<a id='1' p:x='2'><b>1</b><b>2</b><!--c--><?pi data?></a>"
        + "<a id='2' xml:lang='fr'><b>3</b><p:b>4</p:b></a>"
        + "</r>";

    private final XPathParseContext context_ = new XPathParseContext();
    private final XPathRootNode doc_ = TestDocuments.parse( XML, context_.getNodeNamePool() );

    public LocationPathsTest()
    {
        // Field initializers run before this constructor, so doc_ is already parsed; the binding
        // only affects expressions parsed later by the tests.
        context_.declareNamespace( "q", "urn:p" );
    }

    /** The nodes as "name=value" (or the type name for unnamed nodes), comma separated. */
    private String select( String expression ) throws Exception
    {
        return list( TestDocuments.evaluate( expression, doc_, context_ ).toNodeSet() );
    }

    /**
     * A node with no name prints its type name ("root", "text", "comment"); only types 1 and 2,
     * the text and attribute nodes, also get "=value".
     */
    private static String list( XNodeSet nodes )
    {
        StringBuffer s = new StringBuffer();
        for ( int i = 0; i < nodes.size(); ++ i )
        {
            XPathNode node = nodes.getNode( i );
            if ( i > 0 ) s.append( ',' );
            s.append( node.getXpName() == null ? node.getXpTypeName() : node.getXpName() );
            if ( node.getXpType() == 1 || node.getXpType() == 2 ) s.append( '=' ).append( node.getXpValue() );
        }
        return s.toString();
    }

    @Test
    public void everyAxisInDocumentOrder() throws Exception
    {
        assertEquals( "b,b", select( "/r/a[1]/child::*" ) );
        assertEquals( "b,b,b", select( "/descendant::b" ) );
        // descendant-or-self includes r itself ahead of its descendants.
        assertEquals( "r,a,b,b,a,b,p:b", select( "/r/descendant-or-self::*" ) );
        assertEquals( "a", select( "//q:b/parent::*" ) );
        assertEquals( "r,a", select( "//b[.='1']/ancestor::*" ) );
        // node() admits the root node, printed by its type name "root".
        assertEquals( "root,r,a,b", select( "//b[.='1']/ancestor-or-self::node()" ) );
        assertEquals( "b,comment,pi", select( "//b[.='1']/following-sibling::node()" ) );
        assertEquals( "b,b", select( "//processing-instruction('pi')/preceding-sibling::b" ) );
        // following excludes the ancestors of b '2', leaving a[2] and its two element children.
        assertEquals( "a,b,p:b", select( "//b[.='2']/following::*" ) );
        // preceding excludes the ancestors a[2] and r, leaving a[1] and its two b children.
        assertEquals( "a,b,b", select( "//b[.='3']/preceding::*" ) );
        // An attribute has no descendants, so the children of its owner element follow it: a[1]'s
        // two b and a[2]'s b, while p:b fails the name test.
        assertEquals( "b,b,b", select( "/r/a[1]/@id/following::b" ) );
        // Attributes have no siblings on either sibling axis, so the union is empty.
        assertEquals( "", select( "/r/a[1]/@id/following-sibling::node() | /r/a[1]/@id/preceding-sibling::node()" ) );
        assertEquals( "id=1,p:x=2", select( "/r/a[1]/attribute::*" ) );
        // The namespace nodes are the inherited binding p and the implicit xml binding.
        assertEquals( "p,xml", select( "/r/a[1]/namespace::*" ) );
        // Each of the 7 elements (r, two a, three b, p:b) has the same two namespace nodes p and
        // xml: 7 * 2 = 14.
        assertEquals( 14.0, TestDocuments.evaluate( "count(//namespace::*)", doc_, context_ ).toNumberValue(), 0 );
        assertEquals( "a", select( "/r/a[2]/self::a" ) );
    }

    @Test
    public void nameAndTypeTests() throws Exception
    {
        // q and p both map to urn:p, so q:* selects p:b.
        assertEquals( "p:b", select( "//q:*" ) );
        assertEquals( "p:x=2", select( "//@q:x" ) );
        assertEquals( "p", select( "/r/namespace::p" ) );
        // the prefix xml is bound without a declaration
        assertEquals( "id=2", select( "//*[@xml:lang]/@id" ) );
        assertEquals( "xml:base=d/", select( "//@xml:base" ) );
        assertEquals( "", select( "/r/a[1]/self::b" ) );
        assertEquals( "text=1,text=2,text=3,text=4", select( "//text()" ) );
        assertEquals( "pi", select( "//processing-instruction()" ) );
        assertEquals( "", select( "//processing-instruction('other')" ) );
        // the principal node type: name tests on the attribute axis select no elements
        assertEquals( "", select( "/r/a/attribute::b" ) );
    }

    @Test
    public void predicatesCountPositionsOnTheAxis() throws Exception
    {
        // preceding-sibling is a reverse axis, so [1] is the nearest sibling, the comment.
        assertEquals( "comment", select( "//processing-instruction()/preceding-sibling::node()[1]" ) );
        // Counting elements backwards from the processing instruction, [2] is the b holding "1".
        assertEquals( "text=1", select( "//processing-instruction()/preceding-sibling::*[2]/text()" ) );
        // On the ancestor axis last() is the farthest element, r.
        assertEquals( "r", select( "//b[.='3']/ancestor::*[last()]" ) );
        assertEquals( "a", select( "//b[.='3']/ancestor::*[1]" ) );
        // [1] applies per parent: the first b of a[1] and the only b of a[2].
        assertEquals( "b,b", select( "//b[1]" ) );
        // The parentheses make the position count over the whole node-set, leaving one node.
        assertEquals( "b", select( "(//b)[1]" ) );
        assertEquals( "text=3", select( "(//b)[last()]/text()" ) );
        // Predicates apply in order: [b = '3'] keeps only a[2], and [1] then picks it.
        assertEquals( "id=2", select( "/r/a[b = '3'][1]/@id" ) );
        // a[2] has id 2, so the second predicate removes it.
        assertEquals( "", select( "/r/a[2][@id='1']" ) );
    }

    @Test
    public void variableFilter() throws Exception
    {
        // The variable is declared in the parse context before $v is parsed; its value is then set
        // on the XPathContext through the returned VariableName.
        VariableName v = context_.declareVariable( "v" );
        Expression e = new ExpressionParser( context_ ).parseExpression( "$v[2]" );
        XPathContext c = new XPathContext( doc_ );
        c.setVariable( v, TestDocuments.evaluate( "//b", doc_, context_ ) );
        assertEquals( "b", list( e.toNodeSet( c, 4 ) ) );
        // The second b in the bound set holds "2".
        assertEquals( "2", e.toStringValue( c ) );
    }

    @Test
    public void parserFormsGiveThePlainPathsNodes() throws Exception
    {
        ExpressionParser parser = new ExpressionParser( context_ );
        XPathContext c = new XPathContext( doc_ );
        Expression descendants = parser.parseExpression( "//b" );
        // The parser's // form is a ComposedPath whose right side is a DescendantsExpression;
        // plain spells out the same path as root, descendant-or-self::node() and child::b.
        assertTrue( ( ( ComposedPath )descendants ).getRhs() instanceof DescendantsExpression );
        Expression plain = new ComposedPath(
            new ComposedPath( RootPath.INSTANCE, AbbreviatedPaths.DESCENDANT_OR_SELF_NODE ),
            new LocationStep( ChildAxis.INSTANCE, parser.parseNodeNameTest( null, "b", true ) ) );
        assertEquals( list( plain.toNodeSet( c, 4 ) ), list( descendants.toNodeSet( c, 4 ) ) );

        // from b of '1' the chain visits r and a, whose children interleave
        Expression chain = parser.parseExpression( "ancestor::*/child::*" );
        assertTrue( chain instanceof LocationStepChain );
        XPathNode b = TestDocuments.evaluate( "//b[.='1']", doc_, context_ ).toNodeSet().getNode( 0 );
        Expression composed = new ComposedPath(
            new LocationStep( AncestorAxis.INSTANCE, parser.parseNodeNameTest( null, "*", true ) ),
            new LocationStep( ChildAxis.INSTANCE, parser.parseNodeNameTest( null, "*", true ) ) );
        // Ancestors of b '1' are r and a[1]; r's children a, a and a[1]'s children b, b merge in
        // document order to a, b, b, a.
        assertEquals( "a,b,b,a", list( chain.toNodeSet( new XPathContext( b ), 4 ) ) );
        assertEquals( "a,b,b,a", list( composed.toNodeSet( new XPathContext( b ), 4 ) ) );
    }
}
