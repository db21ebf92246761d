/*
 * A two-value choice that ReleamExporter.buildModel reads when deciding whether to name card
 * photos.
 */
package export;

/**
 * Whether an exported .releam archive carries the card photos (ADD_IMAGES) or the data alone.
 */
public enum ImageOption {
    ADD_IMAGES,
    NO_IMAGES
}
