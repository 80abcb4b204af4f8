/*
 * Checked exception for file-level failures in ParserTree operations, such as writing the temp
 * file or committing changes. It carries only a message.
 */
package apache;

/**
 * <p>ParserIOException signals an I/O failure while reading or writing
 * configuration files.</p>
 */
public class ParserIOException extends Exception {

  /**
   * Constructs a ParserIOException with the detail message supplied.
   *
   * @param msg the detail message that can be accessed by the getMessage() method.
   */
  public ParserIOException(String msg) {
    super (msg);
  }

} //ParserIOException
