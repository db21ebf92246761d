package app.clicks;

import java.io.Serializable;

/**
 * The source of an error shown by an ErrorLayout, kept in its saved state so a mapper can give a
 * fallback message after a restore.
 */
public class ErrorState implements Serializable {
}
