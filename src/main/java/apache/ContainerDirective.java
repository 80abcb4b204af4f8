/*
 * Models a bracketed block directive that owns an ordered list of child directives and renders
 * itself as an opening tag, its children, optional trailing comments and a closing tag. The public
 * add, addBefore, addAfter, remove and replace calls pass applyChange true, so the edit goes to
 * the temp clone from Directive.getTargetObject and stays staged until commitTempClone. The
 * protected overloads called with false write to this object directly. Reads go through
 * getSourceObject, which picks either the current view with staged edits or the last saved
 * original. Child queries can replace each IncludeDirective with the children of its included
 * config, recursively.
 */
package apache;

public abstract class ContainerDirective extends Directive{
    protected ContainerDirective()
    {}
    
    /**
     * Containers pass an empty string as the inherited name, so the tag text comes from the
     * subclass's getName instead.
     */
    protected ContainerDirective(Parameter param){
        super("", param);
    }
    
    protected ContainerDirective(ParameterList paramList){
        super("", paramList);
    }
    
    /**
     * Takes the supplied child list as its own and tells the list which container owns it, so
     * dList must not be null.
     */
    protected ContainerDirective(Parameter param,DirectiveList dList){
        super("", param);
        directiveList = dList;
        directiveList.setParent(this);
    }

    protected ContainerDirective(ParameterList paramList,DirectiveList dList){
        super("", paramList);
        directiveList = dList;
        directiveList.setParent(this);
    }
    
    public abstract String getName();
    
    /**
     * Null is ignored. With applyChange true the child is appended to the temp clone and its
     * parent points at that clone; commitTempClone later points the children at the object that
     * becomes current.
     */
    protected void add(Directive directive,boolean applyChange){
        if(directive != null ){
            ContainerDirective cntr = (ContainerDirective)getTargetObject(applyChange);
            directive.setParent(cntr);
            cntr.directiveList.add(directive);
        }
    }
    
    public void add(Directive directive){
        add(directive,true);
    }
    
    public void setEndOfContainerComments(String eocComments)
    {
        setEndOfContainerComments(eocComments,true);
    }
    
    /**
     * Null or empty input returns early, so an existing trailing comment can't be cleared through
     * this method. Line separators are stored as S_EOLSUBSTITUTE and, when replace is true, each
     * "__" is stored as "--"; getEndOfContainerComments reverses both steps.
     */
    void setEndOfContainerComments(String eocComments,boolean replace) {
        if (eocComments == null || eocComments.equals("")) {
            return;
        }
        String stringToBeSet = "";
        // The value is stored on this object itself, not on a temp clone, so it is visible at once
        // and is not part of the staged edits.
        ContainerDirective cntr = (ContainerDirective) getTargetObject(false);

        String newEocComments = StringParser.replace(eocComments, DirectiveFactory.S_NEWLINESEPARATOR, S_EOLSUBSTITUTE);

        stringToBeSet = newEocComments;
        if (replace) {
            stringToBeSet = StringParser.replace(newEocComments, SUBSTITUTE_PATTERN, RESERVED_PATTERN);
        }
        cntr.endOfContainerComments = stringToBeSet;
    }
    
    public String getEndOfContainerComments()
    {
        return getEndOfContainerComments(true);
    }
    
    /**
     * Reverses the stored encoding. With replace true, "--" becomes "__" again, and then each
     * S_EOLSUBSTITUTE marker becomes the line separator. For example, a stored "x--y" followed by
     * the marker reads back as "x__y" followed by a separator.
     */
    private String getEndOfContainerComments(boolean replace)
    {
        String strWithNewLine = null;
        ContainerDirective cntr = (ContainerDirective)getTargetObject(false);
        String eocComments = cntr.endOfContainerComments;
        
        if(eocComments == null || eocComments.equals(""))
            return eocComments;
        
        if(replace)
            strWithNewLine = StringParser.replace(eocComments,RESERVED_PATTERN,SUBSTITUTE_PATTERN);
        else
            strWithNewLine = eocComments;
        
        return StringParser.replace(strWithNewLine,S_EOLSUBSTITUTE,DirectiveFactory.S_NEWLINESEPARATOR);
    }
    
