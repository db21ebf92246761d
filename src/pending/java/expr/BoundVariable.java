/*
 * Scans the bindings' parallel name and value arrays using their case-sensitivity flag, and
 * negates the found value when the variable is flagged.
 */
package expr;

import text.Strings;
import eval.Bindings;

/**
 * A variable whose value is looked up by name in the given bindings.
 */
public final class BoundVariable extends Variable {
	
	protected BoundVariable() {
		super(null, false);
	}
	
	@Override
	public final double evaluate(Bindings variables, Bindings functions) {
		
		double result = 0.0;
		
		String name = this.name;
		boolean found = false;
		int i = 0;
		// The scan stops at the first match, so duplicate names resolve to the earliest entry:
		// with names X and x compared case-insensitively, looking up x yields the value at index
		// 0. If no name matches, an exception is thrown.
		while (!found && i < variables.count) {
			
			found = (variables.caseSensitive && ((String[]) variables.names)[i].equals(name)) ||
					(!variables.caseSensitive && ((String[]) variables.names)[i].equalsIgnoreCase(name));
			
			if (found) {
				result = ((double[]) variables.values)[i];
			}
			i++;
		}
		
		if (!found) {
			throw new RuntimeException(Strings.concat("variable value has not been set: ", name));
		}
		
		return negated ? -result : result;
	}
}
