/*
 * Holds a directive's parameters in order in a Vector and turns them back into one line. The
 * String constructor splits a line with ApacheScanner and keeps quoted groups as single
 * parameters. toString joins them with a separator. clone copies each Parameter, so a copy can be
 * edited without affecting the original.
 */
package apache;

import java.io.StringReader;
import java.util.Vector;

/**
 * <p>ParameterList is a supporting class to the <i>Directive</i> and its
 * subclasses. it represents a (ordered) list of parameters of an
 * <i>Primitive Apache Directive</i> or <i>Container Apache Directive</i>.</p>
 *
 * <p>Note: the order of the parameters should be preserved.</p>
 */
public class ParameterList implements Cloneable {

  /**
   * Construct an empty ParameterList.
   */
  public ParameterList() {
  }

  /**
   * Construct a ParameterList out of the supplied string that represent
   * a space-delimited single line of parameters. If this string contains
   * parameters quoted by " and/or &lt;, it is assumed that the
   * concatenated parameter string is the actual parameter. For example, for the
   * following string "a b c", it is turned to three Parameters with
   * the string value "a", "b" and "c" in turn added into this ParameterList; while
   * for the string "a "b c" d", it is turned to three parameters, the string
   * value of which is "a", "b c", and "d" respectively. The string value includes
   * the protecting <i>"</i> or <i>&lt;</i>. A null or empty string yields a
   * single blank parameter.
   *
   * @param value the string value of the new parameter list, separated by space
   */
  public ParameterList(String value) {
    // Both null and "" produce one parameter holding a single space, so size() is 1 and toString()
    // returns a space for such input.
    if (value != null && !value.equals("")) { //  $NON-NLS-1$
      try {
        StringReader stringReader = new StringReader(value);
        ApacheScanner scanner = new ApacheScanner(stringReader, false);
        // The line itself serves as the source name, so scanner errors quote the text that failed.
        scanner.setSourceName(value);
        Token token = scanner.nextToken();
        while (token.getID() != Token.EOF) {
          // Each token value, quotes included, becomes one Parameter in input order.
          add(new Parameter(token.getValue()));
          token = scanner.nextToken();
        }
      } catch (ParserException e) {
        // A scan error is printed, not thrown; the list keeps the parameters added before the
        // failing token.
        e.printStackTrace();
      }
    } else {
      add(new Parameter(" "));  //  $NON-NLS-1$
    }
  }

  /**
   * Append a Parameter at the end of the ParameterList
   *
   * @param param a Parameter to be appended at the end of the ParameterList
   */
  public void add (Parameter param) {
    params.addElement(param);
  }

  /**
   * Remove a Parameter at the index position.
   *
   * @param index the position where the Parameter will be removed
   * @return the removed parameter
   */
  public Parameter remove (int index) {
    // params is set at construction and never cleared, so this branch always runs; an out-of-range
    // index makes Vector throw ArrayIndexOutOfBoundsException.
    if (params != null) {
      Parameter result = (Parameter) params.elementAt(index);
      params.removeElementAt(index);
      return result;
    } else {
      return null;
    }
  }

  /**
   * Remove the specific Parameter from the ParameterList
   *
   * @param param the Parameter to be removed from the ParameterList
   * @return <i>true</i> if the Parameter was in the list
   */
  public boolean remove (Parameter param) {
    // Vector matches with equals, which Parameter does not override, so only the very same object
    // is removed.
    return params.removeElement(param);
  }

  /**
   * Returns an index of the input Parameter in the ParameterList
   * or -1 if it is not in the list.
   *
   * @param parameter the specific Parameter
   */
  public int getIndex(Parameter parameter) {
    // Lookup is by object identity for the same reason; a Parameter with equal text but a
    // different object gives -1.
    return params.indexOf(parameter);
  }

  /**
   * Set the Parameter at the specific position in the ParameterList.
   * If index < params.size(), it is a set operation, otherwise, it is
   * an add operation.
   *
   * @param index the position of the Parameter has to be changed
   */
  public void setParameter(Parameter parameter, int index) {
    // Any index at or past the end appends, so setParameter(p, 10) on a two-element list puts p at
    // index 2. A negative index makes setElementAt throw.
    if (index < params.size())
      params.setElementAt(parameter, index);
    else
      params.addElement(parameter);
  }

  /**
   * Return the nth Parameter in the ParameterList.
   *
   * @param index the position of the Parameter in the ParameterList
   * @return the Parameter at the nth position in the ParameterList
   */
  public Parameter elementAt(int index) {
    // Unlike remove(int), a negative or out-of-range index yields null instead of throwing.
    if (params != null && index >= 0 && index < params.size()) {
      return (Parameter) params.elementAt(index);
    } else {
      return null;
    }
  }

  /**
   * Return the size the the ParameterList.
   *
   * @return the size of the ParameterList
   */
  public int size() {
    return params.size();
  }

  /**
   * Build a string out from the parameters separated by <i>space</i>.
   *
   * @return the string value of the parameter list separated by <i>space</i>
   */
  public String toString() {
    return toString(" ");  //  $NON-NLS-1$
  }

  /**
   * Build a string out from the parameters separated by the separator.
   *
   * @param separator how to separate the parameters in the string
   * @return the string value of the parameter list separated by the separator
   */
  public String toString(String separator) {
    StringBuffer str = new StringBuffer();
    if (params != null) {
      for (int i = 0; i < params.size(); i ++) {
        // The separator goes only between items: a, b, c with "," give "a,b,c", and an empty list
        // gives "".
        if (i == 0)
          str.append(elementAt(i).toString());
        else
          str.append(separator + elementAt(i).toString());
      }
    }
    return str.toString();
  }

  /**
   * Return the (deep) copy of the ParameterList.
   *
   * @return the (deep) copy of the ParameterList
   */
  public Object clone() {
    // Each element is cloned, so the copy shares no Parameter objects with this list.
    ParameterList pList = new ParameterList();
    if (params != null){
      for (int i = 0; i < params.size(); i ++) {
        pList.add((Parameter)((Parameter)params.elementAt(i)).clone());
      }
    }
    return pList;
  }

  /**
   * Starts with capacity 4 and grows by 4 at a time.
   */
  private Vector params = new Vector(4, 4);

} // ParameterList
