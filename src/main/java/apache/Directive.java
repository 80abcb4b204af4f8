/*
 * Base for configuration directives: holds a name, a parameter list, a comment and a parent link,
 * and runs a staged-edit scheme through the clone and cloneType fields. An original (CLONE_ORIGIN)
 * receives edits through getTargetObject(true), which finds or makes a temporary copy (CLONE_TEMP)
 * via clone(). commitTempClone turns that copy into the committed current object (CLONE_CURRENT),
 * and cancelTempClone drops it. getSourceObject decides whether reads see the current copy with
 * its edits or the original's last saved state. A directive counts as deleted when a parent up the
 * chain no longer holds it.
 */
package apache;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Representation of generic directive. This is the base class of all the apache directive. It provides 
 * an unique interface for each directive. 
 */
public abstract class Directive implements Cloneable,ParserTreeNode{
    protected Directive()
    {}
    
    protected Directive(String name){
    	this.name = name;
    }
	
    /**
     * The parameter is added with applyChange false, so it goes into this new object's own list
     * instead of creating a temp clone during construction.
     */
    protected Directive(String name,Parameter param){
    	this.name = name;
    	addParameter(param,false);
    }
	
    /**
     * Keeps the given list object itself as the parameter list.
     */
    protected Directive(String name,ParameterList paramList){
    	this.name = name;
    	parameterList = paramList;
    }
	
    /**
    * Get parentNode in ParserTreeNode interface
    * @return parentNode
    */
	public ParserTreeNode getParentNode()
	{
		return getParent();
	}
	
	/**
	 * Get parent container of this directive.
	 * @return parent container object.
	 */
	public Directive getParent(){
		return parent;
	}
	
	/**
	 * Set parent container of this directive.
	 * @param parent parent container.
	 */
	protected void setParent(Directive parent){
		this.parent = parent;
	}
	
	/**
	 * Get value of this directive. It returns the parameter list of this directive including all the 
     * parameters in string format. 
     * If fromCurrent equals to false, last saved value will return, otherwise, current value will be returned. 
	 * @param fromCurrent whether it's from current object or not.
	 * @return directive value of current context after last commit or not.
	 */
	public String getValue(boolean fromCurrent){
		// Null when there is no source object, for example fromCurrent false on a clone, or
		// fromCurrent true on a directive counted as deleted.
		Directive src = getSourceObject(fromCurrent);
        if(src != null)
            return src.parameterList.toString();
        
        return null;
	}
    
    /**
     * Get value of this directive. It returns directive value of current context.
     * @return directive value of current context.
     */
    public String getValue(){
        return getValue(true);
    }
    
    /**
     * Get name of this directive. It returns directive name.
     * @return name of this directive.
     */
    public String getName(){
        return name;
    }
    
    /**
     * Get file name from where this directive is loaded. It returns the file name as full path.
     * @return full path of the file where this directive is loaded.
     */    
    public String getFileName() {
        // Returns "" when getFileLevelContainer returns null.
        FileLevelContainer fileContainer;
        if((fileContainer = getFileLevelContainer()) != null)
            return fileContainer.getFileName();

        return "";
    }
	
	/**
	 * Set directive value of this directive. This value replace existing value of the original object.
	 * @param value new directive value.
	 * @param applyChange false, it will be directly applied to original object, otherwise, it will be applied to clone cache for further modification.
	 */
	protected void setValue(String value,boolean applyChange){
		// Replaces the whole list with one built from the string, so the target's earlier
		// Parameter objects are dropped.
		Directive target = getTargetObject(applyChange);
		target.parameterList = new ParameterList(value);
	}
    
    /**
     * Set directive value of this directive. This value replace existing value of clone object.
     * @param value new directive value.
     */
    public void setValue(String value){
        setValue(value,true);
    }
    
    /**
     * Get parameter list of this directive. If fromCurrent equals to false, last saved context 
     * will return, otherwise, current context of parameter list will be returned.
     * @return parameter list.
     */
    public ParameterList getParameterList(boolean fromCurrent)
    {
        // A source object must exist for this call to succeed; getSourceObject gives null for
        // fromCurrent false on anything but an original.
        return getSourceObject(fromCurrent).parameterList;
    }
    
