package jd.xml.xpath.parser;

/**
 * The codes of the tokens that the Scanner reads.
 */
public interface TokenConstants
{
   /**
    * Codes index Scanner.TOKEN_TEXTS, so changing one needs the matching entry there moved too.
    */
   int TOKEN_LPAREN = 1;           // (
   int TOKEN_RPAREN = 2;           // )
   int TOKEN_LBRACKET = 3;         // [
   int TOKEN_RBRACKET = 4;         // ]
   int TOKEN_LESS = 5;             // <
   int TOKEN_LESS_EQUAL = 6;       // <=
   int TOKEN_GREATER = 7;          // >
   int TOKEN_GREATER_EQUAL = 8;    // >=
   int TOKEN_SLASH = 9;            // /
   int TOKEN_DOUBLE_SLASH = 10;    // //
   int TOKEN_EQUAL = 11;           // =
   int TOKEN_NOT_EQUAL = 12;       // !=
   int TOKEN_PIPE = 13;            // |
   int TOKEN_PLUS = 14;            // +
   int TOKEN_MINUS = 15;           // -
   int TOKEN_STAR = 16;            // *
   /**
    * The code 17 holds null in Scanner.TOKEN_TEXTS.
    */
   int TOKEN_AT = 18;              // @
   int TOKEN_DOT = 19;             // .
   int TOKEN_DOUBLE_DOT = 20;      // ..

   // --------------------------------------------------------------------------

   /** An axis name followed by ::, the value is the axis name. */
   int TOKEN_AXIS = 21;

   /** A name, a QName, p:* or an operator name (and, or, mod, div). */
   int TOKEN_NAME = 22;

   /** A variable reference, the value is the name without $. */
   int TOKEN_VARIABLE = 23;

   /** A literal, the value is the text without quotes. */
   int TOKEN_LITERAL = 24;

   /** A number, the value is its text. */
   int TOKEN_NUMBER = 25;

   /**
    * Placed after the value codes; TOKEN_TEXTS[26] must stay ",".
    */
   int TOKEN_COMMA = 26;           // ,

   /** The end of the expression. */
   int TOKEN_END = 27;
}
