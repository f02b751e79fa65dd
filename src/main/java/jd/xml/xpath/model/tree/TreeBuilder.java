package jd.xml.xpath.model.tree;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import jd.util.Counter;
import jd.xml.xpath.model.NamespaceContext;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.NodeNamePool;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.XPathRootNode;

/**
 * Makes documents from XML read with the JDK's SAX parser.
 */
public final
class TreeBuilder
{
  /**
   * Shared by every build, so each document built in this JVM gets its own id.
   */
  private static final Counter documentIds_ = new Counter( 1 );

  /**
   * Reads the source into a new document whose names come from the pool; the source's system id
   * is the document's base URI.
   */
  public static
  XPathRootNode
  build( final InputSource source, final NodeNamePool pool )
      throws IOException, SAXException
  {
    final String systemId = source.getSystemId();
    // A source without a system id gets an empty base URI rather than null.
    final RootNode root = new RootNode( systemId != null ? systemId : "", pool, nextDocumentId() );
    final Handler handler = new Handler( root, pool );

    final SAXParserFactory factory = SAXParserFactory.newInstance();
    // Namespace awareness supplies the uri and localName that startElement and the attribute names
    // rely on.
    factory.setNamespaceAware( true );
    final XMLReader reader;
    try
    {
      reader = factory.newSAXParser().getXMLReader();
    }
    catch( ParserConfigurationException e )
    {
      // Rethrown as a SAXException so callers handle only the two declared exceptions.
      throw new SAXException( e );
    }
    reader.setContentHandler( handler );
    reader.setDTDHandler( handler );
    // fatal errors are thrown, not printed as well
    reader.setErrorHandler( handler );
    // Comments and the DTD start and end arrive only through this handler. Without it, comments
    // are lost and PIs inside the DTD are kept.
    reader.setProperty( "http://xml.org/sax/properties/lexical-handler", handler );
    reader.parse( source );
    return root;
  }

  /**
   * Writes the node, its descendants and its following siblings to out, one indented line each.
   */
  public static
  void
  dump( final XPathNode node, final PrintStream out )
      throws IOException
  {
    ( (Node)node ).dump( out );
  }

  /**
   * Synchronized so that parallel builds never take the same id.
   */
  private static synchronized
  int
  nextDocumentId()
  {
    return documentIds_.increase();
  }

