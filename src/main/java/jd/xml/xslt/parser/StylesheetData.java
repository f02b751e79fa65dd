/*
 * Collects the results of parsing a stylesheet: template rules, global variables, keys, decimal
 * formats, extension handlers, the node name pool and an output format template. The parser fills
 * it through setters and adders, and later stages read the values back through getters. The key,
 * decimal-format and extension-handler collections are created only on their first add, so their
 * getters return null until then. Only addDecimalFormat is synchronized.
 */
package jd.xml.xslt.parser;

import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Vector;

import jd.xml.xpath.model.NodeNamePool;
import jd.xml.xslt.extension.ExtensionHandler;
import jd.xml.xslt.pattern.Key;
import jd.xml.xslt.template.OutputFormatTemplate;
import jd.xml.xslt.template.TemplateRuleList;
import jd.xml.xslt.template.Variable;

public class StylesheetData
{
    public void setTemplateRules(TemplateRuleList rules)
    {
        templateRules_ = rules;
    }

    public TemplateRuleList getTemplateRules()
    {
        return templateRules_;
    }

    public void setMaxLocalVariableCount(int count)
    {
        maxLocalVariableCount_ = count;
    }

    public int getMaxLocalVariableCount()
    {
        return maxLocalVariableCount_;
    }

    public void setGlobalVariables(Variable[] variables)
    {
        variables_ = variables;
    }

    public Variable[] getGlobalVariables()
    {
        return variables_;
    }


    /**
     * The table is created on the first call. A second key under the same name replaces the first,
     * because Hashtable.put overwrites.
     */
    public void addKey(String name, Key key)
    {
        if (keys_ == null)
        {
            keys_ = new Hashtable<String, Key>(5);
        }
        keys_.put(name, key);
    }


    /**
     * Returns null until addKey has been called at least once.
     */
    public Hashtable getKeys()
    {
        return keys_;
    }

    public OutputFormatTemplate getOutputFormatTemplate()
    {
        return outputFormatTemplate_;
    }

    /**
     * Returns false only when qName already maps to symbols that are not equal to the new ones. A
     * repeated definition with equal symbols returns true and keeps the stored object. For
     * example, a first call for "f" creates the table and returns true. A second call with equal
     * symbols returns true, and one with different symbols returns false.
     */
    public synchronized boolean addDecimalFormat(String qName, DecimalFormatSymbols decimalFormatSymbols)
    {
        if (decimalFormats_ == null)
        {
            decimalFormats_ = new Hashtable<String, DecimalFormatSymbols>(2);
        }
        else
        {
            DecimalFormatSymbols currentSymbols = (DecimalFormatSymbols) decimalFormats_.get(qName);
            if (currentSymbols != null)
            {
                return currentSymbols.equals(decimalFormatSymbols);
            }
        }

        // Reached on the very first call, which skips the lookup because the table was just
        // created, or when qName has no entry yet.
        decimalFormats_.put(qName, decimalFormatSymbols);
        return true;
    }

    public Hashtable getDecimalFormats()
    {
        return decimalFormats_;
    }

    public NodeNamePool getNodeNamePool()
    {
        return nodeNamePool_;
    }

    // -------------------------------------------------------------------------------------------

    private TemplateRuleList templateRules_;
    private Variable[] variables_;
    private int maxLocalVariableCount_;

    private Hashtable keys_;


    /**
     * Package-private, so only code in this package can set the pool.
     */
    void setNodeNamePool(NodeNamePool nodeNamePool)
    {
        nodeNamePool_ = nodeNamePool;
    }

    // -------------------------------------------------------------------------------------------

    public void addExtensionHandler(ExtensionHandler handler)
    {
        // The vector starts with capacity 1 and grows by 2.
        if (extensionHandlers_ == null)
        {
            extensionHandlers_ = new Vector<ExtensionHandler>(1, 2);
        }
        extensionHandlers_.addElement(handler);
    }


    /**
     * Searches from the most recently added handler backwards, so a later handler wins over an
     * earlier one that implements the same URI. Returns null when there is no match or no handler
     * has been added.
     */
    public ExtensionHandler getExtensionHandler(String namespaceUri)
    {
        if (extensionHandlers_ != null)
        {
            for (int i = extensionHandlers_.size() - 1; i >= 0; i--)
            {
                ExtensionHandler handler = (ExtensionHandler) extensionHandlers_.elementAt(i);
                if (handler.implementsUri(namespaceUri))
                {
                    return handler;
                }
            }
            return null;
        }

        return null;
    }

    /**
     * Returns null, not an empty array, when nothing has been added. Otherwise it returns a new
     * array in insertion order.
     */
    public ExtensionHandler[] getExtensionHandlers()
    {
        if (extensionHandlers_ == null)
        {
            return null;
        }

        ExtensionHandler[] handlers = new ExtensionHandler[extensionHandlers_.size()];
        extensionHandlers_.copyInto(handlers);
        return handlers;
    }

    // -------------------------------------------------------------------------------------------

    private OutputFormatTemplate outputFormatTemplate_ = new OutputFormatTemplate();
    private Hashtable decimalFormats_;
    private Vector extensionHandlers_;
    private NodeNamePool nodeNamePool_;
}
