/*
 * Models a LimitExcept section whose parameters list the HTTP methods left out of the restriction.
 * It differs from LimitContainer only in the name it reports; storage, children and printing all
 * come from ContainerDirective.
 */
package apache;

/**
 * <p>This class represents the <i><LimitExcept></i> container element
 * in the httpd.conf file. And, its super class <i>ContainerDirective</i> holds the
 * Directives that appear inside <i><LimitExcept></i> and <i></LimitExcept></i>
 * markups. For this specific instance of ContainerDirective, <i>name</i> is
 * <i>"LimitExcept"</i>.
 * The list of Parameters holds the HTTP methods that are excluded from the
 * restrictions.</p>
 *
 * <p>For example, in the following xml file, the first element contains
 * "<i>GET POST</i>", while the second element contains "<i>MOVE LOCK UNLOCK</i>".</p>
 *
 * <pre>
 *   <limitexcept-list>
 *     <limitexcept>
 *         <parameter>GET</parameter>
 *         <parameter>POST</parameter>
 *     </limitexcept>
 *     <limitexcept>
 *         <parameter>MOVE</parameter>
 *         <parameter>LOCK</parameter>
 *         <paramater>UNLOCK</parameter>
 *     </limitexcept>
 *   </limitexcept-list>
 * </pre>
 */

public class LimitExceptContainer extends ContainerDirective {

  /**
   * Constructs an LimitExceptContainer with the specific methods wanted.
   *
   * @param methods the methods wanted to go along with the LimitExcept section
   */
  protected LimitExceptContainer(ParameterList methods) {
    // The methods list is passed on unchanged and in the same order.
    super(methods);
  }


  /**
   * Variant that also supplies the enclosed directives.
   */
  protected LimitExceptContainer(ParameterList methods, DirectiveList directiveList) {
    super(methods, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><LimitExcept></i> container directive.
   * For this instance of ContainerDirective, name is <i>"LimitExcept"</i>.
   *
   * @return the name of this container directive <i>"LimitExcept"</i>
   */
  public String getName() {
    // Fixed name; it is the only thing that tells this section apart from a Limit section.
    return "LimitExcept";  // $NON-NLS-1$
  }
  //}}}

}
