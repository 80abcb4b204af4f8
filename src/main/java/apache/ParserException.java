/*
 * Carries a parse failure as one message string. The message is built from a source name and a
 * text, and optionally from the offending token's start position and value. The token-aware
 * constructors all delegate to the message-only constructor, so getMessage returns the whole
 * formatted text.
 */
package apache;

/**
 * <p>ParserException is the exception thrown by the parser when error occurs while
 * parsing the configuration file.</p>
 *
 * @see Parser
 */
public class ParserException extends Exception {

  /**
   * Constructs a ParserException with the specified detail message.
   *
   * @param msg the detail message that can be accessed by the getMessage() method.
   */
  public ParserException (String msg) {
    super (msg);
  }

  public ParserException(String sourceName, String msg) {
    // Example: sourceName httpd.conf and msg bad value give the message parsing httpd.conf: bad
    // value.
    super( "parsing " + sourceName + ": " + msg);  // $NON-NLS-1$  // $NON-NLS-2$  // $NON-NLS-3$
  }
  
  /**
   * Constructs a ParserException with the line number the error token starts
   * and the column number the error token starts.
   *
   * @param msg the detail message that can be accessed by the getMessage() method.
   */
  public ParserException(String msg, Token token) {
    this(msg + " at line " + token.getStartLineNumber() + " column " +  // $NON-NLS-1$  // $NON-NLS-2$
        token.getStartColumnNumber() + ", but encounter " +   // $NON-NLS-1$
        getTokenPrintableValue(token));
  }
  
  public ParserException(String sourceName, String msg, Token token) {
    // Same layout as the token constructor, prefixed with the source name as in the two-string
    // form.
    this("parsing " + sourceName + ": " + msg + " at line " + // $NON-NLS-1$  // $NON-NLS-2$  // $NON-NLS-3$
    token.getStartLineNumber() + " column " +  // $NON-NLS-1$
    token.getStartColumnNumber() + ", but encounter " +   // $NON-NLS-1$
    getTokenPrintableValue(token));
  }

  // {{{ Data Manipulation Methods

  /**
   * <p>Returns a printable value of token that can be made into an
   * exception message. End of file and end of line are
   * replaced with displayable strings.</p>
   *
   * @param token the current token being scanned
   * @return a printable value of token that can be made into an exception message.
   */
  private static String getTokenPrintableValue(Token token) {
    // EOF and EOL have no useful text of their own, so fixed labels are shown instead; any other
    // id prints the token's value.
    if (token.getID() == Token.EOF) {
      return "<EOF: END OF FILE>";  // $NON-NLS-1$
    } else if (token.getID() == Token.EOL) {
      return "<EOL: END OF LINE>";  // $NON-NLS-1$
    } else {
      return token.getValue();
    }
  }

  // }}} Data Manipulation Methods

} // ParserException
