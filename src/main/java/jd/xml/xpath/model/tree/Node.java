/*
 * Common base of the in-memory tree nodes. It holds the parent, both sibling links and a serial
 * number, and builds navigation, inherited xml:lang and xml:base lookup, identity, ordering and
 * debug dumping on them. Subclasses supply the type code, value and name. Ordering, generated ids
 * and line lookup in RootNode all rely on serial numbers assigned through setSerialNumber.
 */
package jd.xml.xpath.model.tree;

import java.io.IOException;
import java.io.PrintStream;

import jd.xml.util.UriUtil;
import jd.xml.util.XmlWriter;
import jd.xml.xpath.XPathException;
import jd.xml.xpath.model.NamespaceContext;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;

abstract
class Node
    implements XPathNode
{
  protected CompositeNode parent_;
  protected Node           next_;
  protected Node          previous_;
  /**
   * Position in document order; also the key for generated ids and line numbers.
   */
  protected int    serialNumber_;

  public
  String
  getXpTypeName()
  {
    // TYPE_NAMES is indexed by the type code, so each subclass code must be a valid index into it.
    return TYPE_NAMES[ getXpType() ];
  }

  public
  XPathRootNode
  getXpRoot()
  {
    // Starts at the parent, so a non-root node needs a chain of parents ending in the root;
    // RootNode overrides this to return itself.
    Node node = parent_;
    // type 3 is the root node
    while( node.getXpType() != 3 )
    {
      node = node.parent_;
    }
    return (XPathRootNode)node;
  }

  public
  XPathNode
  getXpParent()
  {
    return parent_;
  }

  public
  int
  getXpChildCount()
  {
    return 0;
  }

  public
  XPathNode
  getXpFirstChild()
  {
    return null;
  }

  Node
  getFirstChild()
  {
    return null;
  }

  public
  XPathNode
  getXpNextSibling()
  {
    return next_;
  }

  public
  XPathNode
  getXpPrevSibling()
  {
    return previous_;
  }

  public
  XPathNode
  getXpFirstSibling()
  {
    XPathNode parent = getXpParent();

    // With a parent, the answer is the parent's first child; otherwise the previous links are
    // followed back to the start of the chain.
    if( parent != null )
    {
      return parent.getXpFirstChild();
    }

    XPathNode node = this;
    while( true )
    {
      final XPathNode prevSibling = node.getXpPrevSibling();
      if( prevSibling != null )
      {
        node = prevSibling;
      }
      else
      {
        break;
      }
    }
    return node;
  }

  void
  setNextSibling( final Node sibling )
  {
    // A node takes only one next sibling. The new sibling inherits this node's parent, which must
    // already be set, and that parent's count grows by one.
    if( next_ != null )
    {
      throw new XPathException( "already has a next sibling: " + this );
    }
    next_          = sibling;
    sibling.previous_ = this;
    sibling.parent_   = parent_;
    parent_.increaseChildCount();
  }

  public
  NodeName
  getXpNodeName()
  {
    return null;
  }

  public
  String
  getXpName()
  {
    return null;
  }

  public
  String
  getXpLocalName()
  {
    return getXpName();
  }

  public
  String
  getXpPrefix() 
  {
    return null;
  }

  public
  String
  getXpNamespaceUri() 
  {
    return null;
  }

  public
  boolean
  hasXpName( final NodeName name )
  {
    return false;
  }

  public
  boolean
  hasXpNamespaceUri( final NodeName name )
  {
    return false;
  }

  public
  XPathNode[]
  getXpAttributes()
  {
    return null;
  }

  public
  String
  getXpLanguage()
  {
    return getInheritedAttribute( "http://www.w3.org/XML/1998/namespace", "lang" );
  }

  public
  String
  getXpBaseUri()
  {
    final String base     = getInheritedAttribute( "http://www.w3.org/XML/1998/namespace", "base" );
    final String docUri = getXpRoot().getXpDocumentBaseUri();
    // With no xml:base in scope the document URI is returned; otherwise the nearest xml:base is
    // resolved against the document URI alone.
    return base == null ? docUri : UriUtil.getUri( base, docUri );
  }

  private
  String
  getInheritedAttribute( final String namespaceUri, final String localName )
  {
    // Walks this node and then its ancestors and returns the first match, so the value on the
    // nearest node wins; returns null if none has the attribute.
    XPathNode node = this;
    while( node != null )
    {
      final AttributeNode[] attributes = (AttributeNode[])node.getXpAttributes();
      if( attributes != null )
      {
        for( int i = 0; i < attributes.length; i++ )
        {
          final AttributeNode attr = attributes[ i ];
          if( attr.getXpNodeName().equalsName( namespaceUri, localName ) )
          {
            return attr.getXpValue();
          }
        }
      }
      node = node.getXpParent();
    }
    return null;
  }

  public
  XPathNode[]
  getXpNamespaceNodes() 
  {
    return null;
  }

  public
  NamespaceContext
  getXpNamespaceContext()
  {
    return parent_ != null ? parent_.getXpNamespaceContext() : null;
  }

  public
  Object
  getXpIdentity() 
  {
    return this;
  }

  public
  String
  generateXpId() 
  {
    // With document id 2 and serial 17 this yields d2n17.
    return ( (RootNode)getXpRoot() ).generateXpId( serialNumber_ );
  }

  public
  boolean
  equalsXpNode( final XPathNode obj ) 
  {
    return obj != null && this == obj.getXpIdentity();
  }

  public
  int
  compareToXpNode( final XPathNode node ) 
  {
    final Node cmp = (Node)node;
    // Negative when this node comes first: serials 5 and 9 give -4.
    return serialNumber_ - cmp.serialNumber_;
  }

  void
  setSerialNumber( final int serialNumber )
  {
    serialNumber_ = serialNumber;
  }

  public
  int
  getXpLineNumber()
  {
    return ( (RootNode)getXpRoot() ).getXpLineNumber( this );
  }

  public
  void
  dump( final PrintStream out )
      throws IOException
  {
    final XmlWriter writer = new XmlWriter( out, "UTF-8", true );
    writer.setTabChars( "  " );
    dump( writer );
  }

  public
  void
  dump( final XmlWriter w )
  {
    // Prints this node, then its children one tab deeper, then its following siblings at the same
    // depth, reaching siblings by recursion.
    w.println( toString() );
    final Node firstChild = getFirstChild();
    if( firstChild != null )
    {
      w.increaseTab();
      firstChild.dump( w );
      w.decreaseTab();
    }
    if( next_ != null )
    {
      next_.dump( w );
    }
  }

  public abstract
  String
  toString();

  public
  String
  toString( final String value ) 
  {
    return getXpTypeName() + '[' + value + "]@" + serialNumber_;
  }

  public abstract
  String
  getXpValue();

  public abstract
  int
  getXpType();
}
