package apache;

import java.util.Vector;

/**
 * Holds an ordered list of directives in a Vector and offers positional insert, removal,
 * replacement and text rendering. The Vector may be null when the list is built from a null one,
 * so every method guards against that and treats a null list as empty. DirectiveIterator reads it
 * through elementAt and size, and containers render their children through toString(boolean,
 * boolean).
 */
public class DirectiveList implements Cloneable
{
    public DirectiveList()
    {
    }

    /**
     * The caller's Vector is used directly, not copied, so later changes through either reference
     * are shared; a null argument leaves the list without storage.
     */
    public DirectiveList(Vector directives)
    {
        this.directives = directives;
    }

    public DirectiveList(DirectiveIterator directiveIter)
    {
	// Copies from wherever the iterator's cursor stands and advances it to the end, so a partly
	// used iterator yields only its remaining directives.
	while (directiveIter.hasNext())
	{
	    add((Directive)directiveIter.next());
	}
    }

    /**
     * Sets the parent for all the directives in this list.
     *
     * @param parent The directive to be set as the parent for all directives
     * in this list.
     */
    public void setParent(Directive parent)
    {
        if (directives != null)
        {
            // Only the directives currently held are updated; directives added afterwards keep
            // whatever parent they had.
            for (int i = 0; i < directives.size(); i++)
            {
                ((Directive)directives.elementAt(i)).setParent(parent);
            }
        }
    }

    /**
     * Adds a new directive at the end of the list.
     */
    public void add(Directive directive)
    {
        // Null directives are silently dropped, so size counts only real entries.
        if (directive == null)
            return;

        if (directives == null)
        {
            // Storage is created lazily for lists built from a null Vector.
            directives = new Vector(5,5);
        }
        directives.addElement(directive);
    }

    /**
     * Adds a new DirectiveList at the end of the list.
     */
    public void add(DirectiveList dList)
    {
        // Goes through the single-directive add, so null entries in dList are skipped.
        for (int i=0; i<dList.size(); i++)
            add(dList.elementAt(i));
    }
    /**
     * Adds a new directive at the specified index in the list.
     *
     * @param directive The directive to be added.
     * @param index The position at which the directive should be added to the
     * list.
     */
    public void add(Directive directive, int index)
    {
        // With no storage only index 0 is accepted; any other index is ignored instead of growing
        // a fresh Vector.
        if (directive == null ||
            (directives == null && index != 0))
        {
            return;
        }
        if (directives == null)
        {
            directives = new Vector(5,5);
        }
        directives.insertElementAt(directive, index);
    }

    /**
     * Adds a new directive before the directive passed in.
     *
     * @param directiveToAdd The new Directive to be added before the Directive
     * appearing in the 'directivePos' parameter.
     * @param directivePos The Directive before which the new directive has
     * to be added.
     */
    public void addBefore(Directive directiveToAdd, Directive directivePos)
    {
        if (directiveToAdd == null ||
            directivePos == null ||
            directives == null)
        {
            return;
        }

        // indexOf finds the first equal entry; if directivePos is absent nothing is inserted.
        int index = directives.indexOf(directivePos);
        if (index >= 0)
            directives.insertElementAt(directiveToAdd, index);
    }

    /**
     * Adds a new directive after the directive passed in.
     *
     * @param directiveToAdd The new Directive to be added after the Directive
     * appearing in the 'directivePos' parameter.
     * @param directivePos The Directive after which the new directive has
     * to be added.
     */
    public void addAfter(Directive directiveToAdd, Directive directivePos)
    {
        if (directiveToAdd == null ||
            directivePos == null ||
            directives == null)
        {
            return;
        }

        int index = directives.indexOf(directivePos);
        // Inserting at index+1 puts the new directive directly after the first match, which is the
        // end of the list when the match is last.
        if (index >= 0)
            directives.insertElementAt(directiveToAdd, index+1);
    }

    /**
     * Removes the specified directive from the list.
     */
    public void remove(Directive directive)
    {
        if (directives != null)
        {
            // Only the first equal entry is removed.
            directives.removeElement(directive);
        }
    }

    /**
     * Removes the specified directive at the index position.
     *
     * @param index The position of the directive to be removed.
     *
     * @return The directive instance object removed.
     */
    public Directive remove(int index)
    {
        Directive result;
        if (directives != null)
        {
            result = (Directive)directives.elementAt(index);
            directives.removeElementAt(index);
            return result;
        }
        return null;
    }

    /**
     * Removes all directives in the list.
     */
    public void removeAllElements()
    {
        if (directives != null)
        {
            directives.removeAllElements();
        }
    }

    /**
     * Replace the old directive with the new directive. Also sets the new
     * directive's parent as the same as the old directive's parent.
     *
     * @param oldDirective The directive which has to be replaced by the
     * 'newDirective' directive.
     * @param newDirective The directive which replaces the 'oldDirective'
     * directive.
     */
    public void replace(Directive oldDirective, Directive newDirective)
    {
        if (directives != null)
        {
            int index = directives.indexOf(oldDirective);
            directives.setElementAt(newDirective, index);
            newDirective.setParent(oldDirective.getParent());
        }
    }

    /**
     * Gets the directive at the index position.
     *
     * @return The directive corresponding to the passed in <code>index</code>.
     */
    public Directive elementAt(int index)
    {
        // Negative or out-of-range indexes yield null instead of an exception, which
        // DirectiveIterator.next relies on at the end of the list.
        if (directives != null)
        {
            if (index >= 0 &&
                index < directives.size())
            {
                return (Directive)directives.elementAt(index);
            }
            else
                return null;
        }
        return null;
    }

    /**
     * Gets the index position of the directive passed to it.
     *
     * @param directive The directive whose index position has to be obtained.
     *
     * @return The index position of the passed on directive.
     */
    public int getIndex(Directive directive)
    {
        if (directives != null)
        {
            return directives.indexOf(directive);
        }
        else
            return -1;
    }

    public int size()
    {
        if (directives != null)
            return directives.size();
        return 0;
    }

    /**
     * Concatenates the indented string form of every directive in the list,
     * putting container directives on lines of their own.
     */
    public String toString(boolean commentIncluded, boolean fromCurrent)
    {
        // Each directive renders itself with indentation. A container gets a newline before it,
        // and another after it when the following item is not a container. So primitive A,
        // container C and primitive B become A, a newline, C, a newline, then B.
        StringBuffer str = new StringBuffer();

        if (directives != null)
        {
            for (int i=0; i<directives.size(); i++)
            {
                String dirToString =
                    elementAt(i).toStringWithIndent(commentIncluded, fromCurrent);

                if (elementAt(i) instanceof ContainerDirective)
                {
                    dirToString = "\n" + dirToString;
                    try
                    {
                        if (i + 1 < directives.size() &&
                            !(elementAt(i+1) instanceof ContainerDirective))
                            dirToString += "\n";
                    }
                    catch (Exception e)
                    {
                        // "\n" SHOULD NOT be added in this case.
                    }
                }
                str.append(dirToString);
            }
        }
        return str.toString();
    }

    public Object clone()
    {
        if (directives != null)
        { // This copies only the references of the directives.
          return new DirectiveList((Vector)directives.clone());
        }
        else
        {
            return new DirectiveList();
        }
    }
    private Vector directives = new Vector();
}
