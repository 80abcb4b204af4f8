/*
 * Represents an Include line as a primitive directive whose single parameter is a file path,
 * together with a link to the container parsed from that file. Reads go through
 * getSourceObject(fromCurrent) and writes through getTargetObject(applyChange), following the base
 * class's split between an edited copy and its source. setFilePath keeps the linked container's
 * path in step with the parameter. setIncludedConfig points the container back at the directive as
 * its parent. hasChild treats the linked container as the only child, and toStringWithIndent
 * prints the path in quotes.
 */
package apache;

/**
 * <p>This class represents the <i>Include</i> directive that causes
 * the contents of a configuration file to be expanded in place to replace
 * the Include directive, as if they had been included directly in the main
 * config file.</p>
 *
 * <p>The <i>IncludeDirective</i> is a primitive Directive, and it does not
 * contain other Directives.</p>
 */
public class IncludeDirective extends PrimitiveDirective {

  /**
   * Constructs an IncludeDirective with the name <i>"include"</i> and the
   * only Parameter that specifies the path to the file that contains other
   * Directives.
   *
   * @param filePath the path to the file that specifies <i>other Directives</i>
   */
  protected IncludeDirective(String filePath) {
    // The name is always s_include, and the whole path becomes one Parameter even if it contains
    // spaces.
    super(s_include, new Parameter(filePath));
  }

  //{{{ File Level Containing Methods

  /**
   * Returns the path to the included file, taken either from this instance
   * or from its source object.
   *
   * @param fromCurrent <i>true</i> if the path is read from this instance,
   *        <i>false</i> if it is read from the source object.
   * @return the path to the file containing the other Directives
   */
  public String getFilePath(boolean fromCurrent) {
    // The path is simply the directive's value, so it is read through the generic getValue.
    return super.getValue(fromCurrent);
  }

  /**
   * Returns the path to the file containing
   * the other Directives.
   *
   * @return the path to the file containing the other Directives
   */
  public String getFilePath() {
    return getFilePath(true);
  }

  protected void setFilePath(String filePath, boolean applyChange) {
    // getTargetObject chooses which object receives the change. The linked container is updated on
    // that same object, so the parameter and the container's path stay consistent.
    IncludeDirective target = (IncludeDirective) getTargetObject(applyChange);
    target.setValue(filePath);
    //revise the <i>path</i> of <i>FileLevelContainer</i> accordingly
    if (target.includedConfig != null)
      target.includedConfig.setFilePath(filePath);
  }

  public void setFilePath(String filePath) {
    setFilePath(filePath, true);
  }


  /**
   * Returns the FileLevelContainer holding the other Directives
   * that are specified in the path.
   *
   * @param fromCurrent <i>true</i> if the container is read from this
   *        instance, <i>false</i> if it is read from the source object
   * @return the FileLevelContainer holding the other Directives that
   *         are specified by the <i>path</i>
   */
  protected FileLevelContainer getIncludedConfig(boolean fromCurrent) {
    // Reads the link from whichever object getSourceObject picks; null means no file container has
    // been attached.
    return ((IncludeDirective) getSourceObject(fromCurrent)).includedConfig;
  }

  /**
   * Returns the FileLevelContainer holding the other Directives
   * that are specified in the path.
   *
   * @return the FileLevelContainer holding the other Directives that
   *         are specified by the <i>path</i>
   */
  public FileLevelContainer getIncludedConfig() {
    return getIncludedConfig(true);
  }

  protected void setIncludedConfig(FileLevelContainer includedConfig, boolean applyChange) {
    // The link is set on the chosen target, not necessarily on this instance.
    IncludeDirective target = (IncludeDirective) getTargetObject(applyChange);
    //This operation is just supported in a targetObject of the IncludeDirective.
    target.includedConfig = includedConfig;
    // includedConfig must not be null, because setParent is called on it without a check. This
    // call completes the two-way link, so tree walks can go both down and up.
    includedConfig.setParent(target);
  }

  public void setIncludedConfig(FileLevelContainer includedConfig) {
    setIncludedConfig(includedConfig, true);
  }
  //}}} File Level Containing Methods

  //{{{ Data Manipulation Methods

  /**
   * Copies the content of the source Directive to this instance's data so that
   * the action won't propagate to the source Directive unless the data in this
   * instance is copied back to its source Directive. The <i>includedConfig</i> of
   * this instance is set to that of the source Directive, and the <i>path</i> is
   * the same as that of the source Directive.
   *
   * @param src the source Directive used as a "checkout sandbox"
   */
  protected void copyFrom(Directive src) {
    // After the base copy, the include link is taken over by reference, so this copy and its
    // source point at the same container object.
    super.copyFrom(src);//the super class handles the <i>path</i> issue.
    //do not differentiate the naming equality between this <i>includedConfig</i>
    //and that of the source object in order to avoid failure of setting
    //newly created <i>includedConfig</i>.
    includedConfig = ((IncludeDirective) src).includedConfig;
  }
  //}}}

  // {{{ Tree Walking Methods

  protected boolean hasChild(Directive child, boolean fromCurrent) {
    // Comparison is by identity: only the exact linked container counts as a child, and with no
    // source object nothing does.
    IncludeDirective src = (IncludeDirective) getSourceObject(fromCurrent);
    if (src != null) {
      return child == src.includedConfig;
    }
    return false;
  }

  protected boolean hasChild(Directive child) {
  	// Checks against the current instance's data.
  	return hasChild(child, true);
  }
  // }}} Tree Walking Methods

  // {{{ Output Methods

  /**
   * <p>Returns the string representation of the source Directive, with indentation.</p>
   *
   * @return the string representation of the source Directive, with indentation
   */
  public String toStringWithIndent(boolean commentIncluded, boolean fromCurrent) {
    // Comment, name and parameters come from the source object, but indentation uses this
    // instance's depth.
    Directive src = getSourceObject(fromCurrent);
    if (src == null)
      return null;
  	// Each level adds four spaces after a newline; depth 2 gives a newline followed by eight
  	// spaces. The result therefore always begins with a newline and never ends with one.
  	int noOfTab = levelOfDepth();
  	String tabString = "\n";
  	for (int i = 0; i < noOfTab; i ++) {
  		tabString = tabString + s_tab;
  	}
  	StringBuffer str = new StringBuffer();
  	//append the comment of the Directive
  	if (commentIncluded && src.comment != null && !src.comment.equals("")) {
  	  // Null or empty comments are skipped; a kept comment is trimmed and placed on its own
  	  // indented line above the directive.
  	  str.append(tabString);
      str.append(src.comment.trim());
  	}
  	//append the tab
  	str.append(tabString);
  	//append the name of the built-in Directive String
  	if (src.name != null) {
  	  str.append(src.name + " ");  //  $NON-NLS-1$
  	}
    //append <i>"</i>path<i>"</i>
    String includeParam = src.parameterList.toString();
    // The parameters are joined with single spaces and wrapped in one pair of double quotes, so a
    // path with spaces still prints as a single value.
    str.append("\"" + includeParam + "\"");
    return str.toString();
  }

  // }}} Output Methods

  //{{{ Fields
  /** Each IncludeDirective may have a <i>path</i> pointing
   * to a configuration file that contains other
   * Directives; <i>includedConfig</i> holds the contents of that file.
   */
  protected FileLevelContainer includedConfig = null;

  // {{{ Reserved Vocabulary

  public static final String s_include = "include";   //  $NON-NLS-1$

  //}}} Reserved Vocabulary
  //}}}

} // IncludeDirective
