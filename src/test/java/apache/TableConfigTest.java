/*
 * Checks that TableConfig parses a text file into rows under a column limit and writes edits back.
 * Rows are read as TableRow children of the root node through DirectiveList; the edit test saves
 * through writeChangesToTempFile then commitChanges and parses the same path again.
 */
package apache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableConfigTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Call at most once per test: the file name is fixed and TemporaryFolder refuses to create it
   * twice.
   */
  private File write(String text) throws Exception {
    File file = folder.newFile("table.txt");
    Files.writeString(file.toPath(), text);
    return file;
  }

  private TableRow row(ParserTreeNode root, int i) {
    return (TableRow) new DirectiveList(root.getChildren()).elementAt(i);
  }

  @Test
  public void readsRowsAndColumns() throws Exception {
    File file = write("# first row\n# two lines\nalice \"Alice Smith\"\n\nbob admin extra words\ncarol");
    // Limit 2 keeps words past the first together in column 1; comment lines attach to the next
    // row and the blank line yields none.
    ParserTreeNode root = new TableConfig("users", 2, file.getPath()).getRootNode();
    assertEquals(3, new DirectiveList(root.getChildren()).size());
    assertEquals("# first row\n# two lines", row(root, 0).getComment());
    assertEquals("\"Alice Smith\"", row(root, 0).getColumn(1));
    assertEquals(2, row(root, 1).getColumnCount());
    assertEquals("admin extra words", row(root, 1).getColumn(1));
    assertEquals("carol", row(root, 2).getColumn(0));
    // Limit 0 splits every word, giving bob four columns.
    assertEquals(4, row(new TableConfig("users", 0, file.getPath()).getRootNode(), 1).getColumnCount());
  }

  @Test
  public void editsAddsAndRemovesRows() throws Exception {
    File file = write("alice user\n# bob\nbob admin\ncarol user\n");
    TableConfig config = new TableConfig("users", 2, file.getPath());
    ParserTreeNode root = config.getRootNode();
    row(root, 0).setColumn(1, "admin");
    row(root, 0).addColumn("x");
    root.removeChild(row(root, 2));
    TableRow added = TableRow.createInstance();
    added.addColumn("dave");
    added.addColumn("\"guest user\"");
    root.addChild(added);
    config.writeChangesToTempFile();
    config.commitChanges(1, 0);

    ParserTreeNode reread = new TableConfig("users", 2, file.getPath()).getRootNode();
    assertEquals(3, new DirectiveList(reread.getChildren()).size());
    // The extra column added to a two-column row rereads merged into column 1.
    assertEquals("admin x", row(reread, 0).getColumn(1));
    assertEquals("# bob", row(reread, 1).getComment());
    assertEquals("admin", row(reread, 1).getColumn(1));
    assertEquals("\"guest user\"", row(reread, 2).getColumn(1));
  }
}
