/*
 * Models a LocationMatch section keyed by one regular expression over URLs. Unlike
 * LocationContainer it takes a single Parameter rather than a list. Everything except the section
 * name is inherited from ContainerDirective.
 */
package apache;

/**
 * <p>This class represents the <i><LocationMatch></i> container element
 * in the httpd.conf file. And, its super class ContainerDirective holds the
 * Directives that appear inside <i><LocationMatch></i> and <i></LocationMatch></i>
 * markups. For this specific instance of ContainerDirective, <i>name</i> is
 * <i>"LocationMatch"</i>. The list of Parameters holds single parameter containing
 * regular expression that should match the URL the directives should apply to.</p>
 *
 * <p>For example, in the following xml file, the first element contains "<i>/exa*mple/foo</i>
 * , while the second element contains "<i>/fo.*bar</i>".</p>
 *
 * <pre>
 *   <location-match-list>
 *     <location-match>
 *         <parameter>/exa*mple/foo</parameter>
 *     </location-match>
 *     <location-match>
 *         <parameter>/fo.*bar</paramater>
 *     </location-match>
 *   </location-match-list>
 * </pre>
 */

public class LocationMatchContainer extends ContainerDirective {

  /**
   * Constructs a LocationMatchContainer with the regular expression
   * specifying the URL that the directives should apply to.
   *
   * @param locationRegexp the regular expression specifying the URL that the
   *        directives should apply to
   */
  protected LocationMatchContainer(Parameter locationRegexp) {
    // The expression is kept as one Parameter, so spaces or special characters inside it are not
    // split.
    super(locationRegexp);
  }

  /**
   * Variant that also supplies the enclosed directives.
   */
  protected LocationMatchContainer(Parameter locationRegexp, DirectiveList directiveList) {
    super(locationRegexp, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><LocationMatch></i> Container directive.
   * For this instance of ContainerDirective, name is <i>"LocationMatch"</i>.
   *
   * @return the name <i>"LocationMatch"</i> of this container directive
   */
  public String getName() {
    // This literal identifies the section type. The marker comment keeps it out of string
    // externalisation.
    return "LocationMatch";  //  $NON-NLS-1$
  }
  //}}}

}
