/*
 * Checks how a <Perl> section becomes directives. The code in CONF sets a scalar, a list of pairs,
 * a list and a hash, and assertPerlDirectives checks what each one yields. The same checks run on
 * a fresh read and after a commit has rewritten the file. Broken Perl, a missing file and large
 * output are covered as well.
 */
package apache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PerlSectionTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String CONF = "Listen 80\n# perl part\n<Perl>\n$User = 'www';\n"
      + "@Alias = (['/a', '/srv/a'], ['/b', '/srv/b']);\n@Index = ('index.html', 'index.htm');\n"
      + "%VirtualHost = ('*:8080' => { ServerName => 'p.test', DocumentRoot => '/srv/p' });\n"
      + "</Perl>\nTimeout 60\n";

  private File write(String text) throws Exception {
    File file = folder.newFile("perl.conf");
    Files.writeString(file.toPath(), text);
    return file;
  }

  private void assertPerlDirectives(ParserTreeNode root) {
    // The comment line before <Perl> attaches to the single PERL_SECTION token, so the Perl node
    // carries it.
    ParserTreeNode perl = root.getFirstChild("Perl");
    assertEquals("# perl part", perl.getComment());
    assertEquals("www", perl.getFirstChild("User").getValue());
    // Each inner pair of @Alias gives its own Alias directive, while the flat @Index gives one
    // directive whose parameters are joined by spaces.
    assertEquals(2, perl.childrenCount("Alias"));
    assertEquals("/b /srv/b", perl.getLastChild("Alias").getValue());
    assertEquals("index.html index.htm", perl.getFirstChild("Index").getValue());
    ParserTreeNode vhost = perl.getFirstChild("VirtualHost");
    assertEquals("*:8080", vhost.getValue());
    assertEquals("p.test", vhost.getFirstChild("ServerName").getValue());
    assertEquals("60", root.getFirstChild("Timeout").getValue());
  }

  @Test
  public void readsDirectivesThatThePerlCodeSetsUp() throws Exception {
    assertPerlDirectives(new ApacheConfig(write(CONF).getPath()).getRootNode());
  }

  @Test
  public void writesThePerlCodeBackSoThatItReadsAgain() throws Exception {
    File file = write(CONF);
    ApacheConfig config = new ApacheConfig(file.getPath());
    config.getRootNode().getFirstChild("Listen").setValue("81");
    config.writeChangesToTempFile();
    config.commitChanges(1, 0);
    // The Perl code is written back as its own text, not as the directives it produced.
    assertTrue(Files.readString(file.toPath()).contains("<Perl>\n$User = 'www';\n"));
    assertPerlDirectives(new ApacheConfig(file.getPath()).getRootNode());
  }

  @Test
  public void brokenPerlIsAParserException() throws Exception {
    try {
      new ApacheConfig(write("<Perl>\n$User = ;\n</Perl>\n").getPath()).read();
      fail();
    } catch (ParserException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("syntax error"));
    }
    try {
      new PerlParser(new File(folder.getRoot(), "missing.pl")).parse();
      fail();
    } catch (ParserException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("missing.pl"));
    }
  }

  @Test(timeout = 30000)
  public void readsOutputLargerThanThePipe() throws Exception {
    // map builds 5000 Alias pairs from 1..5000. The 30-second timeout fails the test instead of
    // letting a blocked read of that output hang.
    String code = "@Alias = map { [\"/a$_\", \"/srv/a$_\"] } 1..5000;\n";
    assertEquals(5000, new PerlParser(code).parse().childrenCount("Alias"));
  }
}
