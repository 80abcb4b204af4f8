/*
 * Models a Limit section whose parameters list the HTTP methods that the enclosed directives
 * restrict. ContainerDirective holds the method list and the children; this class contributes only
 * the section name.
 */
package apache;

/**
 * <p>This class represents the <i><Limit></i> container element in the httpd.conf file.
 * And, its super class <i>ContainerDirective</i> holds the Directives that appear
 * inside <i><Limit></i> and <i></Limit></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"Limit"</i>.
 * The list of Parameters holds the HTTP methods the directives apply to.</p>
 *
 * <p>For example, in the following xml file, the first element contains
 * "<i>GET POST</i>", while the second element contains "<i>MOVE LOCK UNLOCK</i>".</p>
 *
 * <pre>
 *   <limit-list>
 *     <limit>
 *         <parameter>GET</parameter>
 *         <parameter>POST</parameter>
 *     </limit>
 *     <limit>
 *         <parameter>MOVE</parameter>
 *         <parameter>LOCK</parameter>
 *         <paramater>UNLOCK</parameter>
 *     </limit>
 *   </limit-list>
 * </pre>
 */

public class LimitContainer extends ContainerDirective {

  /**
   * Constructs a LimitContainer with the methods specifying restrictions.
   *
   * @param methods the methods to go along with the <i><Limit></i> directive
   */
  protected LimitContainer(ParameterList methods) {
    // The methods list keeps its order, so the output lists the methods as they were given.
    super(methods);
  }

  /**
   * Variant that also supplies the enclosed directives.
   */
  protected LimitContainer(ParameterList methods, DirectiveList directiveList) {
    super(methods, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><Limit></i> container directive.
   * For this instance of ContainerDirective, name is <i>"Limit"</i>.
   *
   * @return the name of this container directive <i>"Limit"</i>
   */
  public String getName() {
    // This literal identifies the section type. The marker comment keeps it out of string
    // externalisation.
    return "Limit";  //  $NON-NLS-1$
  }
  //}}}

}
