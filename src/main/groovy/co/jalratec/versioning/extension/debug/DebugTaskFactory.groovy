/*
 * Registers three Gradle tasks, all in one group, that print the debug build's version code and
 * version name, plus the branch and latest tag for the info task. initialize is the entry point,
 * and each task reads the extension only when it runs, inside doLast.
 */
package co.jalratec.versioning.extension.debug

import co.jalratec.versioning.extension.VersioningExtension
import org.gradle.api.Project

public class DebugTaskFactory {
    /**
     * Spliced into each task name, so "show" + "Debug" + "Info" gives showDebugInfo.
     */
    private static final def FLAVOR = "Debug"

    private String group

    public DebugTaskFactory(String group) {
        this.group = group
    }

    def initialize(Project project, VersioningExtension extension) {
        createInfoTask(project, extension)
        createVersionCodeTask(project, extension)
        createVersionNameTask(project, extension)
    }

    private def createInfoTask(Project project, VersioningExtension extension) {
        def task = project.task("show${FLAVOR}Info") {
            doLast {
                println "Version code: ${extension.debugCode()}"
                println "Version name: ${extension.debugName()}"
                println "Branch name: ${extension.branchName()}"
                println "Latest tag: ${extension.latestTag()}"
            }
        }

        task.group = group
    }

    private def createVersionCodeTask(Project project, DebugExtension extension) {
        def task = project.task("show${FLAVOR}VersionCode") {
            doLast {
                println "Version code: ${extension.debugCode()}"
            }
        }

        task.group = group
    }

    private def createVersionNameTask(Project project, DebugExtension extension) {
        def task = project.task("show${FLAVOR}VersionName") {
            doLast {
                println "Version name: ${extension.debugName()}"
            }
        }

        task.group = group
    }
}
