/*
 * Represents one prefix-to-URI binding of an element, with type code 6, the prefix as its name and
 * the URI as its value.
 */
package jd.xml.xpath.model.tree;

import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;

class NamespaceNode
    extends Node
{
  private String uri_;

  private String prefix_;

  public
  NamespaceNode( final String      prefix,
                 final String      uri,
                 final ElementNode parent )
  {
    prefix_ = prefix;
    uri_    = uri;
    parent_ = parent;
  }

  public
  int
  getXpType()
  {
    return 6;
  }

  public
  String
  getXpName()
  {
    return prefix_;
  }

  public
  boolean
  hasXpName( final NodeName name )
  {
    return name.equalsName( null, prefix_ );
  }

  public
  boolean
  hasXpNamespaceUri( final NodeName name )
  {
    // Matches only a test name that has no namespace URI.
    return name.namespaceUri == null;
  }

  public
  String
  getXpValue()
  {
    return uri_;
  }

  public
  boolean
  equalsXpNode( final XPathNode node ) 
  {
    // ElementNode builds fresh objects on each getXpNamespaceNodes call, so equality compares
    // type, prefix, URI and parent instead of identity.
    return    node.getXpType() == 6 
           && node.getXpName().equals( getXpName() )
           && node.getXpValue().equals( getXpValue() )
           && node.getXpParent().equalsXpNode( parent_ );
  }

  public
  String
  toString()
  {
    return toString( "'" + prefix_ + "'=" + uri_ );
  }
}
