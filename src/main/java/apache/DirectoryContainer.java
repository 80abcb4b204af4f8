/*
 * Directory container directive that keeps its full parameter list and reports the name Directory.
 */
package apache;

public class DirectoryContainer extends ContainerDirective
{
    protected DirectoryContainer(ParameterList directories)
    {
        super(directories);
    }

    protected DirectoryContainer(ParameterList directories,
        DirectiveList directiveList)
    {
        super(directories, directiveList);
    }

    public String getName()
    {
        return "Directory";
    }
}
