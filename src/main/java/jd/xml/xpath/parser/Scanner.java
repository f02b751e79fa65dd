package jd.xml.xpath.parser;

/**
 * Splits an XPath expression into tokens. The current token is held in the public
 * fields token (its code from TokenConstants) and value.
 */
public class Scanner implements TokenConstants
{
   /** The code of the current token. */
   public int token;

   /** The text of a name, axis, variable, literal or number token, else null. */
   public String value;

   private String expression_;
   private int length_;
   /**
    * Error positions use this, so they point past any leading whitespace.
    */
   private int start_;   // start of the current token
   private int pos_;     // first character not yet read

   // the text of each token code, null for the codes that have a value
   private static final String[] TOKEN_TEXTS = {
      null, "(", ")", "[", "]", "<", "<=", ">", ">=", "/", "//", "=", "!=", "|", "+", "-", "*",
      null, "@", ".", "..", null, null, null, null, null, ",", "end of expression"
   };

   // --------------------------------------------------------------------------

   public Scanner(String expression)
   {
      expression_ = expression;
      length_ = expression.length();
   }

   // --------------------------------------------------------------------------

   /**
    * Reads the next token into token and value.
    */
   public void nextToken() throws XPathParseException
   {
      // Whitespace is skipped before start_ is set, so start_ is where the token itself begins.
      while (pos_ < length_ && isWhitespace(expression_.charAt(pos_))) {
         pos_++;
      }
      start_ = pos_;
      value = null;
      // At the end every further call gives TOKEN_END again.
      if (pos_ == length_) {
         token = TOKEN_END;
         return;
      }

      char c = expression_.charAt(pos_++);
      // 0 at the end is neither a digit nor a name start, so a trailing "$" or "." reads nothing
      // beyond the text.
      char next = pos_ < length_ ? expression_.charAt(pos_) : 0;
      switch (c) {
      case '(':
         token = TOKEN_LPAREN;
         return;
      case ')':
         token = TOKEN_RPAREN;
         return;
      case '[':
         token = TOKEN_LBRACKET;
         return;
      case ']':
         token = TOKEN_RBRACKET;
         return;
      case '@':
         token = TOKEN_AT;
         return;
      case ',':
         token = TOKEN_COMMA;
         return;
      case '|':
         token = TOKEN_PIPE;
         return;
      case '+':
         token = TOKEN_PLUS;
         return;
      case '-':
         token = TOKEN_MINUS;
         return;
      case '*':
         token = TOKEN_STAR;
         return;
      case '=':
         token = TOKEN_EQUAL;
         return;
      case '<':
         // "<=" must be written without a space; "< =" gives TOKEN_LESS and then TOKEN_EQUAL.
         token = readIf('=') ? TOKEN_LESS_EQUAL : TOKEN_LESS;
         return;
      case '>':
         token = readIf('=') ? TOKEN_GREATER_EQUAL : TOKEN_GREATER;
         return;
      case '/':
         token = readIf('/') ? TOKEN_DOUBLE_SLASH : TOKEN_SLASH;
         return;
      case '!':
         if (readIf('=')) {
            token = TOKEN_NOT_EQUAL;
            return;
         }
         // A '!' without '=' falls through to the unexpected-character exception.
         break;
      case '"':
      case '\'':
         // No escapes exist: a literal cannot hold its own quote, so "it's" must use double
         // quotes.
         readLiteral(c);
         return;
      case '$':
         // value is the name without '$'. A QName is accepted, but p:* is rejected below.
         if (isNameStart(next)) {
            readName();
            if (!value.endsWith(":*")) {
               token = TOKEN_VARIABLE;
               return;
            }
         }
         throw createParseException("variable name expected after '$'");
      case '.':
         // ".5" is a number, ".." the parent step and "." the self step.
         if (isDigit(next)) {
            readNumber();
            return;
         }
         token = readIf('.') ? TOKEN_DOUBLE_DOT : TOKEN_DOT;
         return;
      default:
         // A minus is a token of its own, so "-5" is TOKEN_MINUS and then TOKEN_NUMBER.
         if (isDigit(c)) {
            readNumber();
            return;
         }
         if (isNameStart(c)) {
            // Step back so readName starts on the first character, which readNCName takes
            // unchecked.
            pos_--;
            readNameOrAxis();
            return;
         }
      }
      throw createParseException("unexpected character '" + c + "'");
   }

   /**
    * Tests if the current token has the given code.
    */
   public boolean matchToken(int token)
   {
      return this.token == token;
   }

   /**
    * Reads the next token if the current one has the given code.
    * @return true if the token matched
    */
   public boolean consumeToken(int token) throws XPathParseException
   {
      if (this.token == token) {
         nextToken();
         return true;
      }
      return false;
   }

   /**
    * Reads the next token if the current one has the given code and value.
    * @return true if the token matched
    */
   public boolean consumeToken(int token, String value) throws XPathParseException
   {
      // this.value may be null; calling equals on the argument makes that a plain mismatch. The
      // argument must not be null.
      if (this.token == token && value.equals(this.value)) {
         nextToken();
         return true;
      }
      return false;
   }

