/*
 * Parses an XPath expression string into an Expression tree by recursive descent. There is one
 * method per precedence level: or, and, equality, relational, additive, multiplicative, unary,
 * union and path. Each level parses the next tighter level, then loops while its operator token
 * follows, so chains of the same operator build left-nested nodes. A single Scanner is passed
 * through every call; a method starts on the scanner's current token and leaves it on the first
 * token after what it parsed. Variable names, functions, the node name pool and namespace prefixes
 * are resolved through the parse context. Two rewrites happen while parsing: sum(x) div count(x)
 * becomes an average, and a//b steps become descendant expressions.
 */
package jd.xml.xpath.parser;

import java.util.Vector;

import jd.xml.xpath.Expression;
import jd.xml.xpath.VariableName;
import jd.xml.xpath.expr.Add;
import jd.xml.xpath.expr.And;
import jd.xml.xpath.expr.Constant;
import jd.xml.xpath.expr.Divide;
import jd.xml.xpath.expr.Equality;
import jd.xml.xpath.expr.Modulo;
import jd.xml.xpath.expr.Multiply;
import jd.xml.xpath.expr.Negate;
import jd.xml.xpath.expr.Operator;
import jd.xml.xpath.expr.Or;
import jd.xml.xpath.expr.ParenthesisExpression;
import jd.xml.xpath.expr.Relation;
import jd.xml.xpath.expr.Subtract;
import jd.xml.xpath.expr.Union;
import jd.xml.xpath.expr.VariableReference;
import jd.xml.xpath.function.Average;
import jd.xml.xpath.function.Count;
import jd.xml.xpath.function.Function;
import jd.xml.xpath.function.Sum;
import jd.xml.xpath.location.AbbreviatedPaths;
import jd.xml.xpath.location.AttributeAxis;
import jd.xml.xpath.location.Axis;
import jd.xml.xpath.location.AxisLibrary;
import jd.xml.xpath.location.ChildAxis;
import jd.xml.xpath.location.ComposedPath;
import jd.xml.xpath.location.DescendantOrSelfAxis;
import jd.xml.xpath.location.DescendantsExpression;
import jd.xml.xpath.location.LocationStep;
import jd.xml.xpath.location.LocationStepChain;
import jd.xml.xpath.location.NodeNameTest;
import jd.xml.xpath.location.NodeTest;
import jd.xml.xpath.location.NodeTypeTest;
import jd.xml.xpath.location.PredicateExpression;
import jd.xml.xpath.location.RootPath;
import jd.xml.xpath.location.UniqueAttributeAxis;
import jd.xml.xpath.object.XNumber;
import jd.xml.xpath.object.XString;

/**
 * Implements TokenConstants so the TOKEN_* codes can be used unqualified.
 */
public class ExpressionParser implements TokenConstants
{
   /**
    * Never null, because the constructor rejects null. Supplies variable names, the function
    * library, the node name pool and namespace URIs.
    */
   private XPathParseContext context_;

   // --------------------------------------------------------------------------

   public ExpressionParser()
   {
      // Delegates with a fresh default context, so a parser is always usable without
      // configuration.
      this(new XPathParseContext());
   }

   public ExpressionParser(XPathParseContext parseContext)
   {
      // Checked here so later context_ calls cannot fail with a null pointer halfway through a
      // parse.
      if (parseContext == null) {
         throw new IllegalArgumentException("parse context is null");
      }
      context_ = parseContext;
   }

   // --------------------------------------------------------------------------

   /**
    * Parses an expression from the starting point (entry point for external
    * usage)
    */
   public Expression parseExpression(String expression) throws XPathParseException
   {
      Scanner scanner = new Scanner(expression);

      // Every sub-parser inspects the current token before advancing, so the first token has to be
      // loaded before descending.
      scanner.nextToken(); // fetch very first token
      Expression expr = parseExpression(scanner);
      // Makes sure the whole input was used. For "1 2" the parser returns the constant 1 and finds
      // a NUMBER left, so it throws.
      if (!scanner.matchToken(TOKEN_END)) {
         throw scanner.createParseException("more tokens left at end of expression (next is "
               + scanner.getTokenString() + ")");
      }

      return expr;
   }

   /**
    * Entry point for a scanner already on the first token. Unlike the string overload, it does not
    * require TOKEN_END afterwards, so the scanner can continue past the expression.
    */
   public Expression parseExpression(Scanner scanner) throws XPathParseException
   {
      return parseOrExpr(scanner);
   }

   // --------------------------------------------------------------------------

