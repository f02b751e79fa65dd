/*
 * Document node at the top of the tree: it returns itself as root and holds the base URI, name
 * pool and document id. It also keeps lazily created tables of elements by id and of unparsed
 * entity URIs. Id strings for any node are built from the document id, and line numbers come from
 * a map set through setLineNumberMap.
 */
package jd.xml.xpath.model.tree;

import java.util.Hashtable;

import jd.xml.xpath.model.NodeNamePool;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;

final
class RootNode
  extends CompositeNode
  implements XPathRootNode
{
  private Hashtable    unparsedEntities_;
  private Hashtable    idElements_;
  private String       baseUri_;
  private NodeNamePool nodeNamePool_;
  private String       idPrefix_;
  private int          documentId_;
  private int[]        lineNumberMap_;

  public
  RootNode( final String baseUri, final NodeNamePool nodeNamePool, final int documentId )
  {
    // toString dereferences the base URI, so null is rejected here.
    if( baseUri == null )
    {
      throw new IllegalArgumentException( "base uri is null" );
    }
    baseUri_      = baseUri;
    nodeNamePool_ = nodeNamePool;
    documentId_   = documentId;
    idPrefix_     = "d" + documentId + "n";
  }

  public
  int
  getXpType()
  {
    return 3;
  }

  public
  XPathRootNode
  getXpRoot()
  {
    return this;
  }

  public
  String
  getXpValue()
  {
    return getXpTextValue();
  }

  public
  XPathNode
  getXpElementForId( final String id )
  {
    return idElements_ != null ? ( (ElementNode)idElements_.get( id ) )
                               : null;
  }

  void
  setIdElement( final String id, final ElementNode element )
  {
    if( idElements_ == null )
    {
      idElements_ = new Hashtable( 10 );
    }
    // the first element registered for an id wins
    final Object previous = idElements_.put( id, element );
    if( previous != null )
    {
      idElements_.put( id, previous );
    }
  }

  public
  String
  getXpUnparsedEntityUri( final String name )
  {
    return unparsedEntities_ != null ? (String)unparsedEntities_.get( name )
                                   : null;
  }

  void
  addUnparsedEntity( final String name, final String uri )
  {
    if( unparsedEntities_ == null )
    {
      unparsedEntities_ = new Hashtable( 3 );
    }
    unparsedEntities_.put( name, uri );
  }

  public
  int
  getXpDocumentId()
  {
    return documentId_;
  }

  public
  String
  generateXpId( final int serialNumber )
  {
    return idPrefix_ + serialNumber;
  }

  public
  String
  getXpDocumentBaseUri()
  {
    return baseUri_;
  }

  public
  boolean
  preserveSpace()
  {
    return true;
  }

  public
  NodeNamePool
  getXpNodeNamePool()
  {
    return nodeNamePool_;
  }

  int
  getXpLineNumber( final Node node )
  {
    // The map is indexed by line number and holds the lowest serial number on each line, in
    // ascending order; without a map the result is -1.
    if( lineNumberMap_ == null )
    {
      return -1;
    }

    final int serialNumber = node.serialNumber_;

    for( int i = 1; i < lineNumberMap_.length; i++ )
    {
      final int nodeIndex = lineNumberMap_[ i ];
      if( serialNumber < nodeIndex )
      {
        return i - 1;
      }
      if( serialNumber == nodeIndex )
      {
        return i;
      }
    }

    return lineNumberMap_.length - 1;
  }

  void
  setLineNumberMap( final int[] lineNumberMap )
  {
    lineNumberMap_ = lineNumberMap;
  }

  public
  String
  toString()
  {
    // Shows only the last path segment, so a base URI ending in /b.xml prints as b.xml; without a
    // slash the whole URI is used.
    final int lastSlash = baseUri_.lastIndexOf( '/' );
    final String simpleName = lastSlash == -1 ? baseUri_
                                              : baseUri_.substring( lastSlash + 1 );
    return toString( simpleName );
  }
}
