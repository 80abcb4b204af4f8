/*
 * Models an IfDefine section keyed by one defined name. ContainerDirective supplies all storage
 * and tree behaviour; this class fixes the section name.
 */
package apache;

/**
 * <p>This class represents the <i><IfDefine></i> container element in the
 * httpd.conf file. And, its super class <i>ContainerDirective</i> holds the
 * Directives that appear inside <i><IfDefine></i> and <i></IfDefine></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"IfDefine"</i>.
 * The list of Parameters holds the single parameter that is the name of a previously
 * defined item.
 */
public class IfDefineContainer extends ContainerDirective {

  /**
   * Constructs a IfDefineContainer with the name of a previously
   * defined item.
   *
   * @param name the name of a previously defined item the directives are
   *        (not) applicable to
   */
  protected IfDefineContainer(Parameter name) {
    // A single Parameter carries the name that the section tests.
    super(name);
  }

  /**
   * Variant that also supplies the enclosed directives.
   */
  protected IfDefineContainer(Parameter name, DirectiveList directiveList) {
    super(name, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><IfDefine></i> container directive.
   * For this instance of ContainerDirective, name is <i>"IfDefine"</i>.
   *
   * @return the name of the container directive <i>"IfDefine"</i>
   */
  public String getName() {
    // Fixed name identifying this section type.
    return "IfDefine";  // $NON-NLS-1$
  }
  //}}}

}