    /**
     * Get parameter list of current context.
     * @return parameter list.
     */
    public ParameterList getParameterList()
    {
        return getParameterList(true);
    }
    
    /**
     * Get parameter of this directive defined by parameter number. The parameter number starting with zero.
     * @param i index number
     * @return parameter object.
     */    public Parameter getParameter(int i)
    {
        // Reads this object's own list, not the current clone, so unlike getParameterList() it
        // does not see staged parameter edits.
        return parameterList.elementAt(i);
    }
    
    /**
     * Get all parameters of this directive defined by parameter number.
     * @return parameter as a string object.
     */
    public Enumeration getAllParameters()
    {
        // Copies each parameter's string form into a new Vector, so the enumeration is a snapshot
        // that later list edits do not change.
        ParameterList allParams = getParameterList();
        Vector paramList = new Vector();

        int size = allParams.size();
        int ndx = 0;

        while(ndx < size) {
            paramList.addElement(allParams.elementAt(ndx++).toString());
        }

        return paramList.elements();
    }
	
	/**
	 * Add new parameter to this directive. The parameter generally is parsed from one property line with white space as separator.
	 * @param param new parameter object.
	 * @param applyChange false, it will be directly applied to original object, otherwise, it will be applied to clone cache for further modification.
	 * 
	 */
	protected void addParameter(Parameter param,boolean applyChange){
		// With applyChange true the addition goes to the temp clone, which is created on first
		// use.
		getTargetObject(applyChange).parameterList.add(param);
	}
    
    public void addParameter(Parameter param){
        addParameter(param,true);
    }
    
    public void addParameter(String param){
        addParameter(new Parameter(param));
    }
    
    /**
     * Replace the parameter at the given index.
     * @param index parameter index.
     * @param param new parameter.
     * @param applyChange false, it will be directly applied to original object, otherwise, it will be applied to clone cache for further modification.
     */
    protected void setParameter(int index,Parameter param,boolean applyChange){
        // ParameterList.setParameter takes the parameter first and the index second.
        getTargetObject(applyChange).parameterList.setParameter(param, index);
    }
	
    /**
     * Replace the parameter at the given index.
     * @param index parameter index.
     * @param param new parameter.
     */
    public void setParameter(int index,Parameter param){
        setParameter(index, param, true);
    }
    
    /**
     * Set parameter list of this directive. This parameter list would replace the original parameter list.
     * @param params new parameter list.
     */
    protected void setParameterList(ParameterList params,boolean applyChange){
        getTargetObject(applyChange).parameterList = params;
    }
    
    /**
     * Set parameter list of this directive. This parameter list would replace the original parameter list.
     * @param params new parameter list.
     */
    public void setParameterList(ParameterList params){
        setParameterList(params, true);
    }
	
	/**
	 * Remove parameter of this directive.
	 * @param param parameter to be removed.
	 * @param applyChange false, it will be directly applied to original object, otherwise, it will be applied to clone cache for further modification.
	 * 
	 */
	protected boolean removeParameter(Parameter param,boolean applyChange){
		// Returns the list's own result of the removal.
		return getTargetObject(applyChange).parameterList.remove(param);
	}
	
    public boolean removeParameter(Parameter param){
        return removeParameter(param, true);
    }
    
    /**
     * Get comment of this directive. If no comment defined, null will return. It could be multiple lines separated by new line character.  
     * If fromCurrent equals to false, last saved value will return, otherwise, current value will be returned.
     * @param fromCurrent whether it's from current object or not.
     * @return comment of current context after last commit or not.
     */
    public String getComment(boolean fromCurrent){
        // Maps the stored "--" form back to "__". Returns null when there is no source object or
        // no comment.
        Directive src = getSourceObject(fromCurrent);
        
        String comment = null;
        if(src != null && src.comment != null)
            comment = StringParser.replace(src.comment, RESERVED_PATTERN, SUBSTITUTE_PATTERN);
        
		return comment;
    }
	
