/*
 * Walks a DirectiveList with a cursor that starts before the first element, so each call to next
 * advances and then reads. The container constructor shares the container's own list rather than
 * copying it, so remove changes that container directly. getFirst, getLast, directiveAt and
 * getIndex ignore the cursor.
 */
package apache;

/** The Class DirectiveIterator
 */
public class DirectiveIterator
{
    public DirectiveIterator()
    {
        directiveList = new DirectiveList();
        curIndex = -1;
    }

    public DirectiveIterator(DirectiveList directiveList)
    {
        this.directiveList = directiveList;
        curIndex = -1; // This will be always incremented by 1 first when next is called.
    }

    public DirectiveIterator(ContainerDirective cntrDirective)
    {
	this.directiveList = cntrDirective.directiveList;
        curIndex = -1; // This will be always incremented by 1 first when next is called.
    }

    /**
     * Returns <code>true</code> if there are more members in the iterator ,
     * else <code>false</code>.
     */
    public boolean hasNext()
    {
        if (directiveList != null)
        {
            // With two directives the cursor goes -1, 0, 1: hasNext is true at -1 and 0, which are
            // below size minus one (1), and false at 1.
            return (curIndex < directiveList.size() - 1);
        }
        return false;
    }

    /**
     * Returns the next member in the iterator.
     */
    public Object next()
    {
	// The cursor moves even when the list is null or exhausted; past the end,
	// DirectiveList.elementAt returns null rather than throwing.
	curIndex++;
        if (directiveList != null)
        {
            return directiveList.elementAt(curIndex);
        }
        return null;
    }

    /**
     * Returns the first Directive in this iterator.
     *
     * @return null if there is no directive in this iterator otherwise the
     * first Directive.
     */
    public Directive getFirst()
    {
        if (directiveList.size() >= 1 )
        {
            return directiveList.elementAt(0);
        }
        return null;
    }

    /**
     * Returns the last Directive in this iterator.
     *
     * @return null if there is no directive in this iterator otherwise the
     * last Directive.
     */
    public Directive getLast()
    {
        int n = directiveList.size();
        if (n >= 1 )
        {
            return directiveList.elementAt(n - 1);
        }
        return null;
    }

    public Directive directiveAt(int index)
    {
        return directiveList.elementAt(index);
    }

    /**
     * Returns the index at which the directive sits in the underlying
     * DirectiveList.
     *
     * @return -1 in case when DirectiveList does not contain the directive.
     */
    public int getIndex(Directive directive)
    {
        return directiveList.getIndex(directive);
    }

    /**
     * The total number of members in the underlying DirectiveList.
     */
    public int getDirectiveCount()
    {
        return directiveList.size();
    }

    public void remove()
    {
	// Stepping the cursor back after removal makes the next call return the element that slid into
	// the removed slot, so no directive is skipped.
	directiveList.remove(curIndex);
        curIndex--;
    }

    private DirectiveList directiveList = null;
    private int curIndex = -1;
}
