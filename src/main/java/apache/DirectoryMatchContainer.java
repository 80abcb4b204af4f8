/*
 * DirectoryMatch container directive built from a single Parameter, optionally with existing
 * children, that reports the name DirectoryMatch.
 */
package apache;

public class DirectoryMatchContainer extends ContainerDirective
{
    protected DirectoryMatchContainer(Parameter directoryRegexp)
    {
        super(directoryRegexp);
    }

    protected DirectoryMatchContainer(Parameter directoryRegexp,
        DirectiveList directiveList)
    {
        super(directoryRegexp, directiveList);
    }

    public String getName()
    {
        return "DirectoryMatch";
    }
}
