/*
 * Models a Files section whose parameters are one or more file-name patterns. Parameter storage
 * and child handling live in ContainerDirective; this class only supplies the fixed section name
 * that identifies it.
 */
package apache;

/**
 * <p>This class represents the <i><Files></i> container element in the httpd.conf file.
 * And, its super class <i>ContainerDirective</i> holds the Directives that appear
 * inside <i><Files></i> and <i></Files></i> markups.
 * For this specific instance of ContainerDirective, <i>name</i> is <i>"Files"</i>.
 * The list of Parameters parameters holds the list of file names (with or without
 * wildcard characters) the directives apply to.</p>
 *
 * <p>For example, in the following xml file, the first element contains
 * "<i>*.pl</i>" and "<i>*.cgi</i>" while the second element contains
 * "<i>1_.log</i>" and "<i>*_.log</i>", respectively.</p>
 *
 * <pre>
 *   <files-list>
 *     <files>
 *         <parameter>*.pl</parameter>
 *         <parameter>*.cgi</parameter>
 *     </files>
 *     <files>
 *         <parameter>1_.log</parameter>
 *         <parameter>*_.log</parameter>
 *     </files>
 *   </files-list>
 * </pre>
 */
public class FilesContainer extends ContainerDirective {

  /**
   * Constructs a FilesContainer with a non-zero list of file names.
   *
   * @param files a non-zero list of file names (usually with wildcard
   *        characters) the directives are only applicable to
   */
  protected FilesContainer(ParameterList files) {
    // Passes the whole pattern list to ContainerDirective, so several patterns can share one
    // section.
    super(files);
  }

  /**
   * Variant that takes the enclosed directives together with the pattern list.
   */
  protected FilesContainer(ParameterList files, DirectiveList directiveList) {
    super(files, directiveList);
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><Files></i> Container directive.
   * For this instance of ContainerDirective, name is <i>"Files"</i>.
   *
   * @return the name <i>"Files"</i> of this container directive
   */
  public String getName() {
    // This literal identifies the section type. The marker comment keeps it out of string
    // externalisation.
    return "Files";  //  $NON-NLS-1$
  }
  //}}}

}
