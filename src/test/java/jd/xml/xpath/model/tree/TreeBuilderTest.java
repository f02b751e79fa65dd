/*
 * Tests TreeBuilder, which reads XML through SAX into a tree of XPathNode objects named through
 * the parse context's name pool. The tests check node types, string values and document order via
 * compareToXpNode, ID lookup from DTD declarations, unparsed entity URIs and xml:base resolved
 * against the source system id, namespace nodes and their place in document order, line numbers
 * and generated ids, whitespace stripping through the pool's WhitespaceTest, and the dump format.
 * build wraps a string in an InputSource with a chosen system id, and node evaluates a path and
 * returns its first node.
 */
package jd.xml.xpath.model.tree;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.WhitespaceTest;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.parser.XPathParseContext;

public class TreeBuilderTest
{
    private XPathParseContext ctx_ = new XPathParseContext();

    /**
     * The system id becomes the base for relative URIs; a null system id leaves xml:base values
     * unresolved.
     */
    private XPathRootNode build( String xml, String systemId ) throws Exception
    {
        InputSource source = new InputSource( new StringReader( xml ) );
        source.setSystemId( systemId );
        return TreeBuilder.build( source, ctx_.getNodeNamePool() );
    }

    private XPathNode node( String path, XPathNode context ) throws Exception
    {
        return TestDocuments.evaluate( path, context, ctx_ ).toNodeSet().getNode( 0 );
    }

    @Test
    public void readsNodesInDocumentOrder() throws Exception
    {
        XPathRootNode doc = TestDocuments.parse(
            "<r a='1'><!--c--><?p d?>x<![CDATA[<y>]]>&amp;z<e/></r>", ctx_.getNodeNamePool() );
        // Only four children: the text x, the CDATA section and the &amp;z reference merge into
        // one text node between the processing instruction and e.
        assertEquals( 4.0, TestDocuments.evaluate( "count(/r/node())", doc, ctx_ ).toNumberValue(), 0 );
        assertEquals( "x<y>&z", TestDocuments.evaluate( "string(/r)", doc, ctx_ ).toStringValue() );

        XPathNode r = doc.getXpFirstChild();
        XPathNode comment = r.getXpFirstChild();
        XPathNode pi = comment.getXpNextSibling();
        XPathNode text = pi.getXpNextSibling();
        XPathNode e = text.getXpNextSibling();
        XPathNode[] nodes = { doc, r, r.getXpAttributes()[0], comment, pi, text, e };
        // Expected types per node: root 3, element 0, attribute 2, comment 4, processing
        // instruction 5, text 1; the string value of root and r is their joined text, and the
        // empty element's is "".
        int[] types = { 3, 0, 2, 4, 5, 1, 0 };
        String[] values = { "x<y>&z", "x<y>&z", "1", "c", "d", "x<y>&z", "" };
        for ( int i = 0; i < nodes.length; ++ i )
        {
            assertEquals( types[i], nodes[i].getXpType() );
            assertEquals( values[i], nodes[i].getXpValue() );
            // Each node must come before the next, so attributes follow their element and precede
            // its children.
            if ( i > 0 ) assertTrue( nodes[i - 1].compareToXpNode( nodes[i] ) < 0 );
        }
        // A processing instruction's name is its target.
        assertEquals( "p", pi.getXpName() );
        assertNull( e.getXpNextSibling() );
        assertSame( r, e.getXpParent() );

        try
        {
            // The end tag does not match the open a, so build must raise SAXException.
            build( "<r><a></r>", null );
            fail( "malformed document" );
        }
        catch ( SAXException expected )
        {
        }
    }

    @Test
    public void readsIdsEntitiesAndBase() throws Exception
    {
        // i is declared an ID and n plain CDATA, so only i values can be looked up by id.
        XPathRootNode doc = build( "<!DOCTYPE r [\n"
            + "<!ATTLIST e i ID #IMPLIED n CDATA #IMPLIED>\n"
            + "<!NOTATION gif SYSTEM 'gif'>\n"
            + "<!ENTITY pic SYSTEM 'img/pic.gif' NDATA gif>]>\n"
            + "<r><e i='b' n='c'/><e i='a' xml:base='sub/'><f/></e><e/></r>",
            "http://example.org/dir/doc.xml" );
        XPathNode a = doc.getXpElementForId( "a" );
        XPathNode f = a.getXpFirstChild();
        assertSame( a, node( "/r/e[2]", doc ) );
        // 'c' occurs only in n, which is not an ID attribute.
        assertNull( doc.getXpElementForId( "c" ) );
        // The entity's system id img/pic.gif is resolved against the directory of the document's
        // system id.
        assertEquals( "http://example.org/dir/img/pic.gif", doc.getXpUnparsedEntityUri( "pic" ) );
        assertNull( doc.getXpUnparsedEntityUri( "none" ) );
        // f has no xml:base of its own; it inherits sub/ from its parent, resolved against the
        // document's system id.
        assertEquals( "http://example.org/dir/sub/", f.getXpBaseUri() );
        // With no xml:base anywhere above it, e[3] reports the document's system id.
        assertEquals( "http://example.org/dir/doc.xml", node( "/r/e[3]", doc ).getXpBaseUri() );
        // Without a system id the xml:base stays relative as written.
        assertEquals( "sub/", node( "/r/a", build( "<r><a xml:base='sub/'/></r>", null ) ).getXpBaseUri() );
    }

