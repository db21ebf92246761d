package datashare;

/**
 * What ShareExporter reports the loaded export sizes back to: a list screen and the position
 * (save or share) that asked for them.
 */
public interface PositionListener {
}
