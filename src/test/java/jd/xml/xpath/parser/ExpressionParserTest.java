/*
 * Tests ExpressionParser and its Scanner: parsing and evaluating each kind of expression with r as
 * context node, the token codes and values the scanner produces, and the position and message of
 * parse errors. assertError requires every failing expression to raise XPathParseException
 * carrying the expression, the position, and a message ending in " at position N in expression
 * '...'".
 */
package jd.xml.xpath.parser;

import static org.junit.Assert.*;

import org.junit.Test;

import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.XPathContext;

public class ExpressionParserTest
{
   /**
    * An element named div lets the operator name appear as an element name below.
    */
   private static final String XML = "<r xmlns:q='urn:q'><a><b>1</b><b>2</b></a><a><b>3</b></a>"
         + "<q:a>4</q:a><q:c>5</q:c><div>6</div></r>";

   // --------------------------------------------------------------------------

   @Test
   public void parsesEachKindOfExpression() throws Exception
   {
      XPathParseContext ctx = new XPathParseContext();
      ctx.declareNamespace("p", "urn:q");
      // The context node is r, not the root, so relative paths such as a/b start at r.
      XPathContext xc = new XPathContext(TestDocuments.evaluate("/r",
            TestDocuments.parse(XML, ctx.getNodeNamePool()), ctx).toNodeSet().getNode(0));
      // v is declared in the parse context before $v is parsed, and bound to 7 on the evaluation
      // context.
      xc.setVariable(ctx.declareVariable("v"), new jd.xml.xpath.object.XNumber(7));
      ExpressionParser parser = new ExpressionParser(ctx);

      assertEquals(3.0, parser.parseExpression("//b").toNodeSet(xc, 0).size(), 0);
      assertEquals(3.0, parser.parseExpression("count(a/b)").toNumberValue(xc), 0);

      // '*' as a name test and as an operator, operator names as element names
      assertEquals(6.0, parser.parseExpression("2*3").toNumberValue(xc), 0);
      // r has five element children: two a, q:a, q:c and div.
      assertEquals(5.0, parser.parseExpression("count(*)").toNumberValue(xc), 0);
      // The first * is a name test whose first node, a[1], has the string value "12"; the second
      // is multiplication: 12 * 2 = 24.
      assertEquals(24.0, parser.parseExpression("* * 2").toNumberValue(xc), 0);
      // The outer words are elements and the middle one the operator: 6 div 6 = 1.
      assertEquals(1.0, parser.parseExpression("div div div").toNumberValue(xc), 0);
      // div is the element holding 6 and mod the operator: 6 mod 4 = 2.
      assertEquals(2.0, parser.parseExpression("div mod 4").toNumberValue(xc), 0);
      // Whitespace is allowed around ::; the unprefixed a does not match q:a, so two.
      assertEquals(2.0, parser.parseExpression("count( child :: a )").toNumberValue(xc), 0);

      // Either quote can delimit a literal, and the other quote may appear inside it.
      assertEquals("it's say \"x\"",
            parser.parseExpression("concat(\"it's\", ' say \"x\"')").toStringValue(xc));
      assertEquals(3.0, parser.parseExpression(".5 + 1. + 1.5").toNumberValue(xc), 0);
      assertEquals(14.0, parser.parseExpression("$v * 2").toNumberValue(xc), 0);
      // p is bound to urn:q, so p:* matches q:a and q:c.
      assertEquals(2.0, parser.parseExpression("count(p:*)").toNumberValue(xc), 0);
      assertEquals("4", parser.parseExpression("p:a").toStringValue(xc));
   }

   @Test
   public void scansEveryKindOfToken() throws Exception
   {
      // The input mixes an axis, a prefixed wildcard, a variable, operators, .. and //, a name
      // with inner '-', '.' and '_', a number ending in '.', a literal and a non-ASCII name.
      Scanner s = new Scanner("child :: p:* | $p:v!=..//-x-y.z_1 >= 1. ,'a b' @\u00e9t\u00e9");
      StringBuffer tokens = new StringBuffer();
      // Appends each token code, followed by =value when the token carries one, until code 27, the
      // end of the expression.
      do {
         s.nextToken();
         tokens.append(s.token).append(s.value == null ? "" : "=" + s.value).append(' ');
      } while (s.token != 27);
      // The leading '-' of -x-y.z_1 is its own token, while the '-' and '.' inside the name stay
      // part of it; the literal's value drops its quotes.
      assertEquals("21=child 22=p:* 13 23=p:v 12 20 10 15 22=x-y.z_1 8 25=1. 26 24=a b 18 "
            + "22=\u00e9t\u00e9 27 ", tokens.toString());
      assertEquals("end of expression", s.getTokenString());
   }

   @Test
   public void reportsErrorsWithPosition()
   {
      XPathParseContext ctx = new XPathParseContext();
      ctx.declareNamespace("p", "urn:q");
      // unexpected tokens, tokens left at the end
      assertError(ctx, "1 +", 3, "cannot parse PrimaryExpr from token 'end of expression'");
      assertError(ctx, ")", 0, "token ')'");
      assertError(ctx, "(1", 2, "expected ')' but found 'end of expression'");
      assertError(ctx, "1 2", 2, "more tokens left at end of expression (next is 2)");
      // functions, node type tests, axes, prefixes, variables
      assertError(ctx, "foo(1)", 6, "unknown function 'foo'");
      assertError(ctx, "count()", 7, "function count does not take 0 arguments");
      assertError(ctx, "text('x')", 9, "invalid argument 'x'");
      assertError(ctx, "foo::a", 6, "Axis 'foo' unknown");
      assertError(ctx, "x:a", 3, "no namespace uri defined for prefix 'x'");
      assertError(ctx, "1 + $w", 4, "variable $w is not declared");
      // characters the scanner cannot read
      assertError(ctx, "a # b", 2, "unexpected character '#'");
      assertError(ctx, "a ! b", 2, "unexpected character '!'");
      assertError(ctx, "a = 'b", 4, "unterminated literal");
      assertError(ctx, "$ v", 0, "variable name expected");
   }

   /**
    * The message must contain text and end with the fixed suffix built from the same position that
    * getPosition returns.
    */
   private static void assertError(XPathParseContext ctx, String expr, int position, String text)
   {
      try {
         new ExpressionParser(ctx).parseExpression(expr);
         fail(expr);
      } catch (XPathParseException e) {
         assertEquals(expr, e.getExpression());
         assertEquals(expr, position, e.getPosition());
         assertTrue(e.getMessage(), e.getMessage().contains(text));
         assertTrue(e.getMessage(), e.getMessage().endsWith(
               " at position " + position + " in expression '" + expr + "'"));
      }
   }
}
