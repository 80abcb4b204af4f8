/*
 * Models a Location section whose parameters are one or more URL paths. ContainerDirective
 * provides the parameter storage and child handling, and this class supplies the section name.
 */
package apache;

/**
 * <p>This class represents the <i><Location></i> container element in
 * the httpd.conf file. And, its super class ContainerDirective holds the
 * Directives that appear inside <i><Location></i> and <i></Location></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"Location"</i>.
 * The list of Parameters holds the urls.</p>
 *
 * <p>For example, in the following xml file, the first element contains
 * "<i>/apex/</i>", while the second element contains "<i>/phpmyadmin /phpmyadmind</i>".</p>
 *
 * <pre>
 *   <location-list>
 *     <location>
 *         <parameter>/apex/</parameter>
 *     </location>
 *     <location>
 *         <parameter>/phpmyadmin</parameter>
 *         <paramater>/phpmyadmind</parameter>
 *     </location>
 *   </location-list>
 * </pre>
 */
public class LocationContainer extends ContainerDirective {

  /**
   * Constructs a LocationContainer with the urls that directives should apply to.
   *
   * @param urls the urls that directives should apply to
   */
  protected  LocationContainer(ParameterList urls) {
    // The URL list is passed to ContainerDirective as given, and its order is kept.
    super(urls);
  }

  /**
   * Variant that also supplies the enclosed directives.
   */
  protected LocationContainer(ParameterList urls, DirectiveList directiveList) {
    super(urls, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><Location></i> Container directive.
   * For this instance of ContainerDirective, name is <i>"Location"</i>.
   *
   * @return the name <i>"Location"</i> of this container directive
   */
  public String getName() {
    // This literal identifies the section type. The marker comment keeps it out of string
    // externalisation.
    return "Location";  //  $NON-NLS-1$
  }
  //}}}

}
