/*
 * Walks a caller's Vector of nodes by index without copying it, so remove changes that Vector
 * directly. m_ndx starts at -1, and next advances it before reading, so the first call returns
 * element 0.
 */
package apache;

import java.util.Vector;

/**
 * <p>Iterator over a collection of <i>ParserTreeNodes</i>. When we iterate over a
 * sequence of ParserTreeNodes we have to maintain a list of objects and
 * delegate the iteration to this collection. This iterator traverses until
 * the collection is exhausted.</p>
 */
public class ParserTreeNodeIterator {

  /** Constructs an empty <i>ParserTreeNodeIterator</i>. */
  public ParserTreeNodeIterator() {
  }

  /**
   * Constructs a ParserTreeNodeIterator over the parameter collection object.
   *
   * @param nodesList the collection object to iterates over.
   */
  public ParserTreeNodeIterator(Vector nodesList) {
    // Holds the caller's Vector itself, so elements added to it later are visible to hasNext.
    m_nodesCollection = nodesList;
    m_ndx = -1;
  }

  /**
   * Returns <i>true</i> if this iterator has more elements.
   *
   * @return <i>true</i> If this iterator has more elements
   */
  public boolean hasNext() {
    // With the no-argument constructor the collection is null and the iteration is empty.
    if (m_nodesCollection != null)
      return m_ndx < m_nodesCollection.size() - 1;
    else
      return false;
  }

  /**
   * Returns the next ParserTreeNode in the iteration.
   *
   * @return the next object in the iteration.
   */
  public Object next() {
    // Because next advances before reading, calling it past the end throws
    // ArrayIndexOutOfBoundsException rather than returning null.
    m_ndx ++;
    if (m_nodesCollection != null)
      return m_nodesCollection.elementAt(m_ndx);
    else
      return null;
  }

  /**
   * Removes from the underlying collection the last object
   * in the iteration.
   */
  public void remove() {
    // Removes the element that next returned last and steps the index back, so the element that
    // moves into its slot comes next. It needs a preceding next call, because an index of -1 is
    // not valid.
    if (m_nodesCollection != null)
      m_nodesCollection.removeElementAt(m_ndx--);
  }

  private Vector m_nodesCollection  = null;
  private int m_ndx = -1;

} // ParserTreeNodeIterator
