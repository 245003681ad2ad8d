/*
 * Declares how a release version code and version name are supplied.
 */
package co.jalratec.versioning.extension.release

interface ReleaseExtension {
    int releaseCode()

    String releaseName()
}
