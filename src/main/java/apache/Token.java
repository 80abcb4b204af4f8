/*
 * A lexical token from the scanner, carrying an id from the constants below, its text, and the
 * start and end line and column where it was found. A token can also carry a separate special
 * token, which TableParser reads as the comment of a table row, and a special flag set
 * independently.
 */
package apache;

public class Token {

	public Token(int id, String value) {
		// Location starts at zero and there is no special token until the setters are called.
		m_id = id;
		m_value = value;
	}

	public int getID() {
		return m_id;
	}

	public String getValue() {
		return m_value;
	}

	public void setSpecialToken(Token specialToken) {
		m_specialToken = specialToken;
	}

	public Token getSpecialToken() {
		return m_specialToken;
	}

	public void setSpecial(boolean special) {
		m_special = special;
	}

	public boolean isSpecial() {
		return m_special;
	}

	/**
	 * All four positions are set together; nothing checks that the end follows the start.
	 */
	public void setLocation(int startLine, int startColumn, int endLine,
			int endColumn) {
		m_startLineNumber = startLine;
		m_startColumnNumber = startColumn;
		m_endLineNumber = endLine;
		m_endColumnNumber = endColumn;
	}

	public int getStartLineNumber() {
		return m_startLineNumber;
	}

	public int getStartColumnNumber() {
		return m_startColumnNumber;
	}

	public int getEndLineNumber() {
		return m_endLineNumber;
	}

	public int getEndColumnNumber() {
		return m_endColumnNumber;
	}

	private int m_id;
	private String m_value;
	private int m_startLineNumber;
	private int m_startColumnNumber;
	private int m_endLineNumber;
	private int m_endColumnNumber;
	private boolean m_special;
	private Token m_specialToken;
	/**
	 * Token ids; TableParser compares only against EOF and EOL.
	 */
	public static final int EOF = 0;
	public static final int EOL = 1;
	public static final int LEFT_ANGLE = 2;
	public static final int RIGHT_ANGLE = 3;
	public static final int LEFT_ANGLE_SLASH = 4;
	public static final int IDENTIFIER = 5;
	public static final int LITERAL_STRING = 6;
	public static final int NON_LITERAL_STRING = 7;
	public static final int COMMENT = 8;
	public static final int PERL_SECTION = 9;
}