    /**
     * Returns the stored form, with markers and "--" left in place, and reads this object rather
     * than a clone.
     */
    public String getRawEndOfContainerComments()
    {
        ContainerDirective cntr = (ContainerDirective)getTargetObject(false);
        return cntr.endOfContainerComments;
    }
   
	/**
	 * Adds each element in list order through the single-directive add, so null elements are
	 * skipped and every added child gets its parent set.
	 */
	protected void add(DirectiveList directives,boolean applyChange){
		if(directives == null)
			return;
		for(int i=0;i<directives.size();i++)
			add(directives.elementAt(i),applyChange);
	}
	
	public void add(DirectiveList directives){
		add(directives,true);
	}
    
    /**
     * Does nothing if either argument is null. DirectiveList.addBefore decides the placement
     * relative to directivePos, and it works on the target container's list.
     */
    protected void addBefore(Directive directiveToAdd,Directive directivePos,boolean applyChange){
        if(directiveToAdd == null || directivePos == null)
            return;
            
        ContainerDirective cntr = (ContainerDirective)getTargetObject(applyChange);
        directiveToAdd.setParent(cntr);
        cntr.directiveList.addBefore(directiveToAdd,directivePos);
    }
    
    public void addBefore(Directive directiveToAdd,Directive directivePos)
    {
        addBefore(directiveToAdd, directivePos, true);
    }
    
    /**
     * Does nothing if either argument is null; the insert is made in the target container's list.
     */
    protected void addAfter(Directive directiveToAdd,Directive directivePos,boolean applyChange){
        if(directiveToAdd == null || directivePos == null)
            return;
            
        ContainerDirective cntr = (ContainerDirective)getTargetObject(applyChange);
        directiveToAdd.setParent(cntr);
        cntr.directiveList.addAfter(directiveToAdd,directivePos);
    }
    
    public void addAfter(Directive directiveToAdd,Directive directivePos)
    {
        addAfter(directiveToAdd, directivePos, true);
    }
    
    /**
     * Returns null when there is no source object: for fromCurrent false on anything but an
     * original, or when the container counts as deleted. With hideInclude false the iterator walks
     * the container's own list, include entries and all. With true, a new list is built in which
     * each IncludeDirective is replaced by its included config's children, expanded recursively.
     * Nested includes therefore flatten too, and an include whose config is null adds nothing.
     */
    public DirectiveIterator getChildren(boolean fromCurrent,boolean hideInclude){
        ContainerDirective cntr = (ContainerDirective)getSourceObject(fromCurrent);
        if(cntr == null)
            return null;
        
        if(!hideInclude)
            return new DirectiveIterator(cntr.directiveList);
            
        DirectiveList dList = new DirectiveList();
        for(int i=0;i<cntr.directiveList.size();i++){
            Directive d = cntr.directiveList.elementAt(i);
            if(d instanceof IncludeDirective){
                ContainerDirective incCntr = ((IncludeDirective)d).getIncludedConfig(fromCurrent);
                if(incCntr != null){
                    DirectiveIterator itr = incCntr.getChildren(fromCurrent,hideInclude);
                    if(itr != null){
                        while(itr.hasNext()){
                            dList.add((Directive)itr.next());
                        }
                    }
                }
            }else
                dList.add(d);
        }
        return new DirectiveIterator(dList);
    }
    
    public DirectiveIterator getChildren(){
        return getChildren(true,true);
    }
    
