/*
 * The kind of build that BuildTypePredicate reports from the current branch.
 */
package co.jalratec.versioning.extension.type

enum BuildType {
    RELEASE,
    DEBUG
}
