package datashare;

/**
 * What ShareExporter reports a finished export back to: the topics screen and the kind of export
 * (the export dialog or a direct share) that asked for it.
 */
public interface ClickListener {
}
