/*
 * Example: reads the configuration file named on the command line, prints its directives,
 * changes one value, adds one directive, writes and commits, prints the file, then puts the
 * backup back so that the example can run again.
 */
import apache.*;
import java.nio.file.Files;
import java.nio.file.Path;

public class EditConfig {
  public static void main(String[] args) throws Exception {
    ApacheConfig config = new ApacheConfig(args[0]);
    ParserTreeNode root = config.getRootNode();
    print(root, "");
    root.getFirstChild("Listen").setValue("8081");
    root.addChild(config.createNode("ServerAdmin", "admin@example.test"));
    config.writeChangesToTempFile();
    config.commitChanges(3, 100);
    System.out.println("--- " + args[0] + " after commit:");
    System.out.print(Files.readString(Path.of(args[0])));
    config.restoreFromBackup();
  }

  static void print(ParserTreeNode node, String indent) {
    DirectiveIterator children = node.getChildren();
    while (children.hasNext()) {
      ParserTreeNode child = (ParserTreeNode) children.next();
      System.out.println(indent + child.getName() + " " + child.getValue());
      print(child, indent + "    ");
    }
  }
}
