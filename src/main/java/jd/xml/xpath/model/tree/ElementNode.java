/*
 * Element node with a pooled name. Its value concatenates the values of type-1 descendants, and it
 * builds namespace nodes on demand from the namespace context found on itself or its ancestors.
 */
package jd.xml.xpath.model.tree;

import jd.xml.xpath.model.NamespaceContext;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;

class ElementNode
    extends CompositeNode
{
  private NodeName name_;

  public
  ElementNode( final NodeName name )
  {
    name_ = name;
  }

  public final
  int
  getXpType()
  {
    return 0;
  }

  public final
  String
  getXpValue()
  {
    if( firstChild_ == null )
    {
      return "";
    }
    final Node firstChild = firstChild_;
    // A single type-1 child supplies the value directly, skipping the buffer walk in
    // getXpTextValue.
    if( firstChild.getXpType() == 1 && firstChild.next_ == null )
    {
      return firstChild.getXpValue();
    }
    return getXpTextValue();
  }

  public
  NodeName
  getXpNodeName()
  {
    return name_;
  }

  public final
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
  boolean
  hasXpName( final NodeName name )
  {
    return name_.nameId == name.nameId;
  }

  public
  boolean
  hasXpNamespaceUri( final NodeName name )
  {
    return name_.namespaceUriId == name.namespaceUriId;
  }

  public
  XPathNode[]
  getXpNamespaceNodes() 
  {
    final NamespaceContext namespaceContext = getXpNamespaceContext();
    final int namespaceContextCount = namespaceContext == null
                                          ? 0
                                          : namespaceContext.count();

    // One slot more than the context holds, for the xml prefix binding that is always appended
    // last; a null context gives an array of one.
    final NamespaceNode[] array = new NamespaceNode[ namespaceContextCount + 1 ];

    // Numbers follow the element's own: with serial 10 and two bindings they get 11 and 12 and the
    // xml node 13, so compareToXpNode sorts them after the element.
    int serialNumber = serialNumber_ + 1;

    NamespaceContext context = namespaceContext;
    for( int i = 0; i < namespaceContextCount; i++ )
    {
      array[ i ] = new NamespaceNode( context.getPrefix(), context.getUri(), this );
      array[ i ].setSerialNumber( serialNumber++ );
      context = context.next();
    }
    array[ namespaceContextCount ] = new NamespaceNode( "xml",
                                                        "http://www.w3.org/XML/1998/namespace",
                                                        this );
    array[ namespaceContextCount ].setSerialNumber( serialNumber );
    return array;
  }

  public
  boolean
  preserveSpace()
  {
    // Whitespace handling is decided by the element's name.
    return name_.preserveSpace();
  }

  public
  String
  toString() 
  {
    return toString( name_.qname );
  }
}
