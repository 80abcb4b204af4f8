/*
 * Wraps one parameter string. toString returns that string unchanged, including any surrounding
 * quotes, and clone gives a new wrapper around the same text.
 */
package apache;

/**
* <p>Parameter is a supporting class to Directive. It represents a single parameter
* of a <i>Primitive Apache Directive</i> or <i>Container Apache Directive</i>.
*/
public class Parameter implements Cloneable {

  /**
   * Construct a parameter with the string value supplied.
   *
   * @param parameter an actual parameter
   */
  public Parameter(String parameter) {
    // null is accepted; ParameterList.toString then prints it as the text null.
    this.parameter = parameter;
  }

  /**
   * Returns the string representation of the parameter.
   *
   * @return the string representation of the parameter.
   */
  public String toString() {
    return(this.parameter);
  }

  /**
   * Returns a (deep) copy of the parameter.
   *
   * @return a (deep) copy of the parameter.
   */
  public Object clone() {
    // Strings are immutable, so sharing the value still gives an independent copy.
    return (new Parameter(parameter));
  }

  /** the actual string representing the parameter of the directives */
  private String parameter = null;

} //Parameter