    /**
     * Get comment of current context.
     * @return comment of current context.
     */
	public String getComment(){
		// Applies the "--" to "__" mapping once more on top of getComment(true).
		String comment = getComment(true);
        if(null != comment)
            comment = StringParser.replace(comment, RESERVED_PATTERN, SUBSTITUTE_PATTERN); 
        return comment;
	}
	
    /**
     * Set comment of this directive. This new comment will replace the original one.
     * @param comment new comment.
     * @param applyChange false, it will be directly applied to original object, otherwise, it will be applied to clone cache for further modification.  
     */
	protected void setComment(String comment,boolean applyChange)
    {
        
        // A null comment is ignored, so the comment can't be set to null here. Each "__" is stored
        // as "--", the same encoding ContainerDirective uses for trailing comments.
        if(comment != null)
        {
            getTargetObject(applyChange).comment = StringParser.replace(comment, 
                SUBSTITUTE_PATTERN, RESERVED_PATTERN);

        }
    }
    
	public void setComment(String comment){
		// Encodes the text before the protected overload, which then applies the same mapping
		// again.
		if(null != comment)
            comment = StringParser.replace(comment, SUBSTITUTE_PATTERN, RESERVED_PATTERN);
		setComment(comment,true);
	}
    
    /**
     * Get string value of this directive. Include comment or not.
     * @param commentIncluded comment will be part of this string if this parameter set to true.
     * @param fromCurrent whether it's from current object or not.
     * @return string value of this directive.
     */
    public String toString(boolean commentIncluded,boolean fromCurrent){
        // Writes the comment in its stored form. For name Foo and parameters that print as a b,
        // with no comment, the result is "Foo a b\n". A null name leaves only the parameters.
        Directive src = getSourceObject(fromCurrent);
        if(src == null)
            return null;
            
        StringBuffer str = new StringBuffer();
		if(commentIncluded && src.comment != null)
			str.append("\n").append(src.comment);
		if(src.name != null)
			str.append(src.name).append(" ");
		str.append(src.parameterList.toString()).append("\n");
		return str.toString();
    }
	
    /**
     * Get string value of this directive with indent. Include comment or not.
     * @param commentIncluded comment will be part of this string if this parameter set to true.
     * @param fromCurrent whether it's from current object or not.
     * @return string value of this directive.
     */
    public String toStringWithIndent(boolean commentIncluded,boolean fromCurrent){
        // The result starts with "\n" plus one s_tab per levelOfDepth(), so the caller gets a
        // leading line break and no trailing one.
        Directive src = getSourceObject(fromCurrent);
        if(src == null)
            return null;
            
        int noOfTab = levelOfDepth();
        String tabString = "\n";
        for(int i=0;i<noOfTab;i++)
            tabString += s_tab;
            
        StringBuffer str = new StringBuffer();
		if(commentIncluded && src.comment != null && !src.comment.equals("")){
            str.append(tabString);
            str.append(src.comment.trim());
		}
        str.append(tabString);
		if(src.name != null)
			str.append(src.name).append(" ");
		str.append(src.parameterList.toString());
		return str.toString();        
    }
    
    /**
    * Get string value of current context of this directive. Include comment if commentIncluded set to true.
    * @param commentIncluded comment will be part of this string if this parameter set to true.
    * @return string value of current context of this directive.
    */
	public String toString(boolean commentIncluded){
		return toString(commentIncluded,true);
	}
	
    /**
     * Get string value of current context of this directive. Exclude comment if any.
     * @return string value of current context of this directive.
     */
	public String toString(){
		return toString(false,true);
	}
	
	/**
	 * Clone current context of this object. A clone object would create only if any update operations happen for this instance.
	 * @return clone object of current object for temporary modification.
	 */
	protected Object clone(){
		// Called on a temp clone, this returns the clone itself, so repeated calls don't stack
		// copies. Otherwise the shallow copy gets a parameter list from parameterList.clone(), is
		// stored in this.clone and is marked CLONE_TEMP. On failure the error is printed and null
		// is returned, so callers get null as the target.
		if(cloneType == CLONE_TEMP)
			return this;
		
		try{
			Directive cloneDirective = (Directive)super.clone();
			cloneDirective.parameterList = (ParameterList)parameterList.clone();
			clone = cloneDirective;
			clone.cloneType = CLONE_TEMP;
			return clone;
		}
		catch(CloneNotSupportedException e){
			e.printStackTrace();
			return null;
		}
        catch(OutOfMemoryError e){
            System.out.println(e.getMessage());
            return null;
        }
	}
	
