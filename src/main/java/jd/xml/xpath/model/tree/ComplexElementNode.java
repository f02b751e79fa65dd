/*
 * An element that also carries an attribute array and, optionally, its own namespace context;
 * isComplexElement reports true for it.
 */
package jd.xml.xpath.model.tree;

import jd.xml.xpath.model.NamespaceContext;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;

final
class ComplexElementNode
    extends ElementNode
{
  private AttributeNode[]   attributes_;
  private NamespaceContext  namespaceContext_;

  public
  ComplexElementNode( final NodeName         name,
                      final NamespaceContext namespaceContext )
  {
    super( name );
    namespaceContext_ = namespaceContext;
  }

  public
  boolean
  isComplexElement()
  {
    return true;
  }

  public
  void
  setXpAttributes( final AttributeNode[] attributes )
  {
    attributes_ = attributes;
  }

  public
  XPathNode[]
  getXpAttributes()
  {
    return attributes_;
  }

  public
  NamespaceContext
  getXpNamespaceContext()
  {
    // Without its own context the lookup falls back to the parent, which may itself climb further
    // up.
    return namespaceContext_ != null ? namespaceContext_
                                     : parent_.getXpNamespaceContext();
  }
}
