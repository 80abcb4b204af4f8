/*
 * Models a FilesMatch section whose single parameter is a regular expression over file names.
 * Everything except the section name is inherited from ContainerDirective, so FilesMatch sections
 * behave like any other container when the tree is walked or printed.
 */
package apache;

/**
 * <p>This class represents the <i><FilesMatch></i> container element in the httpd.conf file.
 * And, its super class <i>ContainerDirective</i> holds the Directives that appear
 * inside <i><FilesMatch></i> and <i></FilesMatch></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"FilesMatch"</i>.
 * The list of Parameters parameters holds the list of regular expressions that matches
 * the file names the directives should apply to.</p>
 *
 * <p>For example, in the following xml file, the the first element contains
 * "<i>\.(png|gif|jpe?g$</i>)" while the second element contains
 * "<i>\.shtm$</i>".</p>
 *
 * <pre>
 *   <filesmatch-list>
 *     <filesmatch>
 *         <parameter>\.(png|gif|jpe?g$)</parameter>
 *     </filesmatch>
 *     <filesmatch>
 *         <parameter>\.shtm$</parameter>
 *     </filesmatch>
 *   </filesmatch-list>
 * </pre>
 */

public class FilesMatchContainer extends ContainerDirective {

  /**
   * Constructs a FilesMatchContainer using the regular expression string.
   *
   * @param filesRegexp the regular expression string denoting the names of
   *        files (which usually have the same filename suffix) that the directives
   *        are (not) applicable to
   */
  protected FilesMatchContainer(Parameter filesRegexp) {
    // Takes exactly one Parameter, unlike FilesContainer's list, because the section is keyed by a
    // single expression.
    super(filesRegexp);
  }

  /**
   * Variant that also supplies the directives enclosed by the section.
   */
  protected FilesMatchContainer(Parameter filesRegexp, DirectiveList directiveList) {
    super(filesRegexp, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><FilesMatch></i> Container directive.
   * For this instance of ContainerDirective, name is <i>"FilesMatch"</i>.
   *
   * @return the name <i>"FilesMatch"</i> of this container directive
   */
  public String getName() {
    // This literal identifies the section type. The marker comment keeps it out of string
    // externalisation.
    return "FilesMatch";  //  $NON-NLS-1$
  }
  //}}}

}
