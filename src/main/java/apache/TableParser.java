/*
 * Turns a scanner's token stream into TableRow objects, one per line, collected in a
 * FileLevelContainer. The constructor reads the first token ahead, and tableRow always leaves the
 * next unread token in m_nextToken, so parse can call it repeatedly until it returns null at end
 * of file.
 */
package apache;

import java.io.InputStreamReader;

public class TableParser implements Parser {

	public TableParser(int columnCount, InputStreamReader reader)
			throws ParserException {
		this.columnCount = columnCount;
		m_scanner = new ApacheScanner(reader);
		nextToken();
	}

	public FileLevelContainer parse() throws ParserException {
		FileLevelContainer fileLevelCntr = new FileLevelContainer();
		for (TableRow row = tableRow(); row != null;) {
			fileLevelCntr.add(row, false);
			row = tableRow();
		}
		return fileLevelCntr;
	}

	protected TableRow tableRow() throws ParserException {
		TableRow tableRow = null;
		int numColumn = 0;
		if (m_nextToken.getID() == Token.EOF)
			return null;
		// The special token is taken before blank lines are skipped, so the row's comment comes
		// from the first token read for this row.
		Token specialToken = m_nextToken.getSpecialToken();
		for (; m_nextToken.getID() == Token.EOL; nextToken())
			;
		while (m_nextToken.getID() != Token.EOL && m_nextToken.getID() != Token.EOF) {
			if (tableRow == null)
				tableRow = new TableRow(false);
			// Tokens past the column limit are joined with a space onto the last column; with
			// columnCount 2, "a b c" gives "a" and "b c".
			if (columnCount == 0 || numColumn < columnCount) {
				tableRow.addColumn(m_nextToken.getValue(), false);
				numColumn++;
			} else {
				String newColumn = tableRow.getColumn(columnCount - 1) + " "
						+ m_nextToken.getValue();
				tableRow.setColumn(columnCount - 1, newColumn, false);
			}
			nextToken();
		}
		// Consumes the EOL (or EOF) that ended the row so the next call starts on a fresh line.
		nextToken();
		if (specialToken != null && tableRow != null)
			tableRow.setComment(specialToken.getValue(), false);
		return tableRow;
	}

	private void nextToken() throws ParserException {
		m_nextToken = m_scanner.nextToken();
	}

	private ApacheScanner m_scanner = null;
	private Token m_nextToken = null;
	private int columnCount = 0;
}
