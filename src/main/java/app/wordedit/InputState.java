/*
 * Mutable holder for a text input's text, which starts empty, plus its changed and enabled flags.
 */
package app.wordedit;

public final class InputState {
    public boolean changed;
    public boolean enabled;
    public String text = "";
}
