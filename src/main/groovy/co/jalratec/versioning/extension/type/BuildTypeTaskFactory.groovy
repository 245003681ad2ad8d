/*
 * Registers three Gradle tasks that print version data from an extension when run, all placed in
 * the group given to the constructor. initialize creates the combined info task first, then the
 * code and name tasks.
 */
package co.jalratec.versioning.extension.type

import co.jalratec.versioning.extension.VersioningExtension

import org.gradle.api.Project

class BuildTypeTaskFactory {

    private String group

    BuildTypeTaskFactory(String group) {
        this.group = group
    }

    def initialize(Project project, VersioningExtension extension) {
        createInfoTask(project, extension)
        createVersionCodeTask(project, extension)
        createVersionNameTask(project, extension)
    }


    private def createInfoTask(Project project, VersioningExtension extension) {
        // The values are read inside doLast, so they are computed when the task runs, not when the
        // build is configured.
        def task = project.task('showInfo') {
            doLast {
                println "Version code: ${extension.versionCode()}"
                println "Version name: ${extension.versionName()}"
                println "Branch name: ${extension.branchName()}"
                println "Latest tag: ${extension.latestTag()}"
            }
        }
        task.group = group
    }

    /**
     * This needs only versionCode from BuiltTypeExtension, and initialize hands it the
     * VersioningExtension, so that object must be of this type at runtime.
     */
    private def createVersionCodeTask(Project project, BuiltTypeExtension extension) {
        def task = project.task('showVersionCode') {
            doLast {
                println "Version code: ${extension.versionCode()}"
            }
        }
        task.group = group
    }

    private def createVersionNameTask(Project project, BuiltTypeExtension extension) {
        def task = project.task('showVersionName') {
            doLast {
                println "Version name: ${extension.versionName()}"
            }
        }
        task.group = group
    }
}
