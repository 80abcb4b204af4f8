/*
 * Reads an httpd-style configuration file, or a stream, into a FileLevelContainer tree and writes
 * the tree's staged edits back. Each Include is read with an ApacheConfig of its own and attached
 * in place, a relative path counting from the folder of the file that holds it. Writing goes to a
 * temp file beside each changed file; committing backs the file up, moves the temp file over it
 * and commits the staged edits in the tree.
 */
package apache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * <p>ApacheConfig is the <i>ParserTree</i> of an httpd-style configuration file.</p>
 */
public class ApacheConfig implements ParserTree {

  public ApacheConfig() {
  }

  public ApacheConfig(String filePath) {
    init(filePath);
  }

  /**
   * Constructs an ApacheConfig reading configuration text from a stream.
   *
   * @param inputStream the configuration text
   */
  public ApacheConfig(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
   * Wraps an existing tree, which is written to the given path.
   */
  public ApacheConfig(FileLevelContainer root, String absoluteFilePath) {
    this.filePath = absoluteFilePath;
    this.root = root;
    root.setFilePath(absoluteFilePath, false);
  }

  public void init(String path) {
    filePath = path;
    root = null;
  }

  /**
   * Parses the file or stream, and the files it includes.
   *
   * @return the root of the tree
   */
  public FileLevelContainer read() throws ParserException {
    InputStream in = inputStream;
    try {
      if (in == null)
        in = new FileInputStream(filePath);
    } catch (IOException e) {
      throw new ParserException(filePath, "cannot open file: " + e.getMessage());
    }
    try {
      root = createParser(new InputStreamReader(in)).parse();
    } finally {
      try {
        in.close();
      } catch (IOException e) {
      }
    }
    root.setFilePath(filePath, false);
    readIncludes(root);
    return root;
  }

  /**
   * Reads and attaches the file of every Include under the container.
   */
  private void readIncludes(ContainerDirective cntr) throws ParserException {
    DirectiveIterator itr = cntr.getChildren(true, false);
    while (itr.hasNext()) {
      Directive directive = (Directive) itr.next();
      if (directive instanceof IncludeDirective) {
        File file = new File(((IncludeDirective) directive).getFilePath());
        if (!file.isAbsolute() && filePath != null)
          file = new File(new File(filePath).getAbsoluteFile().getParentFile(), file.getPath());
        FileLevelContainer included = new ApacheConfig(file.getPath()).read();
        ((IncludeDirective) directive).setIncludedConfig(included, false);
      } else if (directive instanceof ContainerDirective) {
        readIncludes((ContainerDirective) directive);
      }
    }
  }

  public ParserTreeNode getRootNode() throws ParserException {
    if (root == null)
      read();
    return root;
  }

  protected Parser createParser(InputStreamReader inputStream)
      throws ParserException {
    return new ApacheParser(inputStream, filePath);
  }

  public void writeChangesToTempFile() throws ParserIOException {
    writtenFiles.clear();
    if (root == null)
      return;
    Vector files = new Vector();
    walk(root, COLLECT, files);
    for (int i = 0; i < files.size(); i++) {
      FileLevelContainer file = (FileLevelContainer) files.elementAt(i);
      if (file == root || file.getStatus() == FileLevelContainer.STATUS_CREATED
          || file.getStatus() == FileLevelContainer.STATUS_MODIFIED) {
        file.writeChanges(S_TEMP_SUFFIX);
        writtenFiles.add(file.getFilePath());
      }
    }
  }

  public void commitChanges(int retryTimes, long msecsBetweenRetries)
      throws ParserIOException {
    for (int i = 0; i < writtenFiles.size(); i++) {
      String path = (String) writtenFiles.elementAt(i);
      try {
        FileUtil.copyFile(path, path + S_BACKUP_SUFFIX, retryTimes, msecsBetweenRetries);
        FileUtil.moveFile(path + S_TEMP_SUFFIX, path, retryTimes, msecsBetweenRetries);
      } catch (IOException e) {
        throw new ParserIOException(e.getMessage());
      }
      if (new File(path + S_TEMP_SUFFIX).exists())
        throw new ParserIOException("cannot move " + path + S_TEMP_SUFFIX + " to " + path);
    }
    writtenFiles.clear();
    if (root != null)
      walk(root, COMMIT, null);
  }

  public void cancelChanges() throws ParserIOException {
    if (root != null)
      walk(root, CANCEL, null);
    try {
      for (int i = 0; i < writtenFiles.size(); i++)
        FileUtil.deleteFile(writtenFiles.elementAt(i) + S_TEMP_SUFFIX);
    } catch (IOException e) {
      throw new ParserIOException(e.getMessage());
    }
    writtenFiles.clear();
  }

  public void restoreFromBackup() throws ParserIOException {
    Vector files = new Vector();
    if (root != null)
      walk(root, COLLECT, files);
    else
      files.add(new FileLevelContainer(filePath));
    try {
      for (int i = 0; i < files.size(); i++) {
        String path = ((FileLevelContainer) files.elementAt(i)).getFilePath();
        FileUtil.copyFile(path + S_BACKUP_SUFFIX, path);
      }
    } catch (IOException e) {
      throw new ParserIOException(e.getMessage());
    }
    root = null;
  }

  public ParserTreeNode createNode(String name, String value) {
    return DirectiveFactory.create(name, value);
  }

  /**
   * Visits the directive, then its included file or its children: commits or cancels the staged
   * edits, or collects the file level containers into files.
   */
  private void walk(Directive directive, int action, Vector files) {
    if (action == COMMIT)
      directive.commitTempClone();
    else if (action == CANCEL)
      directive.cancelTempClone();
    else if (directive instanceof FileLevelContainer)
      files.add(directive);
    if (directive instanceof IncludeDirective) {
      FileLevelContainer included = ((IncludeDirective) directive).getIncludedConfig();
      if (included != null)
        walk(included, action, files);
    } else if (directive instanceof ContainerDirective) {
      DirectiveIterator itr = ((ContainerDirective) directive).getChildren(true, false);
      while (itr != null && itr.hasNext())
        walk((Directive) itr.next(), action, files);
    }
  }

  //{{{ Fields
  private String filePath = null;
  private InputStream inputStream = null;
  private FileLevelContainer root = null;
  /** paths of the files written to temp files and not yet committed */
  private Vector writtenFiles = new Vector();

  private static final int COMMIT = 0;
  private static final int CANCEL = 1;
  private static final int COLLECT = 2;

  public static final String S_TEMP_SUFFIX = ".new";  // $NON-NLS-1$
  public static final String S_BACKUP_SUFFIX = ".bak";  // $NON-NLS-1$
  //}}}
} // ApacheConfig
