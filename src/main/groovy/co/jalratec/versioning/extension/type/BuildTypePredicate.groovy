/*
 * Classifies the build as RELEASE or DEBUG from the current Git branch name, read fresh on each
 * get() call.
 */
package co.jalratec.versioning.extension.type

import co.jalratec.versioning.utility.Git

import java.util.function.Supplier

class BuildTypePredicate implements Supplier<BuildType> {

    private static def RELEASE_BRANCHES = ['main', 'master', 'release']

    @Override
    BuildType get() {
        def branch = Git.currentBranchName()
        // This is a prefix match, so 'release/1.2' and 'master-fix' also count as release
        // branches.
        def release = RELEASE_BRANCHES.any(branch.&startsWith)
        if (release)
            return BuildType.RELEASE
        return BuildType.DEBUG
    }
}
