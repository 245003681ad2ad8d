/*
 * Derives version codes and names from git data: the latest tag split into major, minor and patch,
 * the commit count, the current branch and a build date, all fetched through Git on each call.
 * versionCode and versionName pick the release or debug form from the build type that
 * BuildTypePredicate reports at call time.
 */
package co.jalratec.versioning.extension

import co.jalratec.versioning.extension.debug.DebugExtension
import co.jalratec.versioning.extension.git.GitExtension
import co.jalratec.versioning.extension.release.ReleaseExtension
import co.jalratec.versioning.extension.type.BuildType
import co.jalratec.versioning.extension.type.BuildTypePredicate
import co.jalratec.versioning.extension.type.BuiltTypeExtension
import co.jalratec.versioning.utility.Git

/**
 * Calculate application version code and release name using git.
 *
 * Versioning system use three parameters:
 * major - breaking changes which can crash old application
 * minor - important changes which can affect old app workflow to some extend
 * patch - all other types of release
 *
 * version code would be 'major * 1000000 + minor * 1000 + patch' for release builds
 * and the commits count for debug builds
 *
 * version name would be in form of 'build date.release code.commits count' for debug builds
 * and in form of 'major.minor.patch' for release builds
 */

class VersioningExtension implements GitExtension, DebugExtension, ReleaseExtension, BuiltTypeExtension {

    @Override
    int commitsCount() {
        return Git.commitsCount().toInteger()
    }

    @Override
    String branchName() {
        return Git.currentBranchName()
    }

    /**
     * Rejoins the tag parts with dots, so parts 2, 5 and 13 give "2.5.13".
     */
    @Override
    String latestTag() {
        return Git.latestTag().join('.')
    }

    @Override
    int debugCode() {
        return Git.commitsCount().toInteger()
    }

    @Override
    String debugName() {
        def date = Git.buildDate()
        def code = calculateCode()
        def count = Git.commitsCount()

        return "${date}.${code}.${count}"
    }

    @Override
    int releaseCode() {
        return calculateCode()
    }

    @Override
    String releaseName() {
        def tag = Git.latestTag()
        def major = tag[0]
        def minor = tag[1]
        def patch = tag[2]

        return "${major}.${minor}.${patch}"
    }

    /**
     * Any build type other than RELEASE or DEBUG falls through to a code of 0.
     */
    @Override
    int versionCode() {
        def build = new BuildTypePredicate().get()

        if (build == BuildType.RELEASE) {
            return releaseCode()
        }

        if (build == BuildType.DEBUG) {
            return debugCode()
        }

        return 0
    }

    @Override
    String versionName() {
        def build = new BuildTypePredicate().get()

        if (build == BuildType.RELEASE) {
            return releaseName()
        }

        if (build == BuildType.DEBUG) {
            return debugName()
        }

        return "Unspecified"
    }

    /**
     * Packs the tag into one number: 2.5.13 gives 2*1000000 + 5*1000 + 13 = 2005013. The parts
     * stay separate only while minor and patch are under 1000.
     */
    private static int calculateCode() {
        def tag = Git.latestTag()
        def major = tag[0]
        def minor = tag[1]
        def patch = tag[2]

        return major.toInteger() * 1000000 + minor.toInteger() * 1000 + patch.toInteger()
    }
}
