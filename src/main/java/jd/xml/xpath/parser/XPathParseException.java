package jd.xml.xpath.parser;

/**
 * Thrown when an expression cannot be parsed. Holds the expression and the position
 * of the fault in it.
 */
public class XPathParseException extends Exception
{
   private String expression_;
   private int position_;

   // --------------------------------------------------------------------------

   public XPathParseException(String expression, int position, String message)
   {
      // For 'a = "b' the message reads: unterminated literal at position 4 in expression 'a = "b'.
      super(message + " at position " + position + " in expression '" + expression + "'");
      expression_ = expression;
      position_ = position;
   }

   // --------------------------------------------------------------------------

   /**
    * Returns the position of the fault, counted from 0.
    */
   public int getPosition()
   {
      // The start of the token being scanned, after any leading whitespace.
      return position_;
   }

   public String getExpression()
   {
      return expression_;
   }
}
