/*
 * Expression node for a fixed number: eval returns the stored value and ignores the variable and
 * function maps.
 */
package expr;

import com.graphbuilder.math.Expression;
import com.graphbuilder.math.FuncMap;
import com.graphbuilder.math.VarMap;

public final class Constant extends Expression {

	public double value = 0.0;
	
	public Constant(double value) {
		this.value = value;
	}

	@Override
	public final double eval(VarMap variableValues, FuncMap functionValues) {
		return value;
	}	

}
