/*
 * Base for directives that never hold children: every tree-walking call answers as an empty node,
 * and every child change does nothing. Name and parameters are handled by Directive, and
 * subclasses such as IncludeDirective add their own data on top.
 */
package apache;

/**
 * <p>This class represents the <i>Primitive Directive</i> in Apache configuration
 * file.</p>
 *
 * <p>The PrimitiveDirective is a primitive Directive, and it does not
 * contain other Directives.</p>
 */
public class PrimitiveDirective extends Directive {

  /**
   * Constructs a PrimitiveDirective.
   */
  protected PrimitiveDirective() {
    // Leaves name and parameters to Directive's defaults.
    super();
  }

  /**
   * Constructs a PrimitiveDirective with the name string and a Parameter.
   *
   * @param name the name of the PrimitiveDirective
   * @param parameter a Parameter belonging to the PrimitiveDirective
   */
  protected PrimitiveDirective(String name, Parameter parameter) {
    // Passes the single Parameter to Directive, as IncludeDirective does with its path.
    super(name, parameter);
  }

  /**
   * Constructs a PrimitiveDirective with the name string and the ParameterList.
   *
   * @param name the name of the PrimitiveDirective
   * @param parameterList a ParameterList belonging to the PrimitiveDirective
   */
  protected PrimitiveDirective(String name, ParameterList parameterList) {
    // For directives whose line carries several parameters.
    super(name, parameterList);
  }

  //{{{ Tree Walking Methods
  /**
   * Returns an empty DirectiveIterator, because a PrimitiveDirective
   * does not contain other Directives.
   *
   * @return an empty DirectiveIterator
   */
  public DirectiveIterator getChildren() {
    // Returns a new empty iterator on each call, so callers can loop without checking for null.
    return new DirectiveIterator();
  }

  /**
   * Returns an empty DirectiveIterator, because a PrimitiveDirective
   * does not contain other Directives.
   *
   * @param name the name of the child to search for
   * @return an empty DirectiveIterator
   */
  public DirectiveIterator getChildren(String name) {
    // The name filter is ignored; the result is empty for any name.
    return new DirectiveIterator();
  }
  
  /**
   * Since a primitive node does not have children, we always return null.
   *
   * @param name the specific tag directive to search for
   * @return null
   */
  public ParserTreeNode getFirstChild(String name) {
    // Callers must handle null here, unlike getChildren, which never returns null.
    return null;
  }
  
  /**
   * Since a primitive node does not have children, we always return null.
   *
   * @param name the specific tag directive to search for
   * @return null
   */
  public ParserTreeNode getLastChild(String name) {
    // Returns null for the same reason as getFirstChild.
    return null;
  }

  /**
   * Returns how many instances of one specific ParserTreeNode there are.
   *
   * @param name the name of the tag directive to search for
   * @return 0 since this is a primitive directive
   */
  public int childrenCount(String name) {
    // Zero for every name, consistent with the empty iterators above.
    return 0;
  }

  /**
   * Since a primitive node does not have children, no-op is performed.
   *
   * @param node a ParserTreeNode to be added under this ParserTreeNode
   */
  public void addChild(ParserTreeNode node) {
  }

  /**
   * Since a primitive node does not have children, no-op is performed.
   *
   * @param name the specific tag name to search for
   */
  public void removeChildren(String name) {
  }
  
  /**
   * Since a primitive node does not have children, no-op is performed.
   *
   * @param node the ParserTreeNode to be removed
   */
  public void removeChild(ParserTreeNode node) {
  }
  
  /**
   * Since a primitive node does not have children, no-op is performed.
   */
  public void removeChildren() {
  }
  
  //}}}

} // PrimitiveDirective
