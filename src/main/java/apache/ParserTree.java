package apache;

/**
 * <p>The <i>ParserTree</i> interface is provided to read/write directives out
 * of/into a configuration file. It offers a mechanism between configuration
 * files and the program using the information in those files.</p>
 */
public interface ParserTree {
  /**
   * Initializes the parser given a filename.
   *
   * @param path the path to the file to read
   */
  void init(String path);

  /**
   * Returns a hierarchy of ParserTreeNodes based upon the content of the underlying
   * configuration file.
   *
   * @return the root node of the tree constructed from the configuration file
   */
  ParserTreeNode getRootNode() throws ParserException;

  /**
   * Writes the changes temporally to a temp file.
   */
  void writeChangesToTempFile() throws ParserIOException;

  /**
   * Commit temp file to the original config file after backing up the current configuration file.
   */
  void commitChanges(int retryTimes, long msecsBetweenRetries) throws ParserIOException;

  /**
   * Cancel any changes made and delete temp file.
   */
  void cancelChanges() throws ParserIOException;

  /**
   * Restore the config file to the backup config file.
   */
  void restoreFromBackup() throws ParserIOException;


  /**
   * Creates a new ParserTreeNode instance.
   *
   * @return the newly created ParserTreeNode
   */
  ParserTreeNode createNode(String name, String value);
}