	/**
	 * Leaf directives hold no children. ContainerDirective overrides this, and isDeleted relies on
	 * it.
	 */
	protected boolean hasChild(Directive child,boolean fromCurrent){
		return false;
	}
	
	protected boolean hasChild(Directive child){
		return hasChild(child,true);
	}
	
    //return true if the directive, or one of its ancestors, is no longer contained by its parent,
    //otherwise false
	protected boolean isDeleted(){
        // Committed objects (CLONE_CURRENT) never count as deleted. Trace: after container
        // C.remove(D) with applyChange true, C's current object is its temp clone, whose list
        // lacks D. C.hasChild(D,true) is then false, so D counts as deleted until the removal is
        // cancelled.
        if(isCreated())
            return false;
        
        if(parent == null)
			return false;
		
		if(!parent.hasChild(this,true))
			return true;
		
		// A directive its parent still holds is deleted only if that parent or one of its
		// ancestors is.
		return parent.isDeleted();
	}
	
	protected boolean isCreated(){
		return this.cloneType == CLONE_CURRENT;
	}
	
	protected boolean isModified(){
		// True when a live object resolves to something other than itself, such as a staged or
		// committed copy.
		return !isDeleted() && (getCurrentObject() != this);
	}
	
	/**
	 * For an original the chain is followed: from ORIGIN to a committed copy, then to that copy's
	 * temp clone if there is one. An original with a staged edit therefore reads as its temp
	 * clone, and a deleted original gives null.
	 */
	protected Directive getCurrentObject(){
		if(cloneType == CLONE_TEMP)
			return this;
		else if(cloneType == CLONE_CURRENT)
			return clone == null ? this : clone;
		else if(isDeleted())
			return null;
		else		
		    return clone == null ? this : clone.getCurrentObject();
	}
	
	/**
	 * Looks at most two links down: this object, its clone, and the clone's clone.
	 */
	protected boolean hasTempClone(){
		return cloneType == CLONE_TEMP || (clone != null && (
		   clone.cloneType == CLONE_TEMP ||(clone.clone != null && clone.clone.cloneType == CLONE_TEMP)));
	}
	
	/**
	 * Creates the temp clone on first use. When a committed copy exists, the temp clone hangs off
	 * that copy instead of the original.
	 */
	private Directive getTempClone(){
		if(cloneType == CLONE_TEMP)
			return this;
		if(clone == null)
			return (Directive)clone();
		else if(clone.cloneType == CLONE_CURRENT)
			return clone.getTempClone();
		else
			return clone;
	}
	
	/**
	 * Drops the temp clone from whichever link holds it; called on a temp clone itself, this does
	 * nothing.
	 */
	protected void cancelTempClone(){
		if(cloneType != CLONE_TEMP && clone != null){
			if(clone.cloneType == CLONE_TEMP){
				clone = null;
			}
			else clone.clone = null;
		}
	}
	
