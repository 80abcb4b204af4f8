/*
 * A directive whose parameters are read as table columns, each column stored as a Parameter. The
 * protected overloads take an applyChange flag that the parser passes as false, while the public
 * ones always pass true; the getters read either the current parameter list or the other one.
 */
package apache;

public class TableRow extends PrimitiveDirective {

	public static TableRow createInstance() {
		return new TableRow(true);
	}

	/**
	 * Only instances from createInstance get CLONE_TEMP; rows built by the parser keep the
	 * inherited value.
	 */
	protected TableRow(boolean forCurrent) {
		if (forCurrent)
			cloneType = CLONE_TEMP;
	}

	protected void addColumn(String column, boolean applyChange) {
		addParameter(new Parameter(column), applyChange);
	}

	public void addColumn(String column) {
		addColumn(column, true);
	}

	protected void setColumn(int index, String column, boolean applyChange) {
		setParameter(index, new Parameter(column), applyChange);
	}

	public void setColumn(int index, String column) {
		setColumn(index, column, true);
	}

	public String getColumn(int index, boolean fromCurrent) {
		// Throws for an index outside the parameter list, since elementAt does.
		return getParameterList(fromCurrent).elementAt(index).toString();
	}

	public String getColumn(int index) {
		return getColumn(index, true);
	}

	public int getColumnCount(boolean fromCurrent) {
		return getParameterList(fromCurrent).size();
	}

	public int getColumnCount() {
		return getColumnCount(true);
	}
}
