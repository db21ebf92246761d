/*
 * Runtime exception for expression parsing that keeps its own message, optional start and end
 * positions and the expression node involved, and formats them in toString. The constructors pass
 * no message to RuntimeException, so these fields are where the text lives.
 */
package curves;

import app.tasks.Strings;

import expr.ExpressionNode;

public final class ExpressionException extends RuntimeException {

    public String message = null;

    /**
     * Both -1 means the error has no position.
     */
    public int position, endPosition;

    public ExpressionNode expression;

    public ExpressionException() {
        super();
        position = -1;
        endPosition = -1;
        this.expression = null;
        this.message = "round brackets do not balance";
    }

    @Override
    public final String toString() {
        // A present expression goes on its own line after the message.
        String expression = this.expression == null ? "" : "\n" +
                                                           this.expression.toString();
        int pos = position;
        String msg = message;
        int end = endPosition;
        // With both positions -1, only the message and expression text are passed to
        // Strings.concatMessage.
        if ( position == -1 && endPosition == -1 ) {
            return Strings.concatMessage(msg, expression);
        }
        else if ( position == endPosition ) {
            return msg + " : [" + end + "]" + expression;
        } else {
            // Otherwise both print as a range: positions 2 and 6 give "msg : [2, 6]", followed by
            // the expression text.
            return Strings.appendWithSuffix(new StringBuilder().append(msg)
                                                           .append(" : [")
                                                           .append(pos)
                                                           .append(", ")
                                                           .append(end), "]", expression);
        }
    }

    public ExpressionException(String message, int position, int endPosition) {
        // The -1 defaults are overwritten by the arguments just below.
        this.position = -1;
        this.endPosition = -1;
        this.expression = null;
        this.message = message;
        this.position = position;
        this.endPosition = endPosition;
    }

    public ExpressionException(int position, int endPosition, ExpressionNode expression) {
        this.position = -1;
        this.endPosition = -1;
        this.expression = null;
        this.message = "error parsing expression";
        this.position = position;
        this.endPosition = endPosition;
        this.expression = expression;
    }

}
