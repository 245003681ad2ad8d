/*
 * Declares queries for the current branch name, commit count and latest tag.
 */
package co.jalratec.versioning.extension.git

interface GitExtension {
    String branchName()

    int commitsCount()

    String latestTag()
}