	protected void commitTempClone(){
		// The temp clone is this object, this.clone, or the clone of a committed copy. A temp
		// clone committed on itself only changes its type to CLONE_CURRENT.
		Directive tempClone = null;
		if(cloneType == CLONE_TEMP)
			tempClone = this;
		else if(clone != null){
			if(clone.cloneType == CLONE_TEMP)
				tempClone = clone;
			else if(clone.cloneType == CLONE_CURRENT && clone.clone != null)
				tempClone = clone.clone;
		}
		if(tempClone == null)
			return;
			
		// An original keeps itself as the saved state: its current children are pointed at the
		// temp clone, and that clone becomes the committed copy.
		if(cloneType == CLONE_ORIGIN){
            if(clone instanceof ContainerDirective){
                ContainerDirective cdir = (ContainerDirective)clone;
                DirectiveIterator itr = cdir.getChildren(true,false);
                while(itr.hasNext())
                    ((Directive)itr.next()).setParent(tempClone);
            }
			clone = tempClone;
			clone.cloneType = CLONE_CURRENT;
		}
		else if(cloneType == CLONE_CURRENT){
			// A committed copy takes in the temp clone's fields, and for containers its child
			// list, in place. copyFrom also copies the temp's clone link and CLONE_TEMP type, so
			// clone is cleared and the type reset afterwards.
			copyFrom(tempClone);
            if(tempClone instanceof ContainerDirective){
                ContainerDirective cdir = (ContainerDirective)tempClone;
                DirectiveIterator itr = cdir.getChildren(true,false);
                while(itr.hasNext())
                    ((Directive)itr.next()).setParent(this);
            }
            clone = null;
			cloneType = CLONE_CURRENT;
		}
		else cloneType = CLONE_CURRENT;
	}
    
	/**
	 * Shares src's parameter list and clone reference rather than copying them; the parent link is
	 * left unchanged.
	 */
	protected void copyFrom(Directive src){
		name = src.name;
		parameterList = src.parameterList;
        comment = src.comment;
        clone = src.clone;
        cloneType = src.cloneType;
	}
    
    protected FileLevelContainer getFileLevelContainer()
    {
        // Walks up the parent links until it reaches a FileLevelContainer; this object counts if
        // it is one. Without such an ancestor the walk ends at null, which is returned.
        Directive directive = this;
        
        while(directive != null && !(directive instanceof FileLevelContainer))
            directive = directive.getParent();
            
        return (FileLevelContainer)directive;
    }
	
	protected Directive getSourceObject(boolean fromCurrent){
		// fromCurrent false asks for the last saved state, which only an original holds; clones
		// give null.
		if(fromCurrent)
			return getCurrentObject();
		else
		    return cloneType == CLONE_ORIGIN ? this : null;
	}
	
	protected Directive getTargetObject(boolean applyChange){
		// applyChange true stages the change on the temp clone; false writes into this object at
		// once.
		if(applyChange)
			return getTempClone();
		else
			return this;
	}
	
    /**
     * Counts the ancestors below the nearest FileLevelContainer or IncludeDirective. A directive
     * inside a container that sits directly under the file container gets 1: the container adds
     * one, then the walk stops at the file container.
     */
    protected int levelOfDepth(){
        if(this instanceof FileLevelContainer)
            return 0;
            
        int depth = 0;
        Directive parent = getParent();
        if(parent == null)
            return 0;
            
        while(parent != null && !(parent instanceof FileLevelContainer) && !(parent instanceof IncludeDirective)){
            depth += 1;
            parent = parent.getParent();
        }
        return depth;
    }
	
	protected String name = null;
	protected ParameterList parameterList = new ParameterList();
	/**
	 * Stored with "__" encoded as "--"; null means no comment.
	 */
	protected String comment = null;
	//parent directive that refer to which container the directive belongs
	private Directive parent = null;
	/**
	 * Points to this object's temp or committed copy; null when there is none.
	 */
	protected Directive clone = null;
	/**
	 * Every directive starts as an original.
	 */
	protected byte cloneType = CLONE_ORIGIN;
	
	/**
	 * At most three links long: ORIGIN, then CURRENT, then TEMP.
	 */
	protected static final byte CLONE_ORIGIN = 0;
	protected static final byte CLONE_CURRENT = 1;
	protected static final byte CLONE_TEMP = 2;
    /**
     * One indent step for each level that levelOfDepth reports.
     */
    protected static final String s_tab = "    ";
    /**
     * Stored comments hold this pattern wherever callers passed SUBSTITUTE_PATTERN.
     */
    final static String RESERVED_PATTERN = "--";
    final static String SUBSTITUTE_PATTERN = "__";
    /**
     * Marker kept in place of line separators in stored end-of-container comments.
     */
    public final static String S_EOLSUBSTITUTE = "_123EOL321_";
}
