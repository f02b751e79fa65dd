/*
 * Evaluates XPath expressions against a small document and checks their string results:
 * comparisons of node-sets and other values, arithmetic and logical operators, unions, the printed
 * text of a parsed expression, variables, and number formatting and parsing. All tests share one
 * parse context, whose name pool the document is built with.
 */
package jd.xml.xpath.expr;

import static jd.xml.xpath.TestDocuments.check;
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
    /**
     * There are two a elements (x and 2), two b elements (2 and ' 10 ') and an empty e, so string
     * and number comparisons can give different answers.
     */
    private XPathRootNode doc_ = TestDocuments.parse(
        "<r><a>x</a><a>2</a><b>2</b><b> 10 </b><e/></r>", ctx_.getNodeNamePool() );

    @Test
    public void comparesNodeSets() throws Exception
    {
        // node-set with node-set: some pair of string values
        check( "true", "//a = //b", doc_, ctx_ );
        // The set holds 2 and ' 10 ', which differ as strings, so != holds even when a set is
        // compared with itself.
        check( "true", "//b != //b", doc_, ctx_ );
        // //none is empty, so no pair exists and both = and != are false.
        check( "false", "//e = //none", doc_, ctx_ );
        check( "false", "//e != //none", doc_, ctx_ );
        // relational: numbers of the string values, not the strings
        check( "true", "//b > //a", doc_, ctx_ );
        // The a values convert to NaN and 2, and neither is >= 3.
        check( "false", "//a >= 3", doc_, ctx_ );
        // node-set with number: number(string-value)
        check( "true", "//b = 10", doc_, ctx_ );
        // node-set with string: the string values
        check( "false", "//b = '10'", doc_, ctx_ );
        check( "true", "//a != 'x'", doc_, ctx_ );
        // The only e value is '', so no node differs from ''.
        check( "false", "//e != ''", doc_, ctx_ );
        // ' 10 ' converts to 10, which is greater than 9.
        check( "true", "//b > '9'", doc_, ctx_ );
        // node-set with boolean: the boolean of the set
        check( "true", "//e = true()", doc_, ctx_ );
        check( "true", "//none = false()", doc_, ctx_ );
        // The empty set is false, and false < true compares 0 < 1.
        check( "true", "//none < true()", doc_, ctx_ );
        // a node-set on the right turns the operator round
        check( "true", "5 > //b", doc_, ctx_ );
        // This would need a b value below 1, but the values are 2 and 10.
        check( "false", "1 > //b", doc_, ctx_ );
        check( "false", "11 < //b", doc_, ctx_ );
        check( "true", "3 <= //b", doc_, ctx_ );
    }

    @Test
    public void comparesOtherValues() throws Exception
    {
        // booleans first, then numbers, then strings
        check( "true", "true() = 2", doc_, ctx_ );
        // '0' is not empty, so its boolean is true, which is unequal to false().
        check( "false", "'0' = false()", doc_, ctx_ );
        check( "true", "1 = '1.0'", doc_, ctx_ );
        check( "false", "'1' = '1.0'", doc_, ctx_ );
        // Relational operators compare numbers, so 10 > 9 holds although '10' sorts before '9' as
        // text.
        check( "true", "'10' > '9'", doc_, ctx_ );
        check( "true", "true() > false()", doc_, ctx_ );
        // NaN equals nothing, itself included
        check( "false", "0 div 0 = 0 div 0", doc_, ctx_ );
        check( "true", "0 div 0 != 0 div 0", doc_, ctx_ );
        check( "false", "0 div 0 < 1", doc_, ctx_ );
        check( "false", "0 div 0 >= 0 div 0", doc_, ctx_ );
    }

    @Test
    public void computesOperators() throws Exception
    {
        // The result takes the sign of the dividend: -5 mod 2 is -1 and 5 mod -2 is 1.
        check( "-1", "-5 mod 2", doc_, ctx_ );
        check( "1", "5 mod -2", doc_, ctx_ );
        check( "-6", "-(1 + 2) * 2", doc_, ctx_ );
        check( "3.5", "7 div 2 - 1 + 1", doc_, ctx_ );
        // the right operand is not evaluated: a union of numbers would throw
        check( "false", "false() and (1 | 2)", doc_, ctx_ );
        check( "true", "true() or (1 | 2)", doc_, ctx_ );
        // union: document order, no duplicates
        check( "3", "count(//a | /r/a | //e)", doc_, ctx_ );
        // The union is in document order, so its string is that of the first a, x, even though //b
        // is written first.
        check( "x", "string(//b | //a)", doc_, ctx_ );
    }

    @Test
    public void writesExpressionTextAndReadsVariables() throws Exception
    {
        VariableName v = ctx_.declareVariable( "v" );
        Expression e = new ExpressionParser( ctx_ ).parseExpression(
            "\"it's\" = 'a' or -(1 + $v) div 2.50 != 3" );
        // The printed text keeps the double-quoted literal, drops the trailing zero of 2.50 and
        // writes the reference as $v.
        assertEquals( "\"it's\" = 'a' or -(1 + $v) div 2.5 != 3", e.toString() );
        Expression sum = new ExpressionParser( ctx_ ).parseExpression( "-(1 + $v) div 2" );
        XPathContext context = new XPathContext( doc_ );
        context.setVariable( v, new XNumber( 4 ) );
        // With $v set to 4: -(1 + 4) div 2 = -2.5.
        assertEquals( -2.5, sum.toNumberValue( context ), 0 );
        assertEquals( 6, new ExpressionParser( ctx_ ).parseExpression(
            "-(position() = 1) + (1 and last())" ).getDependencies() );
    }

    @Test
    public void formatsAndParsesNumbers() throws Exception
    {
        check( "-Infinity", "-1 div 0", doc_, ctx_ );
        check( "NaN", "0 div 0", doc_, ctx_ );
        // Negative zero prints as 0, yet as a divisor it keeps its sign, so 1 div -0 is -Infinity.
        check( "0", "-0", doc_, ctx_ );
        check( "-Infinity", "1 div -0", doc_, ctx_ );
        check( "0.30000000000000004", "0.1 + 0.2", doc_, ctx_ );
        // Both small and large results are written in full, with no exponent.
        check( "0.0000001", "1 div 10000000", doc_, ctx_ );
        check( "1000000000000000000000", "1000000000000 * 1000000000", doc_, ctx_ );
        check( "12", "number(' 12 ')", doc_, ctx_ );
        check( "-0.5", "number('-.5')", doc_, ctx_ );
        // An exponent is outside the number grammar, so the result is NaN.
        check( "NaN", "number('1e3')", doc_, ctx_ );
        check( "NaN", "number('')", doc_, ctx_ );
    }

    @Test
    public void unionOfNonNodeSetsFails() throws Exception
    {
        try
        {
            // The string 'x' is no node-set, so evaluating the union is expected to throw
            // XPathException; reaching fail() means it did not.
            check( "", "//a | 'x'", doc_, ctx_ );
            fail();
        }
        catch ( XPathException e )
        {
        }
    }
}
