/*
 * Tests the core XPath function library by evaluating expressions against one small parsed
 * document and comparing each result as a string through TestDocuments.check. The shared document
 * declares the id attribute of b as an ID in its internal DTD, puts a prefixed element first under
 * r, and sets xml:lang on r, c and d, so that id(), the name functions and lang() all have
 * something to find. A separate test uses ExpressionParser directly to check that sum divided by
 * count over the same path is parsed into an Average expression.
 */
package jd.xml.xpath.function;

import static jd.xml.xpath.TestDocuments.check;
import static org.junit.Assert.*;

import org.junit.Test;

import jd.xml.xpath.Expression;
import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.expr.Divide;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;
import jd.xml.xpath.parser.XPathParseException;

public class CoreFunctionsTest
{
    private XPathParseContext ctx_ = new XPathParseContext();
    /**
     * Parsed with the name pool of ctx_, the same parse context every check below evaluates with.
     */
    private XPathRootNode doc_ = TestDocuments.parse(
        "<!DOCTYPE r [<!ATTLIST b id ID #IMPLIED>]>"
        + "<r xmlns:p='urn:p' xml:lang='en-US'><p:a>x</p:a><b id='b1'>1</b><b id='b2'>2.5</b>"
        + "<c xml:lang='de'> t \n u </c><d xml:lang='english'/></r>", ctx_.getNodeNamePool() );

    @Test
    public void stringFunctions() throws Exception
    {
        check( "a1true", "concat('a', 1, true())", doc_, ctx_ );
        // Start and length are rounded first (1.5 to 2, 2.6 to 3), giving positions 2 <= p < 5, so
        // characters 2, 3 and 4.
        check( "234", "substring('12345', 1.5, 2.6)", doc_, ctx_ );
        // An infinite length takes everything from position 2 to the end.
        check( "2345", "substring('12345', 2, 1 div 0)", doc_, ctx_ );
        // Start and length lie outside the int range; the end is -3000000000 + 6000000000 =
        // 3000000000, past the last character, so the whole string is kept.
        check( "12345", "substring('12345', -3000000000, 6000000000)", doc_, ctx_ );
        // Position 0 with length 3 covers 0 <= p < 3, and only positions 1 and 2 exist in that
        // range.
        check( "12", "substring('12345', 0, 3)", doc_, ctx_ );
        // -Infinity plus Infinity is NaN, so no position passes the test and the result is empty.
        check( "", "substring('12345', -1 div 0, 1 div 0)", doc_, ctx_ );
        check( "a", "substring-before('a/b/c', '/')", doc_, ctx_ );
        check( "b/c", "substring-after('a/b/c', '/')", doc_, ctx_ );
        check( "true", "contains('abc', 'bc')", doc_, ctx_ );
        check( "false", "starts-with('abc', 'b')", doc_, ctx_ );
        // The '-' sits at index 3 of the from-string, and 'ABC' has no fourth character, so every
        // '-' is removed while each 'a' becomes 'A'.
        check( "AAA", "translate('-aaa-', 'abc-', 'ABC')", doc_, ctx_ );
        // The text of c is " t \n u ": seven characters before normalizing, and "t u" after
        // leading and trailing whitespace is cut and the inner run collapses.
        check( "t u", "normalize-space(//c)", doc_, ctx_ );
        check( "7", "string-length(//c)", doc_, ctx_ );
        // string() of a node-set uses only the first node in document order, the b holding "1".
        check( "1", "string(//b)", doc_, ctx_ );
    }

    @Test
    public void numberFunctions() throws Exception
    {
        // The two b values are summed as numbers: 1 + 2.5.
        check( "3.5", "sum(//b)", doc_, ctx_ );
        check( "5", "number(//b[2]) * 2", doc_, ctx_ );
        check( "-2", "floor(-1.5)", doc_, ctx_ );
        check( "2", "ceiling(1.2)", doc_, ctx_ );
        // round() takes halves toward positive infinity, so 2.5 becomes 3 and -2.5 becomes -2.
        check( "3", "round(2.5)", doc_, ctx_ );
        check( "-2", "round(-2.5)", doc_, ctx_ );
        // round(-0.3) yields negative zero, and dividing 1 by it gives -Infinity rather than
        // Infinity.
        check( "-Infinity", "1 div round(-0.3)", doc_, ctx_ );
        check( "NaN", "round(0 div 0)", doc_, ctx_ );
    }

    @Test
    public void booleanFunctions() throws Exception
    {
        check( "false", "boolean(//none)", doc_, ctx_ );
        check( "false", "not(//b)", doc_, ctx_ );
        check( "true", "true() and not(false())", doc_, ctx_ );
        // xml:lang is inherited; a language matches itself or its sub-languages, ignoring case
        check( "4", "count(//*[lang('en')])", doc_, ctx_ );
        // 'e' is only a prefix of the subtag 'en', and the empty language matches no element.
        check( "0", "count(//*[lang('e') or lang('')])", doc_, ctx_ );
        check( "4", "count(//*[lang('EN-us')])", doc_, ctx_ );
        check( "1", "count(//*[lang('de')])", doc_, ctx_ );
        // The context node is the root, which sits above r's xml:lang, so no language is in scope.
        check( "false", "lang('en')", doc_, ctx_ );
    }

    @Test
    public void nodeFunctions() throws Exception
    {
        check( "p:a", "name(/*/*[1])", doc_, ctx_ );
        check( "a", "local-name(/*/*[1])", doc_, ctx_ );
        check( "urn:p", "namespace-uri(/*/*[1])", doc_, ctx_ );
        check( "", "namespace-uri(//b)", doc_, ctx_ );
        // With no argument name() uses the context node, the root, which has no name.
        check( "", "name()", doc_, ctx_ );
        check( "2.5", "string(//b[last()])", doc_, ctx_ );
        // Under r, the element in position 2 is the b with id b1; p:a's child is text, so no other
        // element is second.
        check( "b1", "string(//*[position() = 2]/@id)", doc_, ctx_ );
        // id() takes whitespace-separated ids and a node-set's values
        check( "2", "count(id('b2 nope b1'))", doc_, ctx_ );
        check( "2.5", "string(id(//b[2]/@id))", doc_, ctx_ );
    }

    @Test
    public void rewritesSumDivCountToAverage() throws Exception
    {
        ExpressionParser parser = new ExpressionParser( ctx_ );
        // Both operands use the same path //b, which is what lets the parser build an Average
        // here.
        Expression avg = parser.parseExpression( "sum(//b) div count(//b)" );
        assertTrue( avg instanceof Average );
        // 3.5 divided by 2 b elements gives 1.75.
        assertEquals( 1.75, avg.toNumberValue( new XPathContext( doc_ ) ), 0 );
        // With different paths under sum and count the parser keeps a plain Divide.
        assertTrue( parser.parseExpression( "sum(//b) div count(//c)" ) instanceof Divide );
        // average is not a function that can be called by name
        try
        {
            parser.parseExpression( "average(//b)" );
            fail();
        }
        catch ( XPathParseException e )
        {
            assertTrue( e.getMessage(), e.getMessage().contains( "unknown function 'average'" ) );
        }
    }
}
