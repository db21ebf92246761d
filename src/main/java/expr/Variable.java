/*
 * Base for named, optionally negated expression variables; the constructor validates the name
 * before storing it.
 */
package expr;

import com.graphbuilder.math.Expression;

public abstract class Variable extends Expression {

	public String name = null;
	
	public boolean negated = false;
	
	public Variable(String name, boolean negated) {
		
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}

		final String invalidChars = ",()^*/+- \t\n";
				
		// A name must be non-empty and may not start with a digit, '.', an operator, a bracket, a
		// comma or whitespace; later characters exclude only that last set, so x1 and a.b pass,
		// but 1x and a b fail.
		boolean valid = name.length() != 0;
		if (valid) {
			final char firstChar = name.charAt(0);
			valid = !((firstChar >= '0' && firstChar <= '9') || firstChar == '.' || invalidChars.indexOf(firstChar) != -1);
		}
		
		if (valid) {
			int i = 1;
			while (valid && i < name.length()) {
				valid = invalidChars.indexOf(name.charAt(i)) == -1;
				i++;
			} 
		}
		
		if (!valid) {
			throw new IllegalArgumentException("invalid name: " + name);
		}
		
		this.name = name;
		this.negated = negated;
	}

}
