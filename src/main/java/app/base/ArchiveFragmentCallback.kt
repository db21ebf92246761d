/*
 * A false return leaves the back press for the host to handle.
 */
package app.base

/**
 * A fragment that may consume the back press (for example to close its search); returns true when
 * it did.
 */
interface ArchiveFragmentCallback {
    fun onBackPressed(): Boolean
}