  /**
   * Receives the parser's events and joins the nodes into the document.
   */
  private static final
  class Handler
      extends DefaultHandler2
  {
    private RootNode      root_;
    private NodeNamePool  pool_;
    private Locator       locator_;
    /**
     * Numbers in document order, shared by every node kind of this document, including namespace
     * nodes.
     */
    private final Counter counter_ = new Counter( 1 );

    // the node children are added to, and its last child so far
    private CompositeNode parent_;
    /**
     * Null until parent_ gets its first child.
     */
    private Node          lastChild_;

    // in-scope namespace contexts of the open elements, the innermost last
    private final Vector  contexts_ = new Vector();
    // prefixes declared for the next element, with their URIs
    private final Vector  prefixes_ = new Vector();
    private final Vector  uris_     = new Vector();

    // character data not yet made into a text node, and the line of its first chunk
    private final StringBuffer text_ = new StringBuffer();
    private int           textLine_;

    // entry i is the first serial number on line i; lastLine_ is the last line entered
    private int[]         lineMap_ = new int[ 64 ];
    private int           lastLine_;

    private boolean       inDtd_;

    Handler( final RootNode root, final NodeNamePool pool )
    {
      root_   = root;
      pool_   = pool;
      parent_ = root;
      // The outermost element reads its context from here, so the stack is never empty when an
      // element starts.
      contexts_.addElement( NamespaceContext.EMPTY );
    }

    public
    void
    setDocumentLocator( final Locator locator )
    {
      locator_ = locator;
    }

    public
    void
    startDocument()
    {
      // The root takes the first number, before any other node.
      root_.setSerialNumber( nextSerialNumber( locator_.getLineNumber() ) );
    }

    public
    void
    endDocument()
    {
      final int[] lineMap = new int[ lastLine_ + 1 ];
      System.arraycopy( lineMap_, 0, lineMap, 0, lineMap.length );
      root_.setLineNumberMap( lineMap );
    }

    public
    void
    startPrefixMapping( final String prefix, final String uri )
    {
      // Mappings arrive before the startElement they belong to, which uses and clears them.
      prefixes_.addElement( prefix );
      uris_.addElement( uri );
    }

    public
    void
    startElement( final String     uri,
                  final String     localName,
                  final String     qName,
                  final Attributes attributes )
    {
      flushText();
      final int line = locator_.getLineNumber();

      NamespaceContext inScope = (NamespaceContext)contexts_.lastElement();
      NamespaceContext own     = null;
      if( !prefixes_.isEmpty() )
      {
        own     = declare( inScope );
        inScope = own;
        prefixes_.removeAllElements();
        uris_.removeAllElements();
      }
      // Pushed for every element, so endElement always has one to pop.
      contexts_.addElement( inScope );

      final NodeName name = getNodeName( uri, qName, localName );
      final int attributeCount = attributes.getLength();
      final ElementNode element;
      final ComplexElementNode complexElement;
      // A plain ElementNode when the element has neither attributes nor declarations of its own.
      if( attributeCount > 0 || own != null )
      {
        complexElement = new ComplexElementNode( name, own );
        element        = complexElement;
      }
      else
      {
        complexElement = null;
        element        = new ElementNode( name );
      }
      // The element's number comes before those of its namespace nodes and attributes, in their
      // document order.
      element.setSerialNumber( nextSerialNumber( line ) );
      // one number per in-scope namespace and one for xml, as getXpNamespaceNodes gives them
      for( int i = inScope.count(); i >= 0; i-- )
      {
        // With two in-scope entries, three numbers are reserved.
        counter_.increase();
      }

      if( complexElement != null )
      {
        final AttributeNode[] attributeNodes = new AttributeNode[ attributeCount ];
        for( int i = 0; i < attributeCount; i++ )
        {
          final String value = attributes.getValue( i );
          attributeNodes[ i ] = new AttributeNode( getNodeName( attributes.getURI( i ),
                                                                attributes.getQName( i ),
                                                                attributes.getLocalName( i ) ),
                                                   value,
                                                   complexElement );
          attributeNodes[ i ].setSerialNumber( counter_.increase() );
          // Only an attribute the DTD types as ID registers the element under its value.
          if( "ID".equals( attributes.getType( i ) ) )
          {
            root_.setIdElement( value, element );
          }
        }
        complexElement.setXpAttributes( attributeNodes );
      }

      append( element );
      // Following events add children to this element, starting from an empty child list.
      parent_    = element;
      lastChild_ = null;
    }

    public
    void
    endElement( final String uri, final String localName, final String qName )
    {
      // Pending text belongs inside this element, so it is flushed before the element closes.
      flushText();
      contexts_.removeElementAt( contexts_.size() - 1 );
      // The closed element becomes the last child, so the next node is linked after it.
      lastChild_ = parent_;
      parent_    = lastChild_.parent_;
    }

    public
    void
    characters( final char[] ch, final int start, final int length )
    {
      // The line is taken from the first chunk, since a parser may split one run of text over many
      // calls.
      if( text_.length() == 0 )
      {
        textLine_ = locator_.getLineNumber();
      }
      text_.append( ch, start, length );
    }

    public
    void
    ignorableWhitespace( final char[] ch, final int start, final int length )
    {
      // whitespace the DTD calls ignorable is still text of the document
      characters( ch, start, length );
    }

    public
    void
    processingInstruction( final String target, final String data )
    {
      // PIs and comments inside the DTD do not become nodes.
      if( !inDtd_ )
      {
        flushText();
        final PiNode pi = new PiNode( target, data );
        pi.setSerialNumber( nextSerialNumber( locator_.getLineNumber() ) );
        append( pi );
      }
    }

    public
    void
    comment( final char[] ch, final int start, final int length )
    {
      if( !inDtd_ )
      {
        flushText();
        final CommentNode comment = new CommentNode( new String( ch, start, length ) );
        comment.setSerialNumber( nextSerialNumber( locator_.getLineNumber() ) );
        append( comment );
      }
    }

    public
    void
    unparsedEntityDecl( final String name,
                        final String publicId,
                        final String systemId,
                        final String notationName )
    {
      // Only the system id is kept, for getXpUnparsedEntityUri.
      root_.addUnparsedEntity( name, systemId );
    }

    public
    void
    startDTD( final String name, final String publicId, final String systemId )
    {
      inDtd_ = true;
    }

    public
    void
    endDTD()
    {
      inDtd_ = false;
    }

    /**
     * The in-scope context of an element declaring prefixes_: the new entries first, then the
     * parent's entries whose prefix is not redeclared. An empty URI undeclares its prefix.
     */
    private
    NamespaceContext
    declare( final NamespaceContext parentContext )
    {
      final Vector kept = new Vector();
      // Walks up to EMPTY but not into it, dropping entries whose prefix is redeclared here.
      for( NamespaceContext c = parentContext; c.count() > 0; c = c.next() )
      {
        if( !prefixes_.contains( c.getPrefix() ) )
        {
          kept.addElement( c );
        }
      }

      NamespaceContext context = NamespaceContext.EMPTY;
      // Rebuilt from the far end so the kept entries keep their order.
      for( int i = kept.size() - 1; i >= 0; i-- )
      {
        final NamespaceContext c = (NamespaceContext)kept.elementAt( i );
        context = new NamespaceContext( c.getPrefix(), c.getUri(), context );
      }
      // Added last to first, so the first declared prefix ends up at the head of the chain.
      for( int i = prefixes_.size() - 1; i >= 0; i-- )
      {
        final String uri = (String)uris_.elementAt( i );
        // An empty URI adds nothing, so its prefix, already dropped above, goes out of scope.
        if( uri.length() > 0 )
        {
          context = new NamespaceContext( (String)prefixes_.elementAt( i ), uri, context );
        }
      }
      return context;
    }

    private
    NodeName
    getNodeName( final String uri, final String qName, final String localName )
    {
      final int colon = qName.indexOf( ':' );
      // An empty URI means no namespace and is passed as null. p:a gives prefix p; a qname without
      // a colon gives a null prefix.
      return pool_.getNodeName( uri.length() > 0 ? uri : null,
                                qName,
                                colon >= 0 ? qName.substring( 0, colon ) : null,
                                localName );
    }

    /**
     * Makes the pending character data into a text node, unless it is whitespace only and the
     * parent does not preserve space.
     */
    private
    void
    flushText()
    {
      if( text_.length() == 0 )
      {
        return;
      }
      final String text = text_.toString();
      // The buffer is cleared before the whitespace check, so dropped text never comes back.
      text_.setLength( 0 );
      // parent_ is the node that holds the text, so its name decides whether whitespace is kept.
      if( !parent_.preserveSpace() && isWhitespace( text ) )
      {
        return;
      }
      final TextNode node = new TextNode( text );
      // Numbered by the line of the text's first chunk, not the current line.
      node.setSerialNumber( nextSerialNumber( textLine_ ) );
      append( node );
    }

    private static
    boolean
    isWhitespace( final String text )
    {
      for( int i = 0; i < text.length(); i++ )
      {
        final char c = text.charAt( i );
        // Only space, tab, newline and carriage return count. Any other character keeps the text.
        if( c != ' ' && c != '\t' && c != '\n' && c != '\r' )
        {
          return false;
        }
      }
      return true;
    }

    /**
     * Adds the node as the last child of parent_.
     */
    private
    void
    append( final Node node )
    {
      if( lastChild_ == null )
      {
        parent_.setFirstChild( node );
      }
      else
      {
        lastChild_.setNextSibling( node );
      }
      lastChild_ = node;
    }

    /**
     * The serial number of a node starting on the line. A line that starts no node takes a number
     * of its own, so the line map keeps ascending.
     */
    private
    int
    nextSerialNumber( final int line )
    {
      while( lastLine_ < line - 1 )
      {
        addLine( counter_.increase() );
      }
      final int serialNumber = counter_.increase();
      // A second node on a line already entered leaves the map unchanged.
      if( lastLine_ < line )
      {
        addLine( serialNumber );
      }
      return serialNumber;
    }

    private
    void
    addLine( final int serialNumber )
    {
      if( ++lastLine_ == lineMap_.length )
      {
        final int[] lineMap = new int[ lineMap_.length * 2 ];
        System.arraycopy( lineMap_, 0, lineMap, 0, lineMap_.length );
        lineMap_ = lineMap;
      }
      lineMap_[ lastLine_ ] = serialNumber;
    }
  }
}
