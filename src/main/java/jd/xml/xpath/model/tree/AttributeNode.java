/*
 * Represents one attribute of an element: a pooled NodeName plus a string value, with type code 2,
 * answering every name query from the NodeName fields. The parent is set at construction, but the
 * node is never linked into the parent's child chain, so it is reached only through the element's
 * attribute array.
 */
package jd.xml.xpath.model.tree;

import jd.xml.xpath.model.NodeName;

final
class AttributeNode
    extends Node
{
  private NodeName name_;
  private String   value_;

  public
  AttributeNode( final NodeName  name, 
                 final String    value, 
                 final CompositeNode parent )
  {
    name_   = name;
    value_  = value;
    parent_ = parent;
  }

  public
  int
  getXpType()
  {
    return 2;
  }

  public
  String
  getXpValue()
  {
    return value_;
  }

  public
  NodeName
  getXpNodeName()
  {
    return name_;
  }

  public
  String
  getXpName()
  {
    return name_.qname;
  }

  public
  String
  getXpPrefix()
  {
    return name_.prefix;
  }

  public
  boolean
  hasXpName( final NodeName name )
  {
    // Compares the pooled integer ids instead of the name strings.
    return name_.nameId == name.nameId;
  }

  public
  boolean
  hasXpNamespaceUri( final NodeName name )
  {
    return name_.namespaceUriId == name.namespaceUriId;
  }

  public
  String
  getXpLocalName()
  {
    return name_.localName;
  }

  public
  String
  getXpNamespaceUri()
  {
    return name_.namespaceUri;
  }

  public
  String
  toString()
  {
    return toString( name_.qname );
  }
}
