/*
 * Declares how a debug build supplies its integer code and name.
 */
package co.jalratec.versioning.extension.debug

interface DebugExtension {

    int debugCode()

    String debugName()
}
