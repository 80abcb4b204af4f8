/*
 * Builds Apache configuration directive objects from a directive name and its parameters, choosing
 * a container, blob, include or plain primitive class by name. The public create methods all lead
 * into the protected three-argument create. That method first asks createContainerDirective for a
 * container and falls back to a blob or primitive directive when the answer is null. Every
 * container or primitive made here gets its cloneType set by setCloneType, and the public
 * overloads always pass applyChange as true. createParserTree wraps a finished FileLevelContainer
 * root in an ApacheConfig.
 */
package apache;

public class DirectiveFactory
{
    /**
     * Matched case-sensitively in createContainerDirective, unlike the other container names
     * below, which are matched ignoring case.
     */
    public static final String s_fileLevelContainer = "FileLevelContainer";

    /**
     * Container names recognised by createContainerDirective; for example "directory" and
     * "DIRECTORY" both select DirectoryContainer.
     */
    public static final String s_directory = "Directory";
    public static final String s_directoryMatch = "DirectoryMatch";
    public static final String s_files = "Files";
    public static final String s_filesMatch = "FilesMatch";
    public static final String s_ifDefine = "IfDefine";
    public static final String s_ifModule = "IfModule";
    public static final String s_limit = "Limit";
    public static final String s_limitExcept = "LimitExcept";
    public static final String s_location = "Location";
    public static final String s_locationMatch = "LocationMatch";
    public static final String s_virtualHost = "VirtualHost";

    /**
     * Creates a directive from its name and parameter string. A
     * <code>null</code> parameter string is treated as an empty one.
     *
     * @param directiveType Name of the directive to be created.
     * @param parameterList The parameters of the directive.
     *
     * @return The newly created directive.
     */
    public static Directive create(String directiveType, String parameterList)
    {
        if (parameterList == null)
        {
            parameterList = "";
        }
        // A blob keeps its line breaks, so its text is not split into parameters.
        if (directiveType.equals(BlobDirective.s_perlBlob))
        {
            return createBlobDirective(directiveType, parameterList);
        }
        return create(directiveType, new ParameterList (parameterList), true);
    }

    /**
     * @param directiveType The name of the directive to be created.
     * @param parameterList The parameters of the directive.
     *
     * @return The newly created directive.
     */
    public static Directive create(String directiveType, ParameterList parameterList)
    {
        return create(directiveType, parameterList, true);
    }

    /**
     * Similar to Java's native clone, it accepts the Directive/ContainerDirective as
     * input parameter and creates a copy of the Directive.
     */
    public static Directive create(Directive directive)
    {
        // The copy is rebuilt from the name and value strings, so it goes through the same type
        // dispatch as a parsed directive and gets a fresh cloneType.
        Directive newNode = create(directive.getName(), directive.getValue());
        // Children are not recreated here; each existing child object is handed to the new node's
        // addChild in its original order.
        DirectiveIterator childrenDirective = directive.getChildren();
        while(childrenDirective.hasNext())
        {
            newNode.addChild((Directive)childrenDirective.next());
        }
        return newNode;
    }

    /**
     * Dispatch order matters: container names are tried first, then the exact, case-sensitive name
     * "PerlBlob", and any other name becomes a primitive directive.
     */
    protected static Directive create(String directiveType, ParameterList parameterList, boolean applyChange)
    {
        Directive directive = createContainerDirective(directiveType, parameterList, applyChange);
        if (directive == null)
        {
            // Only the blob path uses the value; a blob is built from the whole list as one string.
            String val = parameterList.toString();
            if (directiveType.equals(BlobDirective.s_perlBlob))
            {
                return createBlobDirective(directiveType, val);
            }
            else
            {
                return createPrimitiveDirective(directiveType, parameterList, applyChange);
            }
        }
        return directive;
    }

    public static PrimitiveDirective createPrimitiveDirective(String directiveName, String parameterList)
    {
            return createPrimitiveDirective(directiveName, new ParameterList (parameterList), true);
    }