   private Expression parseOrExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseAndExpr(scanner);
      // Keywords arrive as TOKEN_NAME with a matching value. "a or b or c" becomes Or(Or(a,b),c).
      while (scanner.consumeToken(TOKEN_NAME, "or")) {
         term = new Or(term, parseAndExpr(scanner));
      }
      return term;
   }

   private Expression parseAndExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseEqualityExpr(scanner);
      // "and" is parsed below "or", so "a or b and c" becomes Or(a, And(b,c)).
      while (scanner.consumeToken(TOKEN_NAME, "and")) {
         term = new And(term, parseEqualityExpr(scanner));
      }
      return term;
   }

   private Expression parseEqualityExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseRelationalExpr(scanner);
      while (true) {
         if (scanner.consumeToken(TOKEN_EQUAL)) {
            // The boolean flag tells Equality which operator was seen: true for "=", false for
            // "!=".
            term = new Equality(term, parseRelationalExpr(scanner), true);
         } else if (scanner.consumeToken(TOKEN_NOT_EQUAL)) {
            term = new Equality(term, parseRelationalExpr(scanner), false);
         } else {
            break;
         }
      }
      return term;
   }

   private Expression parseRelationalExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseAdditiveExpr(scanner);
      while (true) {
         // Reset on each pass; if no relational token matches, the loop breaks before op is used.
         String op = null;
         if (scanner.consumeToken(TOKEN_LESS)) {
            op = "<";
         } else if (scanner.consumeToken(TOKEN_LESS_EQUAL)) {
            op = "<=";
         } else if (scanner.consumeToken(TOKEN_GREATER)) {
            op = ">";
         } else if (scanner.consumeToken(TOKEN_GREATER_EQUAL)) {
            op = ">=";
         } else {
            break;
         }
         // Left-nested: "1 < 2 < 3" becomes Relation(Relation(1,2,"<"),3,"<").
         term = new Relation(term, parseAdditiveExpr(scanner), op);
      }
      return term;
   }

   private Expression parseAdditiveExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseMultiplicativeExpr(scanner);
      while (true) {
         if (scanner.consumeToken(TOKEN_PLUS)) {
            term = new Add(term, parseMultiplicativeExpr(scanner));
         } else if (scanner.consumeToken(TOKEN_MINUS)) {
            // "5 - 2 - 1" becomes Subtract(Subtract(5,2),1), which evaluates to 2 and not 4.
            term = new Subtract(term, parseMultiplicativeExpr(scanner));
         } else {
            break;
         }
      }
      return term;
   }

   private Expression parseMultiplicativeExpr(Scanner scanner) throws XPathParseException
   {
      Expression term = parseUnaryExpr(scanner);
      while (true) {
         // A star reached after an operand is multiplication. A star at the start of an operand is
         // handled as a wildcard step in parsePrimaryExpr.
         if (scanner.consumeToken(TOKEN_STAR)) {
            term = new Multiply(term, parseUnaryExpr(scanner));
         } else if (scanner.consumeToken(TOKEN_NAME, "mod")) {
            term = new Modulo(term, parseUnaryExpr(scanner));
         } else if (scanner.consumeToken(TOKEN_NAME, "div")) {
            Expression lhs = term;
            Expression rhs = parseUnaryExpr(scanner);
            // Cleared so the check below can tell whether the average rewrite took place.
            term = null;

            // sum(x) div count(x) is turned into an average function
            if ((lhs instanceof Sum) && (rhs instanceof Count)) {
               // The arguments are compared by their toString form. sum(@p) div count(@p) becomes
               // an average of @p, while sum(@p) div count(@q) stays a Divide.
               Expression sumArg = ((Function) lhs).getActualArgument(0);
               if (sumArg.toString().equals(((Function) rhs).getActualArgument(0).toString())) {
                  Function avg = new Average();
                  avg.setArguments(new Expression [] { sumArg });
                  term = avg;
               }
            }

            // Used when the rewrite did not apply, including whenever either side is not the
            // required function.
            if (term == null) {
               term = new Divide(lhs, rhs);
            }
         } else {
            break;
         }
      }
      return term;
   }

   private Expression parseUnaryExpr(Scanner scanner) throws XPathParseException
   {
      if (scanner.consumeToken(TOKEN_MINUS)) {
         // Recursion allows repeated signs: "--1" becomes Negate(Negate(1)).
         return new Negate(parseUnaryExpr(scanner));
      }
      return parseUnionExpr(scanner);
   }

   private Expression parseUnionExpr(Scanner scanner) throws XPathParseException
   {
      // Union binds tighter than unary minus, so "-a|b" is parsed as Negate(Union(a,b)).
      Expression term = parsePathExpr(scanner); // this catches PathExpr and
      // UnionExpr
      while (scanner.consumeToken(TOKEN_PIPE)) {
         term = new Union(term, parsePathExpr(scanner));
      }
      return term;
   }

   private Expression parsePathExpr(Scanner scanner) throws XPathParseException
   {
      // absolute or relative location path
      Expression expr = parsePossibleLocationPath(scanner);
      // No location path starts at this token, so the operand must be a filter or primary
      // expression such as $v, a literal or a function call.
      if (expr == null) {
         // this also catches PrimaryTerm
         expr = parseFilterExpr(scanner);
      }
      while (true) {
         // A step after a filter is composed onto it. For example, $v/a composes the variable with
         // child::a.
         if (scanner.consumeToken(TOKEN_SLASH)) {
            Expression rhs = parseRelativeLocationPath(scanner);
            expr = createComposedPath(expr, rhs);
         }
         else if (scanner.consumeToken(TOKEN_DOUBLE_SLASH)) {
            Expression rhs = parseRelativeLocationPath(scanner);
            // "//" expands to descendant-or-self::node() followed by the next step.
            // createComposedPath may fold the pair into a single descendants expression.
            expr = createComposedPath(expr, AbbreviatedPaths.DESCENDANT_OR_SELF_NODE);
            expr = createComposedPath(expr, rhs);
         }
         else {
            break;
         }
      }
      return expr;
   }

   /**
    * Builds e1/e2, choosing a specialised node when the shapes allow it. Otherwise it returns a
    * plain ComposedPath.
    */
   private Expression createComposedPath(Expression e1, Expression e2)
   {
      if (e2 instanceof LocationStep) {
         LocationStep locStep2 = (LocationStep) e2;
         // When the right step's axis reports itself distinct and the left side is a step or a
         // chain, the two are joined into one LocationStepChain.
         if (locStep2.getAxis().isDistinctAxis()) {
            if (e1 instanceof LocationStepChain) {
               // one or more location steps, append distinct location step
               return new LocationStepChain((LocationStepChain) e1, locStep2);
            } else if (e1 instanceof LocationStep) {
               // can create optimized location step chain
               return new LocationStepChain((LocationStep) e1, locStep2);
            }
         }

         // optimize e1/descendant-or-self::node()/child::p to e1/descendants::p
         if (e1 instanceof ComposedPath) {
            ComposedPath cp1 = (ComposedPath) e1;
            if (cp1.getRhs() instanceof LocationStep) {
               LocationStep locStep1 = (LocationStep) cp1.getRhs();
               // These are identity checks against the singleton axis and node-test instances. For
               // a//b the first compose yields ComposedPath(a, descendant-or-self::node());
               // composing child::b onto it returns ComposedPath(a, DescendantsExpression(b)).
               if (locStep1.getAxis() == DescendantOrSelfAxis.INSTANCE
                     && locStep1.getNodeTest() == NodeTypeTest.ALL
                     && locStep2.getAxis() == ChildAxis.INSTANCE) {
                  // The intermediate descendant-or-self step is dropped, and only the node test of
                  // the child step is kept.
                  return new ComposedPath(cp1.getLhs(), new DescendantsExpression(locStep2.getNodeTest()));
               }
            }
         }
      }

      // general case: no optimization possible
      return new ComposedPath(e1, e2);
   }

   private Expression parseFilterExpr(Scanner scanner) throws XPathParseException
   {
      // A filter expression is a primary expression followed by any predicates. It is always
      // treated as forward.
      return parsePredicates(scanner, parsePrimaryExpr(scanner), true);
   }

   private Expression parsePrimaryExpr(Scanner scanner) throws XPathParseException
   {
      Expression term;
      // Dispatches on the current token without consuming it; each case advances the scanner
      // itself.
      switch (scanner.token) {
      case TOKEN_LPAREN:
         scanner.nextToken();
         // The contents of the parentheses are a full expression. The wrapper node keeps the
         // grouping.
         term = parseExpression(scanner);
         scanner.consumeExpectedToken(TOKEN_RPAREN);
         return new ParenthesisExpression(term);

      case TOKEN_NUMBER:
         // The scanner's value is wrapped as a number constant, and the token is skipped
         // afterwards.
         term = new Constant(new XNumber(scanner.value));
         scanner.nextToken();
         return term;

      case TOKEN_LITERAL:
         term = new Constant(new XString(scanner.value));
         scanner.nextToken();
         return term;

      case TOKEN_VARIABLE:
         return parseVariableReference(scanner);

      case TOKEN_STAR:
         // In primary position, TOKEN_STAR starts a wildcard child step. In operator position, the
         // same token is parsed as Multiply.
         return parseRelativeLocationPath(scanner);
      case TOKEN_NAME:
         // Covers function calls, node type tests such as text(), and bare names that imply a
         // child step.
         return parseNameExpression(scanner);
      }

      // Reached for tokens that cannot start an operand, for example ")" or "]".
      throw scanner.createParseException(
            "cannot parse PrimaryExpr from token '" + scanner.getTokenString() + "'");
   }

   private Expression parseVariableReference(Scanner scanner) throws XPathParseException
   {
      VariableName varName = null;
      try {
         // Any exception from the context is turned into a parse exception that carries the same
         // message.
         varName = context_.getVariableName(scanner.value);
      } catch (Exception e) {
         throw scanner.createParseException(e.getMessage());
      }

      scanner.nextToken();
      // The reference keeps only the resolved name; its value is looked up when the expression is
      // evaluated.
      return new VariableReference(varName);
   }

   private Expression parseNameExpression(Scanner scanner) throws XPathParseException
   {
      String nodeName = scanner.value;
      // The scanner is advanced first, so the following token can decide the case. "count(x)" is a
      // function call, "text()" is a node type test, and "para" becomes child::para.
      scanner.nextToken();

      NodeTest nodeTest = null;
      if (scanner.matchToken(TOKEN_LPAREN)) {
         // FunctionCall or node type test
         if (NodeTypeTest.isTest(nodeName)) {
            nodeTest = parseNodeTypeTest(scanner, nodeName);
         } else {
            return parseFunctionCall(scanner, nodeName);
         }
      } else {
         // no bracket means this is a node name
         nodeTest = parseNodeNameTest(scanner, nodeName, true);
      }

      // Name tests and type tests reached here both become child-axis steps, and predicates may
      // follow them.
      return parseLocationStep(scanner, ChildAxis.INSTANCE.getName(), nodeTest);
   }

   private Expression parseFunctionCall(Scanner scanner, String fname) throws XPathParseException
   {
      // args stays null for an empty call such as last(); createFunction counts that as zero
      // arguments.
      scanner.consumeExpectedToken(TOKEN_LPAREN);
      Expression[] args = null;
      if (!scanner.matchToken(TOKEN_RPAREN)) {
         // Initial capacity 3, growing by 2. Each argument is a full expression, so nested calls
         // and commas inside them are parsed recursively.
         Vector argList = new Vector(3, 2);
         argList.addElement(parseExpression(scanner));
         while (scanner.consumeToken(TOKEN_COMMA)) {
            argList.addElement(parseExpression(scanner));
         }
         args = new Expression[argList.size()];
         argList.copyInto(args);
      }
      scanner.consumeExpectedToken(TOKEN_RPAREN);

      return createFunction(scanner, fname, args);
   }

   /**
    * Protected so subclasses can change how function names are resolved. An exception thrown by
    * the library and a null result both become parse exceptions.
    */
   protected Expression createFunction(Scanner scanner, String fname, Expression[] args) throws XPathParseException
   {
      Function f = null;
      try {
         f = context_.getFunctionLibrary().createFunction(fname);
      } catch (Exception e) {
         throw scanner.createParseException("cannot create function '" + fname + "': " + e.getMessage());
      }

      if (f == null) {
         throw scanner.createParseException("cannot create unknown function '" + fname + "'");
      }

      // Validated before setArguments, so a function object never receives an argument count it
      // rejects.
      int numArgs = (args == null ? 0 : args.length);
      if (!f.checkArgumentCount(numArgs)) {
         throw scanner.createParseException("function " + fname + " does not take "
               + numArgs + " arguments");
      }
      
      f.setArguments(args);
      return f;
   }

   /**
    * "/" alone returns the root. "/a" is the root composed with child::a. "//a" is the root, then
    * descendant-or-self::node(), then child::a.
    */
   private Expression parsePossibleLocationPath(Scanner scanner) throws XPathParseException
   {
      // The token is checked before nextToken() advances past it. When it is TOKEN_DOUBLE_SLASH,
      // descendant-or-self::node() is inserted right after the root.
      if (scanner.matchToken(TOKEN_SLASH) || scanner.matchToken(TOKEN_DOUBLE_SLASH)) {
         Expression expr = RootPath.INSTANCE;
         if (scanner.matchToken(TOKEN_DOUBLE_SLASH)) {
            expr = createComposedPath(expr, AbbreviatedPaths.DESCENDANT_OR_SELF_NODE);
         }
         scanner.nextToken();

         // With expectLocationStep true, a bare name or a star after the slash is taken as an
         // implied child step.
         Expression rhs = parsePossibleRelativeLocationPath(scanner, true);
         if (rhs != null) {
            return createComposedPath(expr, rhs);
         }
         return expr;
      }

      // With the flag false, only ".", "..", "@" and explicit axes are recognised. Bare names fall
      // through to parsePrimaryExpr, which must first decide between a function call and a step.
      return parsePossibleRelativeLocationPath(scanner, false);
   }

   private Expression parseRelativeLocationPath(Scanner scanner) throws XPathParseException
   {
      Expression expr = parsePossibleRelativeLocationPath(scanner, true);
      if (expr == null) {
         // Thrown for input such as "a/" or "a//1", where a step must follow the slash.
         throw scanner.createParseException("RelativeLocationPath expected");
      }
      return expr;
   }

   private Expression parsePossibleRelativeLocationPath(Scanner scanner, boolean expectLocationStep)
         throws XPathParseException
   {
      if (scanner.consumeToken(TOKEN_DOT)) {
         // shortcut expression
         return parsePredicates(scanner, AbbreviatedPaths.SELF_NODE);
      }
      if (scanner.consumeToken(TOKEN_DOUBLE_DOT)) {
         // shortcut expression
         return parsePredicates(scanner, AbbreviatedPaths.PARENT_NODE);
      }
      if (scanner.consumeToken(TOKEN_AT)) {
         // shortcut expression for attribute axis
         return parseLocationStep(scanner, AttributeAxis.INSTANCE.getName());
      }
      if (scanner.matchToken(TOKEN_AXIS)) {
         // explicit axis, the token value holds the axis name
         String axisName = scanner.value;
         scanner.nextToken();
         // The axis token carries the axis name; the node test follows it.
         return parseLocationStep(scanner, axisName);
      }

      if (expectLocationStep) {
         // Only reached after a slash, where the child axis is implied.
         if (scanner.matchToken(TOKEN_NAME) || scanner.matchToken(TOKEN_STAR)) {
            // child axis is implied
            return parseLocationStep(scanner, ChildAxis.INSTANCE.getName());
         }
      }
      return null;
   }

   private Expression parseLocationStep(Scanner scanner, String axisName) throws XPathParseException
   {
      // The node test is parsed first; the axis is resolved afterwards from its name.
      NodeTest nodeTest = parseNodeTest(scanner);
      return parseLocationStep(scanner, axisName, nodeTest);
   }

   private Expression parseLocationStep(Scanner scanner, String axisName, NodeTest nodeTest)
         throws XPathParseException
   {
      // An unknown axis name fails here rather than at evaluation.
      Axis axis = AxisLibrary.INSTANCE.get(axisName);
      if (axis == null) {
         throw scanner.createParseException("Axis '" + axisName + "' unknown or invalid");
      }
      if (axis == AttributeAxis.INSTANCE && nodeTest.isExactNameTest()) {
         // An attribute step with an exact name such as @id uses UniqueAttributeAxis, while @*
         // keeps the general attribute axis.
         axis = UniqueAttributeAxis.INSTANCE;
      }
      return parsePredicates(scanner, new LocationStep(axis, nodeTest));
   }

   protected NodeTest parseNodeTest(Scanner scanner) throws XPathParseException
   {
      NodeTest nodeTest = null;
      if (scanner.matchToken(TOKEN_STAR)) {
         // A null name produces a test with no namespace and no local name, which
         // parseNodeNameTest builds for a wildcard.
         nodeTest = parseNodeNameTest(scanner, null, true);
         scanner.nextToken();   // skip the star
         return nodeTest;
      }

      // The value is read before consumeExpectedToken advances. If the token is not a name, that
      // call throws.
      String nodeName = scanner.value;
      scanner.consumeExpectedToken(TOKEN_NAME);
      return parseNodeTest(scanner, nodeName);
   }

   protected NodeTest parseNodeTest(Scanner scanner, String nodeName) throws XPathParseException
   {
      // A "(" after the name marks a node type test; otherwise the name is a name test.
      return scanner.matchToken(TOKEN_LPAREN)
         ? parseNodeTypeTest(scanner, nodeName)
         : parseNodeNameTest(scanner, nodeName, true);
   }

   private NodeTest parseNodeTypeTest(Scanner scanner, String typeTestName) throws XPathParseException
   {
      scanner.consumeExpectedToken(TOKEN_LPAREN);

      String argument = null;
      // At most one literal argument is accepted between the parentheses.
      if (scanner.matchToken(TOKEN_LITERAL)) {
         argument = scanner.value;
         scanner.nextToken();
      }

      scanner.consumeExpectedToken(TOKEN_RPAREN);
      NodeTypeTest test = NodeTypeTest.getTest(typeTestName, argument);
      // getTest returns null for an unknown test name or an unacceptable argument, and the message
      // mentions both when an argument was given.
      if (test == null) {
         String err = "unknown node type test '" + typeTestName + "'";
         if (argument != null) {
            err += (" or invalid argument '" + argument + "'");
         }
         throw scanner.createParseException(err);
      }
      return test;
   }

   /**
    * Parse the given full node name into a <code>NodeNameTest</code>. First
    * attempt to find out the prefix from the name. If there is one, the URI
    * is looked up in the parse context and the local name is generated
    * from whatever is left.
    * @param nodeName the node name
    * @param useNodeNamePool if the node name pool should be used
    * @return the <code>NodeNameTest</code>
    */
   public NodeNameTest parseNodeNameTest(Scanner scanner, String nodeName, boolean useNodeNamePool)
         throws XPathParseException
   {
      String namespaceURI = null;
      String prefix = null;
      String localName = null;
      // null and "*" leave every part null. "a" gives local name a with no namespace. "p:a"
      // resolves prefix p. "p:*" keeps the namespace and clears the local name.
      if (nodeName != null && !nodeName.equals("*")) {
         int ind = nodeName.indexOf(':');
         if (ind == -1) {
            // no prefix means no namespace
            namespaceURI = null;
            localName = nodeName;
         } else {
            // get URI for prefix from the context. there must be a uri for the
            // prefix, so if there is none, it's an exception
            prefix = nodeName.substring(0, ind);
            // An unbound prefix throws inside getNamespaceUri, so namespaceURI is never null when
            // a prefix is present.
            namespaceURI = getNamespaceUri(scanner, prefix);
            localName = nodeName.substring(ind + 1);
            if (localName.equals("*")) {
               localName = null;
            }
         }
      }

      // The name pool is passed only when requested; otherwise null goes to getTest.
      return NodeNameTest.getTest(namespaceURI, nodeName, prefix, localName,
            useNodeNamePool ? context_.getNodeNamePool() : null);
   }

   private Expression parsePredicates(Scanner scanner, LocationStep locStep) throws XPathParseException
   {
      // The forward flag is taken from the step's axis, so reverse-axis steps get the general
      // predicate form.
      return parsePredicates(scanner, locStep, locStep.getAxis().isForwardAxis());
   }

   private Expression parsePredicates(Scanner scanner, Expression expr, boolean isForwardAxis) throws XPathParseException
   {
      // Each predicate wraps the previous result, so a[1][2] becomes a PredicateExpression nested
      // inside another.
      while (scanner.consumeToken(TOKEN_LBRACKET)) {
         Expression predicate = parseExpression(scanner);
         scanner.consumeExpectedToken(TOKEN_RBRACKET);

         // The LocationStep-specific constructor is used only for a forward-axis step whose
         // predicate reports no dependencies for the argument 2. Every other case uses the general
         // constructor with the flag.
         if (isForwardAxis && (expr instanceof LocationStep)
               && !predicate.hasDependencies(2)) {
            // optimization for forward axis
            expr = new PredicateExpression((LocationStep) expr, predicate);
         } else {
            expr = new PredicateExpression(expr, predicate, isForwardAxis);
         }
      }
      return expr;
   }

   protected String getNamespaceUri(Scanner scanner, String prefix) throws XPathParseException
   {
      // A null from the context means the prefix is unbound, and that is always an error.
      String namespaceUri = context_.getNamespaceUri(prefix);
      if (namespaceUri != null) {
         return namespaceUri;
      }

      String msg = "no namespace uri defined for prefix '" + prefix + "'";
      if (scanner == null) {
         // Lets callers without a scanner use this method. The exception then carries the prefix
         // and position 0.
         throw new XPathParseException(prefix, 0, msg);
      }
      throw scanner.createParseException(msg);
   }
}
