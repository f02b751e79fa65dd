package jd.xml.xslt.template;

/**
 * Held by StylesheetData; the stylesheet compiler's parser that fills it is not part of this source.
 */
public class Variable
{
}