    /**
     * Flattens includes like getChildren(boolean, boolean) but keeps only children whose getName()
     * equals name exactly. With hideInclude false, an IncludeDirective is kept only if its own
     * name matches; with true it is never returned itself.
     */
    public DirectiveIterator getChildren(String name,boolean fromCurrent,boolean hideInclude){
        ContainerDirective cntr = (ContainerDirective)getSourceObject(fromCurrent);
        if(cntr == null)
            return null;

        DirectiveList dList = new DirectiveList();
        for(int i=0;i<cntr.directiveList.size();i++){
            Directive d = cntr.directiveList.elementAt(i);
            if(hideInclude && d instanceof IncludeDirective){
                ContainerDirective incCntr = ((IncludeDirective)d).getIncludedConfig(fromCurrent);
                if(incCntr != null){
                    DirectiveIterator itr = incCntr.getChildren(name,fromCurrent,hideInclude);
                    if(itr != null){
                        while(itr.hasNext()){
                            dList.add((Directive)itr.next());
                        }
                    }
                }
            }else{
                if(d.getName().equals(name))
                    dList.add(d);
            }
        }
        return new DirectiveIterator(dList);
    }
    
    public DirectiveIterator getChildren(String name){
        return getChildren(name,true,true);
    }
    
    /**
     * Works on the directive's own parent rather than on this container, so it also removes
     * children that were reached through an include. Nothing happens when the parent is not a
     * container. With applyChange true the removal goes to the parent's temp clone.
     */
    protected void remove(Directive directive,boolean applyChange){
        Directive parent = directive.getParent();
        if(parent instanceof ContainerDirective){
            ContainerDirective target = (ContainerDirective)parent.getTargetObject(applyChange);
            target.directiveList.remove(directive);
        }
    }
    
    public void remove(Directive directive){
        remove(directive,true);
    }
    
    /**
     * The matches are first collected into a separate list, so removing them does not disturb the
     * iteration. Each one is removed from the container that actually holds it.
     */
    public void removeChildren(String name){
        DirectiveIterator children = getChildren(name,true,true);
        if(children != null){
            while(children.hasNext()){
                Directive toBeRemoved = (Directive)children.next();
                ContainerDirective parent = (ContainerDirective)toBeRemoved.getParent();
                parent.remove(toBeRemoved);
            }
        }
    }
    
    /**
     * Swaps oldDirective for newDirective in the target's list; DirectiveList.replace gives
     * newDirective oldDirective's parent.
     */
    protected void replace(Directive oldDirective,Directive newDirective,boolean applyChange){
        ((ContainerDirective)getTargetObject(applyChange)).directiveList.replace(oldDirective,newDirective);
    }
    
    public void replace(Directive oldDirective,Directive newDirective){
        replace(oldDirective,newDirective,true);
    }
    
    /**
     * For a container named X whose parameters print as p, with no children and no trailing
     * comment, the result is "<X p>\n</X>\n". When commentIncluded is true, "\n" and the stored
     * comment come first. The trailing comment is read from this object whatever fromCurrent says,
     * then trimmed and wrapped in newlines.
     */
    public String toString(boolean commentIncluded,boolean fromCurrent){
        ContainerDirective cntr = (ContainerDirective)getSourceObject(fromCurrent);
        if(cntr == null)
            return null;
            
        StringBuffer str = new StringBuffer();
        if(commentIncluded){
            str.append("\n");
            if(cntr.comment != null)
                str.append(cntr.comment);
        }
        str.append("<").append(cntr.getName()).append(" ").append(
                cntr.parameterList.toString()).append(">\n");
        str.append(cntr.directiveList.toString(commentIncluded,fromCurrent));

        String endOfContainerComments = getEndOfContainerComments(true);

        if(endOfContainerComments != null && ! endOfContainerComments.equals(""))
            str.append("\n").append(endOfContainerComments.trim()).append("\n");

        str.append("</").append(cntr.getName()).append(">\n");

        return str.toString();
    }
    