    public static PrimitiveDirective createPrimitiveDirective(String directiveName, ParameterList parameterList)
    {
        return createPrimitiveDirective(directiveName, parameterList, true);
    }

    protected static PrimitiveDirective createPrimitiveDirective(String directiveName, ParameterList parameterList, boolean applyChange)
    {
        PrimitiveDirective directive = null;

        // "include" is matched ignoring case, so "Include" also yields an IncludeDirective.
        if (directiveName.equalsIgnoreCase("include"))
        {
            String filePath = parameterList.elementAt(0).toString();
            // len is used to test and drop the last character. Quotes are removed only when the
            // same character opens and closes the path, so "\"conf/a.conf\"" becomes conf/a.conf
            // while "\"conf/a.conf'" and a lone quote are kept unchanged.
            int len = filePath.length();

            // Strip surrounding double or single quotes from the path.
            if (len > 1 && (filePath.charAt(0) == '\"') &&
                (filePath.charAt(len - 1) == '\"'))
            {
                filePath = filePath.substring(1, len - 1);
            }
            else if (len > 1 && (filePath.charAt(0) == '\'') &&
                (filePath.charAt(len - 1) == '\''))
            {
                filePath = filePath.substring(1, len - 1);
            }
           directive = new IncludeDirective(filePath);
        }
	else
        {
            // Every other name, including unknown ones, becomes a generic PrimitiveDirective
            // holding the whole parameter list.
            directive = new PrimitiveDirective(directiveName, parameterList);
        }
	// Runs after both branches, so include directives receive the same cloneType as plain ones.
	setCloneType(directive, applyChange);
	return directive;
    }

    protected static BlobDirective createBlobDirective(String directiveName,
                    String directiveValue)
    {
        // Each platform line separator in the value is swapped for a fixed marker string. The
        // BlobDirective receives both the marked text and the untouched original, and
        // directiveName is not used on this path.
        String newValue = StringParser.replace(directiveValue,
                        S_NEWLINESEPARATOR, Directive.S_EOLSUBSTITUTE);

        return new BlobDirective(newValue, directiveValue);
    }

    protected static BlobDirective createBlobDirective(String directiveName,
                    Parameter directiveValue)
    {
        // Unlike the String overload, the name is passed through and no line-separator replacement
        // is done.
        return new BlobDirective(directiveName, directiveValue);
    }


    public static ContainerDirective createContainerDirective(
        String containerType, String parameterList)
    {
        // The string is first parsed into a ParameterList; the result is null when containerType
        // is not a container name.
        return createContainerDirective(containerType,
            new ParameterList (parameterList), true);
    }

    public static ContainerDirective createContainerDirective(String containerType, ParameterList parameterList)
    {
        return createContainerDirective(containerType, parameterList, true);
    }

    public static ContainerDirective createFileLevelContainer(String filePath)
    {
        // The path goes through the string ParameterList constructor, and createContainerDirective
        // uses its first element as the FileLevelContainer's file path.
        return createContainerDirective(s_fileLevelContainer, filePath);
    }

    public static IncludeDirective createIncludeDirective(
        String includedFilePath)
    {
        // The cast holds because createPrimitiveDirective always returns an IncludeDirective for
        // the name "include"; the path therefore also has matching outer quotes removed here.
        IncludeDirective include =
            (IncludeDirective)createPrimitiveDirective("include",
            includedFilePath);

        // Now create the included object.
        include.setIncludedConfig(
            (FileLevelContainer)createFileLevelContainer(includedFilePath));

        // The included container starts with no children and is built from the includedFilePath
        // argument as given.
        return include;
    }

