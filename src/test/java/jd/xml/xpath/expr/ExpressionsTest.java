package jd.xml.xpath.expr;

import static org.junit.Assert.*;

import org.junit.Test;

import jd.xml.xpath.Expression;
import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.VariableName;
import jd.xml.xpath.XPathContext;
import jd.xml.xpath.XPathException;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;

public class ExpressionsTest
{
    private XPathParseContext ctx_ = new XPathParseContext();
    private XPathRootNode doc_ = TestDocuments.parse(
        "<r><a>x</a><a>2</a><b>2</b><b> 10 </b><e/></r>", ctx_.getNodeNamePool() );

    private void check( String expected, String expression ) throws Exception
    {
        assertEquals( expression, expected,
            TestDocuments.evaluate( expression, doc_, ctx_ ).toStringValue() );
    }

    @Test
    public void evaluatesIssueExamples() throws Exception
    {
        check( "r:6", "concat(name(/*), ':', count(//*))" );
        check( "true", "//a = 'x'" );
        check( "Infinity", "1 div 0" );
    }

    @Test
    public void comparesNodeSets() throws Exception
    {
        // node-set with node-set: some pair of string values
        check( "true", "//a = //b" );
        check( "true", "//b != //b" );
        check( "false", "//e = //none" );
        check( "false", "//e != //none" );
        // relational: numbers of the string values, not the strings
        check( "true", "//b > //a" );
        check( "false", "//a >= 3" );
        // node-set with number: number(string-value)
        check( "true", "//b = 10" );
        // node-set with string: the string values
        check( "false", "//b = '10'" );
        check( "true", "//a != 'x'" );
        check( "false", "//e != ''" );
        check( "true", "//b > '9'" );
        // node-set with boolean: the boolean of the set
        check( "true", "//e = true()" );
        check( "true", "//none = false()" );
        check( "true", "//none < true()" );
        // a node-set on the right turns the operator round
        check( "true", "5 > //b" );
        check( "false", "1 > //b" );
        check( "false", "11 < //b" );
        check( "true", "3 <= //b" );
    }

    @Test
    public void comparesOtherValues() throws Exception
    {
        // booleans first, then numbers, then strings
        check( "true", "true() = 2" );
        check( "false", "'0' = false()" );
        check( "true", "1 = '1.0'" );
        check( "false", "'1' = '1.0'" );
        check( "true", "'10' > '9'" );
        check( "true", "true() > false()" );
        // NaN equals nothing, itself included
        check( "false", "0 div 0 = 0 div 0" );
        check( "true", "0 div 0 != 0 div 0" );
        check( "false", "0 div 0 < 1" );
        check( "false", "0 div 0 >= 0 div 0" );
    }

    @Test
    public void computesOperators() throws Exception
    {
        check( "-1", "-5 mod 2" );
        check( "1", "5 mod -2" );
        check( "-6", "-(1 + 2) * 2" );
        check( "3.5", "7 div 2 - 1 + 1" );
        // the right operand is not evaluated: a union of numbers would throw
        check( "false", "false() and (1 | 2)" );
        check( "true", "true() or (1 | 2)" );
        // union: document order, no duplicates
        check( "3", "count(//a | /r/a | //e)" );
        check( "x", "string(//b | //a)" );
    }

    @Test
    public void writesExpressionTextAndReadsVariables() throws Exception
    {
        VariableName v = ctx_.declareVariable( "v" );
        Expression e = new ExpressionParser( ctx_ ).parseExpression(
            "\"it's\" = 'a' or -(1 + $v) div 2.50 != 3" );
        assertEquals( "\"it's\" = 'a' or -(1 + $v) div 2.5 != 3", e.toString() );
        Expression sum = new ExpressionParser( ctx_ ).parseExpression( "-(1 + $v) div 2" );
        XPathContext context = new XPathContext( doc_ );
        context.setVariable( v, new XNumber( 4 ) );
        assertEquals( -2.5, sum.toNumberValue( context ), 0 );
        assertEquals( 6, new ExpressionParser( ctx_ ).parseExpression(
            "-(position() = 1) + (1 and last())" ).getDependencies() );
    }

    @Test
    public void formatsAndParsesNumbers() throws Exception
    {
        check( "-Infinity", "-1 div 0" );
        check( "NaN", "0 div 0" );
        check( "0", "-0" );
        check( "-Infinity", "1 div -0" );
        check( "0.30000000000000004", "0.1 + 0.2" );
        check( "0.0000001", "1 div 10000000" );
        check( "1000000000000000000000", "1000000000000 * 1000000000" );
        check( "12", "number(' 12 ')" );
        check( "-0.5", "number('-.5')" );
        check( "NaN", "number('1e3')" );
        check( "NaN", "number('')" );
    }

    @Test
    public void unionOfNonNodeSetsFails() throws Exception
    {
        try
        {
            check( "", "//a | 'x'" );
            fail();
        }
        catch ( XPathException e )
        {
        }
    }
}
