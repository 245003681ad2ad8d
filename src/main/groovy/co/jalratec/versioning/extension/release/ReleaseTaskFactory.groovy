/*
 * Registers Gradle tasks that print release version details, each placed in the group passed to
 * the constructor. initialize passes one extension to all three task builders. The values are read
 * only inside doLast, so they are fetched when a task runs, not when it is configured.
 */
package co.jalratec.versioning.extension.release

import co.jalratec.versioning.extension.VersioningExtension
import org.gradle.api.Project

class ReleaseTaskFactory {
    /**
     * Spliced into every task name, giving showReleaseInfo, showReleaseVersionCode and
     * showReleaseVersionName.
     */
    private static final FLAVOR = 'Release'

    private String group

    ReleaseTaskFactory(String group) {
        this.group = group
    }

    def initialize(Project project, VersioningExtension extension) {
        createInfoTask(project, extension)
        createVersionCodeTask(project, extension)
        createVersionNameTask(project, extension)
    }

    private createInfoTask(Project project, VersioningExtension extension) {
        project.task("show${FLAVOR}Info") {
            doLast {
                println("Version code: ${extension.releaseCode()}")
                println("Version name: ${extension.releaseName()}")
                println("Branch name: ${extension.branchName()}")
                println("Latest tag: ${extension.latestTag()}")
            }
        }.group = group
    }

    private createVersionCodeTask(Project project, ReleaseExtension extension) {
        project.task("show${FLAVOR}VersionCode") {
            doLast {
                println("Version code: ${extension.releaseCode()}")
            }
        }.group = group
    }

    private createVersionNameTask(Project project, ReleaseExtension extension) {
        project.task("show${FLAVOR}VersionName") {
            doLast {
                println("Version name: ${extension.releaseName()}")
            }
        }.group = group
    }
}