    /**
     * @param containerType The name of the container directive.
     * @param parameterList The list of parameters, specific to the container
     * directive.
     * @param applyChange if <code>true</code> make a copy of the changes done
     * on the directive returned until {@link ParserTreeNode#commitChanges}
     * or {@link ParserTreeNode#revertToSaved} is called. This flag should
     * be set to <code>false</code> only in special cases; in all other scenarios,
     * it should be set to <code>true</code>.
     *
     * @return The container directive corresponding to the container type and
     * parameter list passed, or <code>null</code> if the type is not a container.
     */
    protected static ContainerDirective createContainerDirective(String containerType,
        ParameterList parameterList, boolean applyChange)
    {
        ContainerDirective directive = null;

        if (containerType.equals(s_fileLevelContainer))
        {
            // FileLevelContainer takes only the first parameter, converted to a string, as its
            // file path.
            directive = new FileLevelContainer(parameterList.elementAt(0).toString());
        }
        else if (containerType.equalsIgnoreCase(s_directory))
        {
            // Directory, Files, Limit, LimitExcept, Location and VirtualHost keep the whole
            // parameter list, while the Match, IfDefine and IfModule containers receive only the
            // first Parameter.
            directive = new DirectoryContainer(parameterList);
        }
        else if (containerType.equalsIgnoreCase(s_directoryMatch))
        {
            directive = new DirectoryMatchContainer(parameterList.elementAt(0));
        }
        else if (containerType.equalsIgnoreCase(s_files))
        {
            directive = new FilesContainer(parameterList);
        }
        else if (containerType.equalsIgnoreCase(s_filesMatch))
        {
            directive = new FilesMatchContainer(parameterList.elementAt(0));
        }
        else if (containerType.equalsIgnoreCase(s_ifDefine))
        {
            directive = new IfDefineContainer(parameterList.elementAt(0));
        }
        else if (containerType.equalsIgnoreCase(s_ifModule))
        {
            directive = new IfModuleContainer(parameterList.elementAt(0));
        }
        else if (containerType.equalsIgnoreCase(s_limit))
        {
            directive = new LimitContainer(parameterList);
        }
        else if (containerType.equalsIgnoreCase(s_limitExcept))
        {
            directive = new LimitExceptContainer(parameterList);
        }
        else if (containerType.equalsIgnoreCase(s_location))
        {
            directive = new LocationContainer(parameterList);
        }
        else if (containerType.equalsIgnoreCase(s_locationMatch))
        {
            directive = new LocationMatchContainer(parameterList.elementAt(0));
        }
        else if (containerType.equalsIgnoreCase(s_virtualHost))
        {
            directive = new VirtualHostContainer(parameterList);
        }
        else
        {
            // Returning here skips setCloneType; the null result is what makes the three-argument
            // create fall back to blob or primitive handling.
            return null;
        }

        setCloneType(directive, applyChange);

        return directive;
    }


    public static ParserTree createParserTree(ParserTreeNode node, String absoluteFilePath) throws ParserException
    {
        // Only a FileLevelContainer can be the root of a parsed file; any other node type, for
        // example a DirectoryContainer, raises a ParserException naming its class.
        if (node instanceof FileLevelContainer)
        {
            return new ApacheConfig((FileLevelContainer)node, absoluteFilePath);
        }
        else
        {
            throw new ParserException("Invalid node passed in for the root of" +
                " the file. Expects node of instance FileLevelContainer, found" +
                " of instance " + node.getClass().getName() +
                " .");
        }
    }

    private static void setCloneType(Directive directive,
        boolean applyChange)
    {
        // A null directive is ignored, so callers need not check the result first.
        if (null == directive)
        {
            return;
        }

        // The public factory methods always pass true, so CLONE_ORIGIN only arises through the
        // protected overloads.
        if (applyChange)
        {
            directive.cloneType = Directive.CLONE_TEMP;
        }
        else
        {
            directive.cloneType = Directive.CLONE_ORIGIN;
        }
    }

    /**
     * The platform line separator, such as "\n" on Unix or "\r\n" on Windows; createBlobDirective
     * replaces each occurrence of it.
     */
    public static final String S_NEWLINESEPARATOR = System.getProperty("line.separator");
}
