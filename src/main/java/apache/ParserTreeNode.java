package apache;

import java.util.Enumeration;

/**
 * <p>The interface that each ParserTreeNode has to implement so it can define
 * the basic operation in traversing a <i>ParserTree</i>. The configuration file
 * readers traverse the tree structure through it's generic interfaces. Therefore,
 * the ParserTreeNodes maintained by each implementation has to provide
 * implementations for semantics defined by the <i>ParserTreeNode</i>
 * interface.</p>
 */
public interface ParserTreeNode {

  /**
   * <p>Returns the name of this <i>ParserTreeNode</i>. The value returned by this method
   * should be suitable for directly use as a parsable (single/ container)
   * Directive name for an Apache Server.</P>
   *
   * @return the name of the ParserTreeNode.
   */
  public String getName();

  /**
   * <p>Returns the value associated with this <i>ParserTreeNode</i>.</p>
   *
   * @return the value defined for an ParserTree element
   */
  public String getValue();

  /**
   * <p>Set the value associated with this <i>ParserTreeNode</i>.
   *
   * @param value the value defined for an ParserTree element
   */
  public void setValue(String value);
  
  /**
   * Returns the comment associated with this <i>ParserTreeNode</i>.
   *
   * @return the comment associated with this <i>ParserTreeNode</i>.
   */
  public String getComment();

  /**
   * Sets the comment associated with this <i>ParserTreeNode</i>.
   *
   * @param comment the comment associated with this <i>ParserTreeNode</i>
   */
  public void setComment(String comment);
  
  /**
   * Returns the file that contains the configuration settings
   * represented by this node.
   *
   * @return the file
   */
  public String getFileName();

  /**
   * <p>Returns the parent of this node. This method may return
   * null if no parent has been set for this node.
   *
   * @return the parent node, or null
   */
  public ParserTreeNode getParentNode();

  /**
   * Returns an DirectiveIterator over the nodes corresponding to any embedded
   * tags that appear in this node.
   *
   * @param matchName  the name of the embedded tag that the user is searching for
   * @return an DirectiveIterator over the nodes corresponding to all
   *         embedded tags that appear in this node, or an empty DirectiveIterator
   *         if there are no more node under this node.
   */
  public DirectiveIterator getChildren(String matchName);
  
  /**
   * Returns an DirectiveIterator over the nodes corresponding to any embedded
   * tags that appear in this node.
   *
   * @return an DirectiveIterator over the nodes corresponding to all
   *         embedded tags that appear in this node, or an empty DirectiveIterator
   *         if there are no more node under this node.
   */
  public DirectiveIterator getChildren();

  /**
   * Returns the first child with the specified tag name.
   *
   * @param name the name of the child node we want to obtain
   * @return the ParserTreeNode whose name is specified as the parameter
   */
  public ParserTreeNode getFirstChild(String name);

  /**
   * <p>Returns the last child with the specified tag name.</p>
   *
   * @param name the name of the child node we want to obtain
   * @return the ParserTreeNode whose name is specified as the parameter
   */
  public ParserTreeNode getLastChild(String name);

  /**
   * Returns how many instances of one specific ParserTreeNode there are.
   *
   * @return the number of ParserTreeNodes in this DirectiveIterator
   */
  public int childrenCount(String name);

  /**
   * Add a child under this ParserTreeNode.
   *
   * @param node a ParserTreeNode to be added under this ParserTreeNode
   */
  public void addChild(ParserTreeNode node);

  /**
   * Remove all of the children with specific tag under this node.
   *
   */
  public void removeChildren(String name);
  
  /**
   * Remove all of the children under this node.
   *
   */
  public void removeChildren();

  /**
   * Remove the input ParserTreeNode.
   *
   * @param node the ParserTreeNode to be removed under this node
   */
  public void removeChild(ParserTreeNode node);
  
  /**
   * Add a parameter that follows the name of an Apache Directive.
   *
   * @param parameter a parameter to be appended to the name of an Apache directive
   */
  public void addParameter(String parameter);
  
  /**
   * Returns an Enumeration of Strings that represent the parameters
   * that follow the name of an Apache Directive.
   * 
   * @return an Enumeration of string parameters that follow the name
   * of an Apache directive
   */
  public Enumeration getAllParameters();

} // ParserTreeNode
