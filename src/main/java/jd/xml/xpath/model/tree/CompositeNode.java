/*
 * Base for nodes that own children: it keeps the first child and a count, and the remaining
 * children hang off that first child through sibling links. setFirstChild must come before any
 * setNextSibling, because it sets the count to 1 and gives the child its parent, which
 * setNextSibling then copies and counts.
 */
package jd.xml.xpath.model.tree;

import jd.xml.xpath.XPathException;
import jd.xml.xpath.model.XPathNode;

abstract
class CompositeNode
    extends Node
{
  protected Node   firstChild_;
  private int     childCount_;

  public
  boolean
  isComplexElement()
  {
    return false;
  }

  public
  int
  getXpChildCount()
  {
    return childCount_;
  }

  void
  increaseChildCount()
  {
    // Throws once the count reaches Integer.MAX_VALUE, so the count never wraps to a negative
    // value.
    if( ++childCount_ == Integer.MAX_VALUE )
    {
      throw new IllegalStateException( "max value of children reached!" );
    }
  }

  public final
  XPathNode
  getXpFirstChild()
  {
    return firstChild_;
  }

  Node
  getFirstChild()
  {
    return firstChild_;
  }

  void
  setFirstChild( final Node child )
  {
    if( firstChild_ != null )
    {
      throw new XPathException( "already has a first child" );
    }
    firstChild_ = child;
    childCount_   = 1;
    child.parent_ = this;
  }

  public
  String
  getXpTextValue()
  {
    // Iterative depth-first walk in document order. Type-1 nodes add their value and are not
    // entered, and other nodes descend to their first child. When a node has no child to enter,
    // the walk moves to its next sibling, climbing through parents until one has a sibling or the
    // walk is back at this node.
    final StringBuffer sb = new StringBuffer();
    XPathNode child = firstChild_;
    while( child != null )
    {
      XPathNode descendant = null;
      if( child.getXpType() == 1 )
      {
        sb.append( child.getXpValue() );
      }
      else
      {
        descendant = child.getXpFirstChild();
      }

      if( descendant != null )
      {
        child = descendant;
      }
      else
      {
        while( descendant == null )
        {
          descendant = child.getXpNextSibling();
          if( descendant != null )
          {
            child = descendant;
            break;
          }
          else
          {
            child = child.getXpParent();
            if( child == this )
            {
              child = null;
              break;
            }
          }
        }
      }
    }
    return sb.toString();
  }

  public abstract
  boolean
  preserveSpace();
}
