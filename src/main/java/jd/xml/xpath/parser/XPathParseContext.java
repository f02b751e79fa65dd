package jd.xml.xpath.parser;

import java.util.Hashtable;

import jd.xml.xpath.VariableName;
import jd.xml.xpath.function.CoreFunctionLibrary;
import jd.xml.xpath.function.FunctionLibrary;
import jd.xml.xpath.model.NodeNamePool;

/**
 * What the parser looks up: the functions, the node name pool, the declared namespace
 * prefixes and the declared variables.
 */
public class XPathParseContext
{
   private FunctionLibrary functionLibrary_ = new CoreFunctionLibrary();
   /**
    * Each context has its own pool, so two contexts share no name tests.
    */
   private NodeNamePool nodeNamePool_ = new NodeNamePool();
   private Hashtable namespaceUris_ = new Hashtable();
   private Hashtable variableNames_ = new Hashtable();
   /**
    * Counts every declaration, repeats included: declaring v, w, v gives indexes 0, 1 and 2.
    */
   private int variableCount_;

   // --------------------------------------------------------------------------

   public XPathParseContext()
   {
      // the prefix xml is bound by definition
      declareNamespace("xml", "http://www.w3.org/XML/1998/namespace");
   }

   // --------------------------------------------------------------------------

   public FunctionLibrary getFunctionLibrary()
   {
      return functionLibrary_;
   }

   /**
    * Returns the pool of the node name tests. Documents searched with the parsed
    * expressions must be built with this pool.
    */
   public NodeNamePool getNodeNamePool()
   {
      return nodeNamePool_;
   }

   // --------------------------------------------------------------------------

   /**
    * Returns the namespace URI declared for the prefix, or null.
    */
   public String getNamespaceUri(String prefix)
   {
      return (String) namespaceUris_.get(prefix);
   }

   public void declareNamespace(String prefix, String uri)
   {
      // Hashtable rejects null, so a null prefix or URI throws NullPointerException. Declaring a
      // prefix again replaces its URI, "xml" included.
      namespaceUris_.put(prefix, uri);
   }

   // --------------------------------------------------------------------------

   /**
    * Returns the VariableName of a declared variable.
    * @throws IllegalArgumentException if the variable is not declared
    */
   public VariableName getVariableName(String name)
   {
      VariableName variableName = (VariableName) variableNames_.get(name);
      if (variableName == null) {
         // A Hashtable never holds null values, so null here means the name was never declared.
         throw new IllegalArgumentException("variable $" + name + " is not declared");
      }
      return variableName;
   }

   /**
    * Declares a global variable. Its index is the number of variables declared before,
    * a name declared again gets a new VariableName.
    */
   public VariableName declareVariable(String name)
   {
      VariableName variableName = new VariableName(name, variableCount_++, true);
      // Replaces the earlier entry for the name; VariableNames already handed out keep their old
      // index.
      variableNames_.put(name, variableName);
      return variableName;
   }
}
