package jd.xml.xpath.model;

import java.util.Hashtable;

/**
 * Makes and keeps the NodeNames of the documents and expressions that share it,
 * so that names compare by their ids. Holds the WhitespaceTest of those documents.
 */
public class NodeNamePool
{

    // =========================================================================

    private Hashtable names_ = new Hashtable();
    private Hashtable nameIds_ = new Hashtable();
    private Hashtable namespaceUriIds_ = new Hashtable();
    private WhitespaceTest whitespaceTest_;

    // =========================================================================

    /**
        Returns the name, made on first request.
        @param namespaceUri the namespace URI, null for none.
        @param localName the local name, null for any name in the namespace.
    */
    public synchronized NodeName getNodeName(
        String namespaceUri, String qname, String prefix, String localName )
    {
        // no namespace keys as "}name", a namespace as "{uri}name"
        String uriKey = namespaceUri == null ? "" : "{" + namespaceUri;
        // The key holds the qname, so {u}p:a and {u}q:a become two NodeNames that share one
        // nameId.
        String key = uriKey + "}" + qname;
        NodeName name = ( NodeName )names_.get( key );
        if ( name == null )
        {
            name = new NodeName( qname, prefix, localName, namespaceUri,
                getId( nameIds_, uriKey + "}" + localName ),
                getNamespaceUriId( namespaceUri ), this );
            names_.put( key, name );
        }
        return name;
    }

    /**
        The id of the namespace URI; 0 stands for no namespace.
    */
    public synchronized int getNamespaceUriId( String namespaceUri )
    {
        return namespaceUri == null ? 0 : getId( namespaceUriIds_, namespaceUri );
    }

    /**
     * This method has no lock of its own; both callers hold the pool's lock.
     */
    private static int getId( Hashtable ids, String key )
    {
        Integer id = ( Integer )ids.get( key );
        if ( id == null )
        {
            // A new key takes size + 1: the first gets 1, the next 2. Ids never repeat within a
            // table, and 0 is never given out.
            id = Integer.valueOf( ids.size() + 1 );
            ids.put( key, id );
        }
        return id.intValue();
    }

    // =========================================================================

    public WhitespaceTest getWhitespaceTest()
    {
        return whitespaceTest_;
    }

    public void setWhitespaceTest( WhitespaceTest test )
    {
        whitespaceTest_ = test;
    }

    // =========================================================================

}
