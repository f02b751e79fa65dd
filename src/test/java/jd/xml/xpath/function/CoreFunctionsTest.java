package jd.xml.xpath.function;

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
    private XPathRootNode doc_ = TestDocuments.parse(
        "<!DOCTYPE r [<!ATTLIST b id ID #IMPLIED>]>"
        + "<r xmlns:p='urn:p' xml:lang='en-US'><p:a>x</p:a><b id='b1'>1</b><b id='b2'>2.5</b>"
        + "<c xml:lang='de'> t \n u </c></r>", ctx_.getNodeNamePool() );

    private void check( String expected, String expression ) throws Exception
    {
        assertEquals( expression, expected,
            TestDocuments.evaluate( expression, doc_, ctx_ ).toStringValue() );
    }

    @Test
    public void stringFunctions() throws Exception
    {
        check( "a1true", "concat('a', 1, true())" );
        check( "234", "substring('12345', 1.5, 2.6)" );
        check( "2345", "substring('12345', 2, 1 div 0)" );
        check( "12", "substring('12345', 0, 3)" );
        check( "", "substring('12345', -1 div 0, 1 div 0)" );
        check( "a", "substring-before('a/b/c', '/')" );
        check( "b/c", "substring-after('a/b/c', '/')" );
        check( "true", "contains('abc', 'bc')" );
        check( "false", "starts-with('abc', 'b')" );
        check( "AAA", "translate('-aaa-', 'abc-', 'ABC')" );
        check( "t u", "normalize-space(//c)" );
        check( "7", "string-length(//c)" );
        check( "1", "string(//b)" );
    }

    @Test
    public void numberFunctions() throws Exception
    {
        check( "3.5", "sum(//b)" );
        check( "5", "number(//b[2]) * 2" );
        check( "-2", "floor(-1.5)" );
        check( "2", "ceiling(1.2)" );
        check( "3", "round(2.5)" );
        check( "-2", "round(-2.5)" );
        check( "-Infinity", "1 div round(-0.3)" );
        check( "NaN", "round(0 div 0)" );
    }

    @Test
    public void booleanFunctions() throws Exception
    {
        check( "false", "boolean(//none)" );
        check( "false", "not(//b)" );
        check( "true", "true() and not(false())" );
        // xml:lang is inherited; a language matches with its subtags, ignoring case
        check( "4", "count(//*[lang('en')])" );
        check( "4", "count(//*[lang('EN-us')])" );
        check( "1", "count(//*[lang('de')])" );
        check( "false", "lang('en')" );
    }

    @Test
    public void nodeFunctions() throws Exception
    {
        check( "p:a", "name(/*/*[1])" );
        check( "a", "local-name(/*/*[1])" );
        check( "urn:p", "namespace-uri(/*/*[1])" );
        check( "", "namespace-uri(//b)" );
        check( "", "name()" );
        check( "2.5", "string(//b[last()])" );
        check( "b1", "string(//*[position() = 2]/@id)" );
        // id() takes whitespace-separated ids and a node-set's values
        check( "2", "count(id('b2 nope b1'))" );
        check( "2.5", "string(id(//b[2]/@id))" );
    }

    @Test
    public void rewritesSumDivCountToAverage() throws Exception
    {
        ExpressionParser parser = new ExpressionParser( ctx_ );
        Expression avg = parser.parseExpression( "sum(//b) div count(//b)" );
        assertTrue( avg instanceof Average );
        assertEquals( 1.75, avg.toNumberValue( new XPathContext( doc_ ) ), 0 );
        assertTrue( parser.parseExpression( "sum(//b) div count(//c)" ) instanceof Divide );
    }

    @Test
    public void rejectsWrongArgumentCountsAndAverage() throws Exception
    {
        String[] bad = { "substring('a')", "true(1)", "concat('a')", "average(//b)" };
        for ( int i = 0; i < bad.length; ++ i )
        {
            try
            {
                new ExpressionParser( ctx_ ).parseExpression( bad[i] );
                fail( bad[i] );
            }
            catch ( XPathParseException e )
            {
            }
        }
    }
}
