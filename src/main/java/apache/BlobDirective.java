/*
 * A PerlBlob directive: a block of text of several lines kept as one parameter, each line
 * separator replaced by S_EOLSUBSTITUTE so that it is written on one line. getValue gives the
 * text with its line breaks back.
 */
package apache;

/**
 * <p>This class represents a <i>PerlBlob</i> directive, holding a block of
 * text of several lines.</p>
 */
public class BlobDirective extends PrimitiveDirective {

  /**
   * Constructs a BlobDirective from the marked one-line value.
   *
   * @param markedValue the value with each line separator replaced by S_EOLSUBSTITUTE
   * @param original the value as given
   */
  protected BlobDirective(String markedValue, String original) {
    super(s_perlBlob, new Parameter(markedValue));
  }

  protected BlobDirective(String name, Parameter value) {
    super(name, value);
  }

  /**
   * Returns the text with the line separators put back.
   */
  public String getValue(boolean fromCurrent) {
    String value = super.getValue(fromCurrent);
    if (value == null)
      return null;
    return StringParser.replace(value, S_EOLSUBSTITUTE, DirectiveFactory.S_NEWLINESEPARATOR);
  }

  public static final String s_perlBlob = "PerlBlob";  // $NON-NLS-1$
} // BlobDirective
