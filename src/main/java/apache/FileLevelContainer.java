/*
 * Represents one whole configuration file as the root container: its children are the file's
 * directives and its value is the file path. Reads and edits go through getSourceObject and
 * getTargetObject, so the path and children come from whichever object the fromCurrent or
 * applyChange flag selects. writeChanges renders the tree with comments and writes it to disk.
 * getStatus reports whether the file or anything under it has pending changes.
 */
package apache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLevelContainer extends ContainerDirective
{
    /**
     * Status codes that getStatus returns one at a time, checked in the order created, deleted,
     * modified.
     */
    protected static final byte STATUS_NORMAL = 0;
    protected static final byte STATUS_CREATED = 1;
    protected static final byte STATUS_DELETED = 2;
    protected static final byte STATUS_MODIFIED = 4;

    protected FileLevelContainer()
    {}

    protected FileLevelContainer(String filePath)
    {
        this.filePath = filePath;
    }

    protected FileLevelContainer(String filePath, DirectiveList directiveList)
    {
        this.filePath = filePath;
        this.directiveList = directiveList;
        // Every supplied child is pointed at this container as its parent.
        directiveList.setParent(this);
    }

    protected void setFilePath(String filePath, boolean applyChange)
    {
        ((FileLevelContainer)getTargetObject(applyChange)).filePath = filePath;
    }

    public void setFilePath(String filePath)
    {
        setFilePath(filePath, true);
    }

    public void setValue(String filePath)
    {
        // Both the inherited value and the file path are updated, while getValue reads only the
        // file path.
        super.setValue(filePath);
        setFilePath(filePath);
    }

    public String getFilePath(boolean fromCurrent)
    {
        return ((FileLevelContainer) getSourceObject(fromCurrent)).filePath;
    }

    public String getFilePath()
    {
        return getFilePath(true);
    }

    public String getFileName()
    {
        return getFilePath();
    }

    public String getValue()
    {
    	return getFilePath();
    }

    public String getName()
    {
        return "FileLevelContainer";
    }

    protected void writeChanges(String suffix)
    throws ParserIOException
    {
    	writeChanges(null, suffix);
    }

    protected void writeChanges(String fileName, String suffix)
    throws ParserIOException
    {
        PrintWriter printWriter = null;
        String l_fileName = null;
        if (fileName == null)
        {
	        // With no explicit name the target is the current path plus suffix, so /etc/httpd.conf
	        // with .new becomes /etc/httpd.conf.new.
	        l_fileName = getFilePath() + suffix;
        }
        else
        {
	        l_fileName = fileName;
        }

        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(l_fileName);
            printWriter = new PrintWriter(fos);
        }
        catch (FileNotFoundException e)
        {
            // The parent directory may not exist yet, so create it and
            // try again.
            File newDirectory = new File(l_fileName).getParentFile();

            try
            {
                // Missing parent directories are created once; a second failure is reported as a
                // ParserIOException carrying the cause's message.
                newDirectory.mkdirs();
                fos = new FileOutputStream(l_fileName);
                printWriter = new PrintWriter(fos);
            }
            catch (Throwable t)
            {
                closeOutputOnError(printWriter, fos);
                throw new ParserIOException(t.getMessage());
            }
        }
        catch (IOException e)
        {
            closeOutputOnError(printWriter, fos);
            throw new ParserIOException(e.getMessage());
        }

        // The text includes comments and ends with a newline; closing the PrintWriter flushes it
        // and closes the underlying stream.
        String fileContent =
            toString(true) + "\n";
        printWriter.print(fileContent);
        printWriter.close();
        // PrintWriter keeps write errors to itself, so a full disk is only seen here.
        if (printWriter.checkError())
            throw new ParserIOException("cannot write " + l_fileName);
    }

    private static void closeOutputOnError
    (
        PrintWriter pw,
        FileOutputStream fos
    )
    throws ParserIOException
    {
        // Closing the PrintWriter also closes the stream it wraps, so the stream is closed on its
        // own only when no writer was made.
        if (pw != null)
        {
            pw.close();
        }
        else
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException ioe)
                {
                    throw new ParserIOException(ioe.getMessage());
                }
            }
        }
    }

    public String toString(boolean commentIncluded, boolean fromCurrent)
    {
        FileLevelContainer cntr = (FileLevelContainer)getSourceObject(fromCurrent);
        String str =  cntr.directiveList.toString(commentIncluded, fromCurrent);
        // The DirectiveList puts a newline before a leading container, which would otherwise leave
        // a blank first line in the file.
        if (str.startsWith("\n"))
        {
            str = str.substring(1);
        }

        if (commentIncluded && cntr.comment != null)
        {
            // The container's own comment is written after all directives, at the end of the file.
            str += "\n" + cntr.comment;
        }
        return str;
    }

    public String toString(boolean commentIncluded)
    {
    	return toString(commentIncluded, true);
    }

    public String toString()
    {
        return toString(false);
    }

    protected byte getStatus()
    {
        // A created or deleted file is reported as such even if it also holds modifications.
        if (isCreated())
        {
            return STATUS_CREATED;
        }
        if (isDeleted())
        {
            return STATUS_DELETED;
        }
        if (hasTempCloneCreated(this))
        {
            return STATUS_MODIFIED;
        }
        return STATUS_NORMAL;
    }

    private boolean hasTempCloneCreated(ContainerDirective cntr)
    {
        if (cntr == null)     // Should Never happen
        {
            return false;
        }

        // The search stops at the first temporary clone found, checking the container, then each
        // child, then recursing depth first into child containers.
        if (cntr.hasTempClone())
        {
            return true;
        }

        DirectiveIterator itr = cntr.getChildren(true, false);

        while (itr.hasNext())
        {
            Directive child = (Directive)itr.next();

            if (child.hasTempClone())
            {
                return true;
            }

            if (child instanceof ContainerDirective)
            {
                if (hasTempCloneCreated((ContainerDirective)child))
                {
                    return true;
                }
            }
        }
        return false;
    }

    protected void copyFrom(Directive src)
    {
        super.copyFrom(src);

        // The path is copied after the inherited state, so the copy names the same file.
        filePath = ((FileLevelContainer)src).filePath;
    }

    public void removeChildren()
    {
        DirectiveIterator children = getChildren();
        while (children.hasNext())
        {
            Directive directive = (Directive)children.next();
            // Each child is removed through its recorded parent rather than through this
            // container.
            ContainerDirective parent = (ContainerDirective)directive.getParent();
            parent.removeChild(directive);
        }
    }

    private String filePath = null;
}
