/*
 * Exercises ApacheConfig on files in a temporary folder: parsing of nested containers, comments
 * and a relative Include, parse error messages, parameter splitting, and the write, commit, cancel
 * and restore cycle. Edit tests call writeChangesToTempFile before commitChanges or cancelChanges,
 * since those two act on the paths that the write recorded. Rereading with a fresh ApacheConfig
 * checks what reached disk, while the first tree shows the in-memory state.
 */
package apache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApacheConfigTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File write(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
    return file;
  }

  private String read(File file) throws Exception {
    return Files.readString(file.toPath());
  }

  /**
   * The Include names conf/extra.conf relatively, so read resolves it against the folder of
   * httpd.conf. The comment lines before ServerRoot, before </Directory> and at the end cover the
   * three places a comment can attach.
   */
  private File mainFile() throws Exception {
    write("conf/extra.conf", "# extra\nTimeout 60\nKeepAlive On\n");
    return write("httpd.conf", "# top\nServerRoot \"/srv/httpd\"\nListen 80\n\n"
        + "<VirtualHost *:80>\n    ServerName a.test\n    <Directory \"/srv/www\">\n"
        + "        Options Indexes FollowSymLinks\n    # end of directory\n    </Directory>\n"
        + "</VirtualHost>\nInclude conf/extra.conf\n# trailing\n");
  }

  @Test
  public void readsNestedContainersCommentsAndIncludes() throws Exception {
    ParserTreeNode root = new ApacheConfig(mainFile().getPath()).getRootNode();
    // Five children: ServerRoot, Listen and VirtualHost, plus Timeout and KeepAlive from
    // extra.conf standing where the Include line was.
    assertEquals(5, new DirectiveList(root.getChildren()).size());
    ParserTreeNode serverRoot = root.getFirstChild("ServerRoot");
    assertEquals("\"/srv/httpd\"", serverRoot.getValue());
    assertEquals("# top", serverRoot.getComment());
    ParserTreeNode vhost = root.getFirstChild("VirtualHost");
    assertEquals("*:80", vhost.getValue());
    assertEquals(1, vhost.childrenCount("Directory"));
    ContainerDirective dir = (ContainerDirective) vhost.getFirstChild("Directory");
    Enumeration params = dir.getFirstChild("Options").getAllParameters();
    assertEquals("Indexes", params.nextElement().toString());
    assertEquals("FollowSymLinks", params.nextElement().toString());
    // A comment line before a closing tag rides on the </ token, and container() stores it as the
    // end-of-container comment rather than on a child.
    assertEquals("# end of directory", dir.getEndOfContainerComments());
    ParserTreeNode timeout = root.getFirstChild("Timeout");
    assertEquals("60", timeout.getValue());
    assertEquals("# extra", timeout.getComment());
    assertTrue(timeout.getFileName().endsWith("conf" + File.separator + "extra.conf"));
    // The comment after the last directive attaches to the EOF token, which parse gives to the
    // file level container.
    assertEquals("# trailing", root.getComment());
    assertEquals("", DirectiveFactory.create("Listen", "80").getFileName());
  }

  private void assertParseError(String text, String expected) throws Exception {
    try {
      new ApacheConfig(write("bad.conf", text).getPath()).read();
      fail("no error for " + text);
    } catch (ParserException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(expected));
    }
  }

  @Test
  public void reportsParseErrorsWithTheirLine() throws Exception {
    assertParseError("Listen 80\n<Directory /a>\nOptions None\n", "not closed at line 4");
    assertParseError("<Directory /a>\nOptions None\n</Location>\n", "at line 3");
    assertParseError("Listen 80\n<Unknown x>\n</Unknown>\n", "unknown container at line 2");
    assertParseError("Listen 80\n</Directory>\n", "at line 2");
    // ServerName and a space fill columns 1 to 11, so the unclosed quote starts at column 12.
    assertParseError("ServerName \"a.test\nListen 80\n", "quote not closed at line 1 column 12");
    assertParseError("Include missing.conf\n", "cannot open file");
  }

  @Test
  public void splitsParametersKeepingQuotedGroups() {
    // Quoted and angle-bracket groups each stay one parameter with their delimiters, giving 4
    // parameters rather than 6.
    ParameterList params = new ParameterList("a \"b c\" <d e> f");
    assertEquals(4, params.size());
    assertEquals("\"b c\"", params.elementAt(1).toString());
    assertEquals("<d e>", params.elementAt(2).toString());
    assertEquals(" ", new ParameterList("").toString());
  }

  @Test
  public void commitsEditsToTheFileAndItsInclude() throws Exception {
    File file = mainFile();
    String before = read(file);
    ApacheConfig config = new ApacheConfig(file.getPath());
    ParserTreeNode root = config.getRootNode();
    root.getFirstChild("Listen").setValue("8080");
    root.getFirstChild("Timeout").setValue("30");
    root.getFirstChild("ServerRoot").setComment("# new comment");
    root.getFirstChild("VirtualHost").getFirstChild("ServerName").addParameter("extra");
    root.removeChild(root.getFirstChild("KeepAlive"));
    root.getFirstChild("VirtualHost").removeChildren("Directory");
    // The copy is taken after ServerName got its extra parameter, and the reread below expects the
    // copy to carry it.
    root.addChild(DirectiveFactory.create((Directive) root.getFirstChild("VirtualHost")));
    root.addChild(config.createNode("PerlBlob", "line one\nline two"));
    // new.conf does not exist yet; finding User on the reread shows that the commit wrote it and
    // linked it from httpd.conf.
    IncludeDirective include =
        DirectiveFactory.createIncludeDirective(new File(folder.getRoot(), "new.conf").getPath());
    include.getIncludedConfig().addChild(config.createNode("User", "www"));
    root.addChild(include);
    config.writeChangesToTempFile();
    assertEquals(before, read(file));
    config.commitChanges(3, 10);

    assertEquals(before, read(new File(file.getPath() + ".bak")));
    assertFalse(new File(file.getPath() + ".new").exists());
    // Once comment lines are dropped only Timeout is left, because the include was rewritten with
    // its changed Timeout and without KeepAlive.
    assertEquals("Timeout 30\n", read(new File(folder.getRoot(), "conf/extra.conf")).replaceAll("#.*\n", ""));
    // commitChanges ends with a COMMIT walk that folds staged edits into the originals, so the
    // status is back to normal and the value is the new one.
    assertEquals(FileLevelContainer.STATUS_NORMAL, ((FileLevelContainer) root).getStatus());
    assertEquals("8080", root.getFirstChild("Listen").getValue());

    ParserTreeNode reread = new ApacheConfig(file.getPath()).getRootNode();
    assertEquals("8080", reread.getFirstChild("Listen").getValue());
    assertEquals("30", reread.getFirstChild("Timeout").getValue());
    assertNull(reread.getFirstChild("KeepAlive"));
    assertEquals("# new comment", reread.getFirstChild("ServerRoot").getComment());
    assertEquals(2, reread.childrenCount("VirtualHost"));
    assertEquals(0, reread.getFirstChild("VirtualHost").childrenCount("Directory"));
    assertEquals("a.test extra", reread.getLastChild("VirtualHost").getFirstChild("ServerName").getValue());
    assertEquals("line one\nline two", reread.getFirstChild("PerlBlob").getValue());
    assertEquals("www", reread.getFirstChild("User").getValue());

    // A second edit starts from the committed values.
    root.getFirstChild("Listen").setValue("9090");
    // commitChanges cleared the recorded paths, so this second cycle records them afresh and
    // starts from the committed 8080.
    config.writeChangesToTempFile();
    config.commitChanges(3, 10);
    assertEquals("9090", new ApacheConfig(file.getPath()).getRootNode().getFirstChild("Listen").getValue());
  }

  @Test
  public void cancelDropsStagedEditsAndTempFiles() throws Exception {
    File file = mainFile();
    String before = read(file);
    ApacheConfig config = new ApacheConfig(file.getPath());
    ParserTreeNode root = config.getRootNode();
    root.getFirstChild("Timeout").setValue("30");
    root.getFirstChild("Listen").setComment("# changed");
    root.removeChild(root.getFirstChild("Listen"));
    root.addChild(config.createNode("User", "www"));
    config.writeChangesToTempFile();
    // cancelChanges undoes the staged edits in memory and deletes the .new file of each recorded
    // path, here httpd.conf and extra.conf.
    config.cancelChanges();
    assertFalse(new File(file.getPath() + ".new").exists());
    assertFalse(new File(folder.getRoot(), "conf/extra.conf.new").exists());
    assertEquals(before, read(file));
    assertEquals("60", root.getFirstChild("Timeout").getValue());
    // Listen is back with its old value despite its removal, and its staged comment is gone.
    assertEquals("80", root.getFirstChild("Listen").getValue());
    assertNull(root.getFirstChild("Listen").getComment());
    assertNull(root.getFirstChild("User"));
  }

  @Test
  public void restoreBringsBackTheBackup() throws Exception {
    File file = mainFile();
    String before = read(file);
    ApacheConfig config = new ApacheConfig(file.getPath());
    config.getRootNode().getFirstChild("Listen").setValue("8080");
    config.writeChangesToTempFile();
    config.commitChanges(1, 0);
    // restoreFromBackup copies each .bak over its file and drops the tree, so getRootNode below
    // parses the restored text again.
    config.restoreFromBackup();
    assertEquals(before, read(file));
    assertEquals("80", config.getRootNode().getFirstChild("Listen").getValue());
  }

  @Test
  public void writesANewTreeToANewFile() throws Exception {
    File file = new File(folder.getRoot(), "sub/new.conf");
    FileLevelContainer root = (FileLevelContainer) DirectiveFactory.createFileLevelContainer("x");
    root.addChild(DirectiveFactory.create("Listen", "80"));
    // The folder sub does not exist yet. writeChangesToTempFile always writes the root, so the
    // commit creates the file.
    ParserTree tree = DirectiveFactory.createParserTree(root, file.getPath());
    tree.writeChangesToTempFile();
    tree.commitChanges(1, 0);
    assertEquals("80", new ApacheConfig(file.getPath()).getRootNode().getFirstChild("Listen").getValue());
    try {
      // Every write to /dev/full fails for lack of space, and writeChanges must report that as
      // ParserIOException.
      root.writeChanges("/dev/full", "");
      fail("a full disk is no success");
    } catch (ParserIOException expected) {
    }
  }

  @Test
  public void iteratorRemoveKeepsTheNextElement() {
    // There are two adjacent matches: removing the first must not skip the second, or an a would
    // be left in the list.
    java.util.Vector nodes = new java.util.Vector(java.util.List.of("a", "a", "b"));
    ParserTreeNodeIterator it = new ParserTreeNodeIterator(nodes);
    while (it.hasNext())
      if (it.next().equals("a"))
        it.remove();
    assertEquals(java.util.List.of("b"), nodes);
  }
}
