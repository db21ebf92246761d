package expr;

import eval.Bindings;

public final class Constant extends Expression {

	public double value = 0.0;
	
	public Constant(double value) {
		this.value = value;
	}

	/**
	 * Both bindings are ignored, so the stored value is returned as is.
	 */
	@Override
	public final double evaluate(Bindings variableValues, Bindings functionValues) {
		return value;
	}	

}
