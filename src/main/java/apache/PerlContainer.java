/*
 * Represents a Perl section, keeping both the raw Perl text and, through ContainerDirective, the
 * directives produced from it. toString can print either body: the stored Perl text, or the
 * directive list of the source object chosen by fromCurrent. The Perl text is kept only on this
 * instance and is never read through getSourceObject.
 */
package apache;

/**
 * <p>This class represents the <i><Perl></i> container directive in
 * the httpd.conf file. And, its super class <i>ContainerDirective</i>
 * holds the Directives that appear inside <i><Perl></i> and <i></Perl></i>
 * markups. For this specific instance of ContainerDirective, <i>name</i>
 * is <i>"Perl"</i>.</p>
 *
 * <p><i>Attention</i>: the <i>PerlContainer</i> also keeps the perl code
 * embedded in the <i><Perl></i> and <i></Perl></i> markups as a single
 * string.</p>
 */
public class PerlContainer extends ContainerDirective {

  /**
   * Constructs a PerlContainer with the Perl codes which this
   * instance of ContainerDirective encapsulates.
   *
   * @param perlCode the Perl codes which this instance of ContainerDirective
   *        encapsulates
   */
  protected PerlContainer(String perlCode) {
    // Only the Perl text is set here. Parameters and enclosed directives come from
    // ContainerDirective's no-argument constructor and from later add calls, as PerlParser makes
    // them.
    this.perlCode = perlCode;
  }

  //{{{ Directive methods
  /**
   * Returns the name of the <i><Perl></i> Container directive.
   * For this instance of ContainerDirective, name is <i>"Perl"</i>.
   *
   * @return the name of the <i>"Perl"</i> container directive
   */
  public String getName() {
    return "Perl";  // $NON-NLS-1$
  }
  //}}}

  /**
   * Returns the PerlContainer Directive in string format.
   *
   * @param commentIncluded <i>true</i> if Directive comments are included in the output,
   *        <i>false </i> if Directive comments are excluded from the output
   * @param fromCurrent <i>true</i> if the string content is copied from the directive
   *        data edited by the user, <i>false</i> if the string content is copied from the
   *        source copy as backup
   * @param asPerlCode <i>true</i> if the body is this instance's perl code,
   *        <i>false</i> if the body is the Directives of the source copy.
   * @return a string representing the PerlContainer
   */
  public String toString(boolean commentIncluded, boolean fromCurrent, boolean asPerlCode) {
    // Comment and directive list come from the source object, but perlCode always comes from this
    // instance.
    ContainerDirective cntr = (ContainerDirective) getSourceObject(fromCurrent);
    if (cntr == null)
      return null;
    StringBuffer str = new StringBuffer();
    //append comment
    if (commentIncluded) {
      // With comments on, a newline is written even when the comment is null, and the comment is
      // written untrimmed.
      str.append("\n");  // $NON-NLS-1$
      if (cntr.comment != null)
        str.append(cntr.comment);
    }
    // The tags are written as fixed text rather than from getName. No newline is added between the
    // body and the closing tag, so a body without a trailing newline runs into </Perl>.
    str.append("<Perl>\n");  // $NON-NLS-1$
    if (asPerlCode)
      str.append(perlCode);
    else
      str.append(cntr.directiveList.toString(commentIncluded, fromCurrent));
    str.append("</Perl>\n");  // $NON-NLS-1$
    return str.toString();
  }

  /**
   * Returns the PerlContainer Directive in string format, with the perl code as body.
   *
   * @param commentIncluded <i>true</i> if Directive comments are included in the output,
   *        <i>false </i> if Directive comments are excluded from the output
   * @param fromCurrent <i>true</i> if the string content is copied from the directive
   *        data edited by the user, <i>false</i> if the string content is copied from the
   *        source copy as backup
   * @return a string representing the PerlContainer
   */
  public String toString(boolean commentIncluded, boolean fromCurrent) {
    // The default output prints the Perl text, not the derived directives.
    return toString(commentIncluded, fromCurrent, true);
  }

  /**
   * Returns the PerlContainer as a configuration file holds it: its comment, then
   * <i><Perl></i>, the perl code and <i></Perl></i>, starting with a line break.
   */
  public String toStringWithIndent(boolean commentIncluded, boolean fromCurrent) {
    Directive src = getSourceObject(fromCurrent);
    if (src == null)
      return null;
    StringBuffer str = new StringBuffer("\n");  // $NON-NLS-1$
    if (commentIncluded && src.comment != null && !src.comment.equals(""))
      str.append(src.comment.trim() + "\n");  // $NON-NLS-1$
    str.append(toString(false, fromCurrent).trim());
    return str.toString();
  }

  /**
   * Raw text as given to the constructor, possibly null.
   */
  public String getPerlCode() {
    return perlCode;
  }

  //{{{ Fields
  /** The Perl codes which this instance of ContainerDirective
   * encapsulates
   */
  private String perlCode = null;
  //}}}

} // PerlContainer
