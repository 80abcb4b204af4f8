/*
 * Turns a scanner's token stream of httpd-style configuration text into a FileLevelContainer
 * tree. Like TableParser it keeps the next unread token in m_nextToken. A directive line becomes a
 * directive from DirectiveFactory, a <Name ...> ... </Name> block becomes the factory's container
 * holding the lines between, and a Perl section is handed to PerlParser. Everything is written to
 * the originals (applyChange false).
 */
package apache;

import java.io.InputStreamReader;

public class ApacheParser implements Parser {

	public ApacheParser(InputStreamReader reader, String sourceName)
			throws ParserException {
		m_sourceName = sourceName;
		m_scanner = new ApacheScanner(reader);
		m_scanner.setSourceName(sourceName);
		nextToken();
	}

	public FileLevelContainer parse() throws ParserException {
		FileLevelContainer fileLevelCntr = new FileLevelContainer();
		directives(fileLevelCntr);
		if (m_nextToken.getID() != Token.EOF)
			throw new ParserException(m_sourceName, "closing tag without container", m_nextToken);
		fileLevelCntr.setComment(comment(m_nextToken), false);
		return fileLevelCntr;
	}

	/**
	 * Adds the directives to the container up to the end of file or a closing tag.
	 */
	protected void directives(ContainerDirective cntr) throws ParserException {
		while (m_nextToken.getID() != Token.EOF
				&& m_nextToken.getID() != Token.LEFT_ANGLE_SLASH) {
			Token first = m_nextToken;
			Directive directive;
			if (first.getID() == Token.PERL_SECTION) {
				directive = new PerlParser(first.getValue()).parse();
				nextToken();
			} else if (first.getID() == Token.LEFT_ANGLE) {
				directive = container();
			} else {
				nextToken();
				directive = DirectiveFactory.create(first.getValue(), parameters(), false);
			}
			// Consumes the EOL that ended the line.
			nextToken();
			directive.setComment(comment(first), false);
			cntr.add(directive, false);
		}
	}

	/**
	 * Reads a container from its opening tag through its closing tag.
	 */
	protected ContainerDirective container() throws ParserException {
		nextToken();
		Token nameToken = m_nextToken;
		nextToken();
		ContainerDirective cntr = DirectiveFactory.createContainerDirective(
				nameToken.getValue(), parameters(), false);
		if (cntr == null)
			throw new ParserException(m_sourceName, "unknown container", nameToken);
		expect(Token.RIGHT_ANGLE, "'>' expected");
		expect(Token.EOL, "end of line expected");
		directives(cntr);
		if (m_nextToken.getID() != Token.LEFT_ANGLE_SLASH)
			throw new ParserException(m_sourceName, "<" + nameToken.getValue() + "> not closed", m_nextToken);
		String endComment = comment(m_nextToken);
		if (endComment != null)
			cntr.setEndOfContainerComments(endComment);
		nextToken();
		if (!m_nextToken.getValue().equalsIgnoreCase(nameToken.getValue()))
			throw new ParserException(m_sourceName, "</" + nameToken.getValue() + "> expected", m_nextToken);
		nextToken();
		expect(Token.RIGHT_ANGLE, "'>' expected");
		return cntr;
	}

	/**
	 * Collects the tokens up to the end of the line or the closing angle bracket; never empty.
	 */
	private ParameterList parameters() throws ParserException {
		ParameterList params = new ParameterList();
		while (m_nextToken.getID() != Token.EOL && m_nextToken.getID() != Token.RIGHT_ANGLE
				&& m_nextToken.getID() != Token.EOF) {
			params.add(new Parameter(m_nextToken.getValue()));
			nextToken();
		}
		return params.size() == 0 ? new ParameterList("") : params;
	}

	private void expect(int id, String msg) throws ParserException {
		if (m_nextToken.getID() != id)
			throw new ParserException(m_sourceName, msg, m_nextToken);
		nextToken();
	}

	private static String comment(Token token) {
		Token specialToken = token.getSpecialToken();
		return specialToken == null ? null : specialToken.getValue();
	}

	private void nextToken() throws ParserException {
		m_nextToken = m_scanner.nextToken();
	}

	private ApacheScanner m_scanner = null;
	private Token m_nextToken = null;
	private String m_sourceName = null;
}
