/*
 * Contract for turning a configuration source into a FileLevelContainer tree, failing with
 * ParserException.
 */
package apache;

public interface Parser {

  /**
   * Parse a source configuration file.
   *
   * @return a FileLevelContainer representing the hierarchy of the directive
   * objects in the input stream
   */
  FileLevelContainer parse() throws ParserException;

} //Parser
