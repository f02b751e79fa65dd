package jd.xml.xpath.model.tree;

/**
 * Text node holding the merged character data between two other nodes.
 */
final
class TextNode
    extends Node
{
  private String text_;

  public
  TextNode( final String text )
  {
    text_ = text;
  }

  public
  int
  getXpType()
  {
    // 1 is the text type code listed in XPathNode.
    return 1;
  }

  public
  String
  getXpValue()
  {
    return text_;
  }

  public
  String
  toString()
  {
    return toString( text_ );
  }
}
