/*
 * Four constants; DELETED records the photo's state rather than an origin.
 */
package photo

/**
 * Where the photo of a card came from; DELETED marks a photo the user removed.
 */
enum class PhotoSource {
    CAMERA,
    GALLERY,
    INTERNET,
    DELETED
}
