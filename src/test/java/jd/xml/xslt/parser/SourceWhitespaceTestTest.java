/*
 * Tests that SourceWhitespaceTest decides whitespace stripping per element by the first of its
 * sorted entries that matches. The entries are given out of order and sorted with Arrays.sort,
 * then installed on the name pool before parsing so the tree builder applies them. The boolean in
 * each entry is whether to preserve: a (true) keeps its space, while * (false) strips it from r
 * and b.
 */
package jd.xml.xslt.parser;

import static org.junit.Assert.*;

import java.util.Arrays;

import jd.xml.xpath.TestDocuments;
import jd.xml.xpath.model.XPathRootNode;
import jd.xml.xpath.parser.ExpressionParser;
import jd.xml.xpath.parser.XPathParseContext;
import org.junit.Test;

public class SourceWhitespaceTestTest
{
    @Test
    public void firstMatchAfterSortDecides() throws Exception
    {
        XPathParseContext ctx = new XPathParseContext();
        ctx.declareNamespace("p", "urn:p");
        ExpressionParser parser = new ExpressionParser(ctx);
        // Listed in the wrong order: the sort must put p:* (precedence 1) first, then a and p:c
        // (priority 0) before * (priority -0.5).
        SourceWhitespaceTest.Entry[] entries = {
            new SourceWhitespaceTest.Entry(parser.parseNodeNameTest(null, "*", true), false, 0),
            new SourceWhitespaceTest.Entry(parser.parseNodeNameTest(null, "p:c", true), true, 0),
            new SourceWhitespaceTest.Entry(parser.parseNodeNameTest(null, "a", true), true, 0),
            new SourceWhitespaceTest.Entry(parser.parseNodeNameTest(null, "p:*", true), false, 1),
        };
        Arrays.sort(entries);
        ctx.getNodeNamePool().setWhitespaceTest(new SourceWhitespaceTest(entries));

        // The document uses prefix q for urn:p, so the entries written with p still match q:c.
        XPathRootNode doc = TestDocuments.parse(
            "<r xmlns:q='urn:p'> <a> </a> <b> </b> <b> x </b> <q:c> </q:c> </r>",
            ctx.getNodeNamePool());
        // r's whitespace-only texts fall to * and are stripped.
        assertEquals(0, count("/r/text()", doc, ctx));
        assertEquals(1, count("//a/text()", doc, ctx));
        // The first b's " " is stripped; the second b's " x " is not whitespace-only and stays.
        assertEquals(1, count("//b/text()", doc, ctx));
        assertEquals(" x ", TestDocuments.evaluate("string(//b/text())", doc, ctx).toStringValue());
        // p:* with precedence 1 sorts ahead of p:c, so q:c is stripped despite p:c preserving.
        assertEquals(0, count("//p:c/text()", doc, ctx));
    }

    private static int count(String path, XPathRootNode doc, XPathParseContext ctx) throws Exception
    {
        return (int) TestDocuments.evaluate("count(" + path + ")", doc, ctx).toNumberValue();
    }
}
