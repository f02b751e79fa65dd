package jd.xml.xslt.pattern;

/**
 * Held by StylesheetData; the stylesheet compiler's parser that fills it is not part of this source.
 */
public class Key
{
}
