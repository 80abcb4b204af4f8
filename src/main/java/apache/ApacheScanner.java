/*
 * Splits configuration text into Tokens. In line mode each non-blank line gives its words and an
 * EOL; "#" lines are kept as the comment special token of the next token returned, and a <Perl>
 * section comes back whole as one PERL_SECTION token. In parameter mode the text is one parameter
 * line whose words, quoted groups and angle groups are tokens, ended only by EOF.
 */
package apache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;

/**
 * <p>ApacheScanner is the tokenizer used by the parsers and by
 * <i>ParameterList</i> to read httpd-style configuration text.</p>
 */
public class ApacheScanner {

  /**
   * Constructs a scanner reading whole configuration text, line by line.
   *
   * @param reader the configuration text
   */
  public ApacheScanner(Reader reader) {
    this(reader, true);
  }

  /**
   * Constructs a scanner.
   *
   * @param reader the text to scan
   * @param lines <i>true</i> to read configuration lines, <i>false</i> to read
   *        one parameter line
   */
  public ApacheScanner(Reader reader, boolean lines) {
    this.reader = new BufferedReader(reader);
    this.lines = lines;
  }

  /**
   * Names the source in error messages.
   *
   * @param sourceName the file name or text being scanned
   */
  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  /**
   * Returns the next token, or an EOF token at the end and on every later call.
   *
   * @return the next token
   */
  public Token nextToken() throws ParserException {
    try {
      while (queue.isEmpty() && !ended) {
        String line = reader.readLine();
        lineNumber++;
        if (line == null) {
          ended = true;
        } else if (!lines) {
          scanLine(line, false);
        } else if (line.trim().startsWith("#")) {
          comment = (comment == null) ? line.trim() : comment + "\n" + line.trim();
        } else if (line.trim().equalsIgnoreCase("<Perl>")) {
          scanPerl();
        } else if (scanLine(line, true)) {
          addToken(Token.EOL, "\n", line.length() + 1, line.length() + 1);
        }
      }
    } catch (IOException e) {
      throw new ParserException(sourceName, e.getMessage());
    }
    Token token = queue.isEmpty() ? new Token(Token.EOF, "") : (Token) queue.removeFirst();
    if (queue.isEmpty() && ended)
      token.setLocation(lineNumber, 1, lineNumber, 1);
    if (comment != null) {
      token.setSpecialToken(new Token(Token.COMMENT, comment));
      comment = null;
    }
    return token;
  }

  /**
   * Reads the lines up to the closing Perl tag into one PERL_SECTION token.
   */
  private void scanPerl() throws IOException, ParserException {
    int startLine = lineNumber;
    StringBuffer code = new StringBuffer();
    for (String line = reader.readLine(); ; line = reader.readLine()) {
      lineNumber++;
      if (line == null) {
        Token token = new Token(Token.PERL_SECTION, "<Perl>");
        token.setLocation(startLine, 1, startLine, 1);
        throw new ParserException(sourceName, "Perl section not closed", token);
      }
      if (line.trim().equalsIgnoreCase("</Perl>"))
        break;
      code.append(line + "\n");
    }
    Token token = new Token(Token.PERL_SECTION, code.toString());
    token.setLocation(startLine, 1, lineNumber, 1);
    queue.add(token);
    addToken(Token.EOL, "\n", 1, 1);
  }

  /**
   * Splits one line into tokens.
   *
   * @return <i>true</i> if the line gave any token
   */
  private boolean scanLine(String line, boolean configLine) throws ParserException {
    int length = line.length();
    int i = 0;
    boolean angleLine = false;
    boolean first = true;
    while (i < length) {
      char c = line.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      int start = i;
      if (configLine && first && c == '<') {
        angleLine = true;
        boolean slash = i + 1 < length && line.charAt(i + 1) == '/';
        i += slash ? 2 : 1;
        addToken(slash ? Token.LEFT_ANGLE_SLASH : Token.LEFT_ANGLE, line.substring(start, i), start + 1, i);
        continue;
      }
      if (angleLine && c == '>') {
        i++;
        addToken(Token.RIGHT_ANGLE, ">", start + 1, i);
        continue;
      }
      int id = first ? Token.IDENTIFIER : Token.NON_LITERAL_STRING;
      if (c == '"') {
        id = Token.LITERAL_STRING;
        for (i++; i < length && line.charAt(i) != '"'; i++) {
          if (line.charAt(i) == '\\')
            i++;
        }
        if (i >= length) {
          Token token = new Token(id, line.substring(start));
          token.setLocation(lineNumber, start + 1, lineNumber, length);
          throw new ParserException(sourceName, "quote not closed", token);
        }
        i++;
      } else if (!configLine && c == '<') {
        int end = line.indexOf('>', i);
        i = (end < 0) ? length : end + 1;
      } else {
        while (i < length && !Character.isWhitespace(line.charAt(i))
               && !(angleLine && line.charAt(i) == '>'))
          i++;
      }
      addToken(id, line.substring(start, i), start + 1, i);
      first = false;
    }
    return !first || angleLine;
  }

  private void addToken(int id, String value, int startColumn, int endColumn) {
    Token token = new Token(id, value);
    token.setLocation(lineNumber, startColumn, lineNumber, endColumn);
    queue.add(token);
  }

  //{{{ Fields
  private BufferedReader reader = null;
  private boolean lines = true;
  private String sourceName = "input";  // $NON-NLS-1$
  /** tokens of the current line not yet returned */
  private LinkedList queue = new LinkedList();
  /** comment lines waiting for the next token */
  private String comment = null;
  private int lineNumber = 0;
  private boolean ended = false;
  //}}}
} // ApacheScanner