    @Test
    public void numbersNamespaceNodesAfterTheirElement() throws Exception
    {
        // r binds a default namespace and p; a removes the default with xmlns='' and adds q.
        XPathRootNode doc = TestDocuments.parse( "<r xmlns='urn:d' xmlns:p='urn:p'>"
            + "<p:a xmlns='' xmlns:q='urn:q' x='1'><b/></p:a><p:c/></r>", ctx_.getNodeNamePool() );
        XPathNode r = doc.getXpFirstChild();
        XPathNode a = r.getXpFirstChild();
        XPathNode b = a.getXpFirstChild();
        // In these results the bindings declared on an element come first, inherited ones after,
        // and xml last; the default namespace has an empty name.
        assertEquals( "=urn:d p=urn:p xml=http://www.w3.org/XML/1998/namespace ", names( r ) );
        assertEquals( "q=urn:q p=urn:p xml=http://www.w3.org/XML/1998/namespace ", names( a ) );
        assertEquals( names( a ), names( b ) );
        // a's next sibling, p:c, declares nothing, so it shows r's bindings.
        assertEquals( names( r ), names( a.getXpNextSibling() ) );
        assertEquals( "urn:p", a.getXpNamespaceUri() );
        // b is in no namespace because a removed the default.
        assertNull( b.getXpNamespaceUri() );
        // no namespace and the namespace "null" give two names
        XPathRootNode nulls = TestDocuments.parse( "<r><foo xmlns='null'>N</foo><foo>P</foo></r>",
            ctx_.getNodeNamePool() );
        // //foo matches only the foo in no namespace: count 1, its text P, and an empty
        // namespace-uri, giving "1P".
        assertEquals( "1P", TestDocuments.evaluate( "concat(count(//foo), //foo, namespace-uri(/r/*[2]))",
            nulls, ctx_ ).toStringValue() );

        XPathNode[] namespaces = a.getXpNamespaceNodes();
        XPathNode attribute = a.getXpAttributes()[0];
        // Namespace nodes come right after their element and before its attributes, which come
        // before its children.
        assertTrue( a.compareToXpNode( namespaces[0] ) < 0 );
        for ( int i = 1; i < namespaces.length; ++ i )
        {
            assertTrue( namespaces[i - 1].compareToXpNode( namespaces[i] ) < 0 );
        }
        assertTrue( namespaces[2].compareToXpNode( attribute ) < 0 );
        assertTrue( attribute.compareToXpNode( b ) < 0 );
        assertTrue( r.getXpNamespaceNodes()[2].compareToXpNode( a ) < 0 );
    }

    /**
     * Lists namespace nodes as "name=uri " in array order, each followed by a space.
     */
    private static String names( XPathNode element )
    {
        StringBuffer buffer = new StringBuffer();
        XPathNode[] namespaces = element.getXpNamespaceNodes();
        for ( int i = 0; i < namespaces.length; ++ i )
        {
            buffer.append( namespaces[i].getXpName() + "=" + namespaces[i].getXpValue() + " " );
        }
        return buffer.toString();
    }

    @Test
    public void mapsNodesToLinesAndIds() throws Exception
    {
        String xml = "<r>\n<a x='1'/>\n\n<b/><!--c-->x&amp;\n\ny</r>";
        XPathRootNode doc = TestDocuments.parse( xml, ctx_.getNodeNamePool() );
        XPathNode r = doc.getXpFirstChild();
        XPathNode a = node( "/r/a", doc );
        XPathNode b = node( "/r/b", doc );
        assertEquals( 1, doc.getXpLineNumber() );
        assertEquals( 1, r.getXpLineNumber() );
        assertEquals( 2, a.getXpLineNumber() );
        // An attribute reports the line of its element.
        assertEquals( 2, a.getXpAttributes()[0].getXpLineNumber() );
        assertEquals( 4, b.getXpLineNumber() );
        assertEquals( 4, b.getXpNextSibling().getXpLineNumber() );
        assertEquals( 4, b.getXpNextSibling().getXpNextSibling().getXpLineNumber() );

        // The same text parsed again, so ids can be compared across two documents.
        XPathRootNode other = TestDocuments.parse( xml, ctx_.getNodeNamePool() );
        assertFalse( a.generateXpId().equals( b.generateXpId() ) );
        assertFalse( a.generateXpId().equals( a.getXpAttributes()[0].generateXpId() ) );
        assertFalse( a.generateXpId().equals( node( "/r/a", other ).generateXpId() ) );
        assertFalse( doc.getXpDocumentId() == other.getXpDocumentId() );
    }

    @Test
    public void stripsWhitespaceOnlyWhereTheTestSays() throws Exception
    {
        // preserve is false only for local name s, so only whitespace-only text directly inside s
        // is dropped; the test is set on the pool before parsing so the build uses it.
        ctx_.getNodeNamePool().setWhitespaceTest( new WhitespaceTest()
        {
            public boolean preserve( NodeName name )
            {
                return !name.localName.equals( "s" );
            }
        } );
        XPathRootNode doc = TestDocuments.parse(
            "<r><s> <x/>\n</s><k> <x/> </k><s> t </s></r>", ctx_.getNodeNamePool() );
        // s[1]'s " " and newline texts are dropped, leaving only x; k keeps " ", x and " ".
        assertEquals( 1, node( "/r/s[1]", doc ).getXpChildCount() );
        assertEquals( 3, node( "/r/k", doc ).getXpChildCount() );
        // " t " is not whitespace-only, so it stays even inside s.
        assertEquals( " t ", node( "/r/s[2]", doc ).getXpValue() );
    }

    @Test
    public void dumpsIndentedLines() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each line is type[name]@number, indented two spaces per level; the root shows the last
        // segment of its system id.
        TreeBuilder.dump( build( "<r><a>t</a><b/></r>", "file:/d/doc.xml" ), new PrintStream( out ) );
        String[] lines = out.toString( "UTF-8" ).split( "\r?\n" );
        assertArrayEquals( new String[] { "root[doc.xml]@1", "  element[r]@2", "    element[a]@4",
            "      text[t]@6", "    element[b]@7" }, lines );
    }
}
