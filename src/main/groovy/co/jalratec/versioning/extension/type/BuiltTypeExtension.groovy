/*
 * Version code and name that the show-version tasks print when run.
 */
package co.jalratec.versioning.extension.type

interface BuiltTypeExtension {

    int versionCode()

    String versionName()
}
