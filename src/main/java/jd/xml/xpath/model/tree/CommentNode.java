/*
 * Holds the text of a comment as its value, reports type code 4, and has no name or children.
 */
package jd.xml.xpath.model.tree;

final
class CommentNode
    extends Node
{
  private String data_;

  public
  CommentNode( final String data ) 
  {
    data_ = data;
  }

  public
  int
  getXpType()
  {
    return 4;
  }

  public
  String
  getXpValue()
  {
    return data_;
  }

  public
  String
  toString()
  {
    return toString( data_ );
  }
}