   /**
    * Reads the next token if the current one has the given code, else throws.
    */
   public void consumeExpectedToken(int token) throws XPathParseException
   {
      if (this.token != token) {
         throw createParseException("expected " + getTokenDescription(token)
               + " but found '" + getTokenString() + "'");
      }
      nextToken();
   }

   /**
    * Returns the text of the current token, as written in the expression.
    */
   public String getTokenString()
   {
      switch (token) {
      case TOKEN_AXIS:
         return value + "::";
      case TOKEN_VARIABLE:
         return "$" + value;
      case TOKEN_NAME:
      case TOKEN_LITERAL:
      case TOKEN_NUMBER:
         return value;
      }
      // Codes index TOKEN_TEXTS directly; the value codes hold null there and are answered above.
      return TOKEN_TEXTS[token];
   }

   /**
    * Creates an exception for the current token's position.
    */
   public XPathParseException createParseException(String message)
   {
      return new XPathParseException(expression_, start_, message);
   }

   // --------------------------------------------------------------------------

   private static String getTokenDescription(int token)
   {
      switch (token) {
      case TOKEN_AXIS:
         return "axis name";
      case TOKEN_NAME:
         return "name";
      case TOKEN_VARIABLE:
         return "variable";
      case TOKEN_LITERAL:
         return "literal";
      case TOKEN_NUMBER:
         return "number";
      case TOKEN_END:
         // Not quoted, so messages read "expected end of expression".
         return TOKEN_TEXTS[token];
      }
      return "'" + TOKEN_TEXTS[token] + "'";
   }

   // reads the character if it is the next one
   private boolean readIf(char c)
   {
      if (pos_ < length_ && expression_.charAt(pos_) == c) {
         pos_++;
         return true;
      }
      return false;
   }

   // the opening quote is read, the literal ends at the same quote
   private void readLiteral(char quote) throws XPathParseException
   {
      // The first matching quote closes the literal; the other kind of quote may appear inside.
      int end = expression_.indexOf(quote, pos_);
      if (end == -1) {
         throw createParseException("unterminated literal");
      }
      token = TOKEN_LITERAL;
      value = expression_.substring(pos_, end);
      // Moves past the closing quote.
      pos_ = end + 1;
   }

   // Digits ('.' Digits?)? or '.' Digits, the first character is read
   private void readNumber()
   {
      // A number that starts with '.' already has its point, so "1.2.3" reads "1.2" and leaves
      // ".3" as the next number.
      boolean point = expression_.charAt(start_) == '.';
      while (pos_ < length_) {
         char c = expression_.charAt(pos_);
         if (c == '.' && !point) {
            point = true;
         } else if (!isDigit(c)) {
            break;
         }
         pos_++;
      }
      token = TOKEN_NUMBER;
      value = expression_.substring(start_, pos_);
   }

   // reads a name, and the :: after it (whitespace between allowed) as an axis
   private void readNameOrAxis()
   {
      readName();
      token = TOKEN_NAME;
      // prefix:* cannot be an axis, so "::" is not looked for.
      if (value.endsWith(":*")) {
         return;
      }
      int i = pos_;
      while (i < length_ && isWhitespace(expression_.charAt(i))) {
         i++;
      }
      // Whitespace is allowed before "::": "child ::x" is the axis "child". value never includes
      // the colons.
      if (expression_.startsWith("::", i)) {
         token = TOKEN_AXIS;
         pos_ = i + 2;
      }
   }

   // reads an NCName, a QName or prefix:* into value, pos_ is at the first character
   private void readName()
   {
      int nameStart = pos_;
      readNCName();
      // A second ':' is neither '*' nor a name start, so "child::x" stops at "child" and leaves
      // "::" for readNameOrAxis.
      if (pos_ + 1 < length_ && expression_.charAt(pos_) == ':') {
         char c = expression_.charAt(pos_ + 1);
         if (c == '*') {
            pos_ += 2;
         } else if (isNameStart(c)) {
            pos_++;
            readNCName();
         }
      }
      value = expression_.substring(nameStart, pos_);
   }

   private void readNCName()
   {
      // The first character is taken unchecked; callers have tested it with isNameStart.
      pos_++;
      while (pos_ < length_ && isNameChar(expression_.charAt(pos_))) {
         pos_++;
      }
   }

   // --------------------------------------------------------------------------

   private static boolean isWhitespace(char c)
   {
      return c == ' ' || c == '\t' || c == '\r' || c == '\n';
   }

   private static boolean isDigit(char c)
   {
      return c >= '0' && c <= '9';
   }

   // first character of an NCName: a letter or '_'
   private static boolean isNameStart(char c)
   {
      // Character.isLetter accepts Unicode letters, not only ASCII.
      return Character.isLetter(c) || c == '_';
   }

   // other characters of an NCName: letters, digits, '.', '-', '_', combining marks
   // and extenders
   private static boolean isNameChar(char c)
   {
      if (Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == '\u00B7') {
         return true;
      }
      int type = Character.getType(c);
      // Unicode categories Mn, Mc and Me.
      return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK
            || type == Character.ENCLOSING_MARK;
   }
}
