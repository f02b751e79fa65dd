/*
 * Writes lines to a byte stream in a chosen encoding, each line preceded by the indentation string
 * repeated once per current level. Callers raise and lower the level around nested content with
 * increaseTab and decreaseTab; a level of zero or below writes no indentation.
 */
package jd.xml.util;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Writes indented lines in an encoding.
 */
public class XmlWriter
{

    // =========================================================================

    private PrintWriter out_;
    /**
     * One tab per level by default; setTabChars changes it for lines written afterwards.
     */
    private String tabChars_ = "\t";
    private int tab_;

    // =========================================================================

    /**
        @param autoFlush whether each line is flushed to the stream when written.
    */
    public XmlWriter( OutputStream out, String encoding, boolean autoFlush )
        throws UnsupportedEncodingException
    {
        // An encoding name the platform does not know makes the OutputStreamWriter constructor
        // throw UnsupportedEncodingException.
        out_ = new PrintWriter( new OutputStreamWriter( out, encoding ), autoFlush );
    }

    // =========================================================================

    public void setTabChars( String tabChars )
    {
        tabChars_ = tabChars;
    }

    public void increaseTab()
    {
        tab_++;
    }

    public void decreaseTab()
    {
        tab_--;
    }

    /**
        Writes the current indentation, then the line.
    */
    public void println( String line )
    {
        for ( int i = 0; i < tab_; ++ i )
        {
            out_.print( tabChars_ );
        }
        out_.println( line );
    }

    // =========================================================================

}
