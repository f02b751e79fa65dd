/*
 * Processing instruction node with type code 5, whose target serves as its name and whose data
 * serves as its value; toString joins them with an equals sign.
 */
package jd.xml.xpath.model.tree;

final
class PiNode
    extends Node
{
  private String target_;
  private String data_;

  public
  PiNode( final String target, final String data ) 
  {
    target_ = target;
    data_   = data;
  }

  public
  int
  getXpType()
  {
    return 5;
  }

  public
  String
  getXpName()
  {
    return target_;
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
    return toString( target_ + '=' + data_ );
  }
}
