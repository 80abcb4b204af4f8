/*
 * Configuration for a whitespace-separated table file, holding a table name and a column count
 * beside the path kept by ApacheConfig. The column count is handed to TableParser when parsing
 * starts, where 0 means rows take any number of columns.
 */
package apache;

import java.io.InputStreamReader;

public class TableConfig extends ApacheConfig {

	public TableConfig(String tableName, int columnCount, String filePath) {
		super(filePath);
		this.tableName = tableName;
		this.columnCount = columnCount;
	}

	public TableConfig() {
	}

	public void init(String filePath) {
		// Resetting after super.init clears the name and count that a previous file may have set.
		super.init(filePath);
		tableName = "";
		columnCount = 0;
	}

	protected Parser createParser(InputStreamReader inputStream)
			throws ParserException {
		return new TableParser(columnCount, inputStream);
	}

	public String getTableName() {
		return tableName;
	}

	public ParserTreeNode createNode(String nodeType, String nodeValue) {
		// The node type is ignored, so every node is created with an empty type.
		return super.createNode("", nodeValue);
	}

	public int getTableColumnCount() {
		return columnCount;
	}

	// Fields

	private String tableName = null;
	private int columnCount = 0;
}