    /**
     * Every piece starts on a new line indented by s_tab once per levelOfDepth(); at depth 1 the
     * prefix is "\n" plus four spaces. Unlike toString, no newline follows the closing tag, and
     * the children text from directiveList.toString is appended unchanged.
     */
    public String toStringWithIndent(boolean commentIncluded,boolean fromCurrent){
        ContainerDirective cntr = (ContainerDirective)getSourceObject(fromCurrent);
        if(cntr == null)
            return null;
            
        int noOfTab = levelOfDepth();
        String tabString = "\n";
        for(int i=0;i<noOfTab;i++)
            tabString += s_tab;
            
        String str = "";
        if(commentIncluded && cntr.comment != null && !cntr.comment.equals("")){
            str += tabString;
            str += cntr.comment.trim();
        }
        str += tabString;
        str += "<" + cntr.getName() + " " +
            cntr.parameterList.toString() + ">";
        
        str += cntr.directiveList.toString(commentIncluded,fromCurrent);
       
        String endOfContainerComments = getEndOfContainerComments(true);
        if(endOfContainerComments != null && ! endOfContainerComments.equals(""))
            str += tabString + endOfContainerComments.trim();
            
        str += tabString;
        str += "</" + cntr.getName() + ">";
        
        return str;
    }
    
    public String toString(boolean commentIncluded){
        return toString(commentIncluded,true);
    }
    
    public String toString(){
        return toString(false,true);
    }
    
    /**
     * After Directive.clone has copied the fields, the copy gets the list returned by
     * directiveList.clone() instead of this one's reference. A null result from super.clone is
     * passed through.
     */
    protected Object clone(){
        ContainerDirective cloneDirective = (ContainerDirective)super.clone();
        if(cloneDirective != null)
            cloneDirective.directiveList = (DirectiveList)directiveList.clone();
        return cloneDirective;
    }
    
    /**
     * Takes src's list reference itself, so after a commit this container and the committed clone
     * hold the same list object.
     */
    protected void copyFrom(Directive src){
        super.copyFrom(src);
        directiveList = ((ContainerDirective)src).directiveList;
    }

	/**
	 * Looks the child up only in the source container's own list, so children reached through
	 * includes are not found. Returns false when there is no source object.
	 */
	protected boolean hasChild(Directive child,boolean fromCurrent){
        ContainerDirective cntr = (ContainerDirective)getSourceObject(fromCurrent);
		if(cntr != null)
			return cntr.directiveList.getIndex(child) >= 0;
		return false;
	}
	
	protected boolean hasChild(Directive child){
		return hasChild(child,true);
	}
    
    /**
     * Uses the current view with includes flattened, so the result can come from an included
     * config.
     */
    public ParserTreeNode getFirstChild(String name)
    {
    	return getChildren(name).getFirst();
    }
    
    public ParserTreeNode getLastChild(String name)
    {
        return getChildren(name).getLast();
    }
    
    public int childrenCount(String name)
    {
    	return getChildren(name).getDirectiveCount();
    }
    
    /**
     * Nodes that are not directives are ignored; directives are added as a staged change.
     */
    public void addChild(ParserTreeNode node)
    {
    	if((node instanceof Directive))
    		add((Directive)node);
    }
    
    public void removeChild(ParserTreeNode node)
    {
    	if((node instanceof Directive))
    		remove((Directive)node);
    }
    
    /**
     * Clears this object's own list directly, bypassing any temp clone, so a staged clone keeps
     * its children.
     */
    public void removeChildren()
    {
    	directiveList.removeAllElements();
    }
    
    //by default directive list is contained by Directive Container (<xxx></xxx>)
    //there could be multiple nested logic in the directiveList
    protected DirectiveList directiveList = new DirectiveList();
    
    /**
     * Held in encoded form, with separators as S_EOLSUBSTITUTE and "__" as "--"; empty means there
     * is no trailing comment.
     */
    private String endOfContainerComments = "";
}
