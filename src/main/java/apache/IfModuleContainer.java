/*
 * Models an IfModule section keyed by one module name, possibly negated. ContainerDirective
 * supplies all behaviour except the fixed section name.
 */
package apache;

/**
 * <p>This class represents the <i><IfModule></i> container element in the
 * httpd.conf file. And, its super class <i>ContainerDirective</i> holds the
 * Directives that appear inside <i><IfModule></i> and <i></IfModule></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"IfModule"</i>.
 * The list of Parameters holds the single parameter that is the name of a module
 * or its negation.
 */

public class IfModuleContainer extends ContainerDirective {

  /**
   * Constructs a IfModuleContainer with the specific module name or its negation.
   *
   * @param module the name of a module
   */
  protected IfModuleContainer(Parameter module) {
    // The single Parameter is passed on as given, so any negation prefix stays inside the value.
    super(module);
  }

  /**
   * Variant that also supplies the enclosed directives.
   */
  protected IfModuleContainer(Parameter module, DirectiveList directiveList) {
    super(module, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><IfModule></i> container directive.
   * For this instance of ContainerDirective, name is <i>"IfModule"</i>.
   *
   * @return the name of the container directive <i>"IfModule"</i>
   */
  public String getName() {
    // Fixed name identifying this section type.
    return "IfModule";  // $NON-NLS-1$
  }
  //}}}

}
