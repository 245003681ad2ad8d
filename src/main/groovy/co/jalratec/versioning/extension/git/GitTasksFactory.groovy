/*
 * Registers three Gradle tasks, showBranchName, showCommitsCount and showLatestTag, which print
 * the branch name, commit count and latest tag taken from the given VersioningExtension. The
 * constructor fixes the task group, and initialize creates the tasks and puts each one in that
 * group.
 */
package co.jalratec.versioning.extension.git

import co.jalratec.versioning.extension.VersioningExtension

import org.gradle.api.Project

class GitTasksFactory {
    /**
     * Group name assigned to every task that initialize creates.
     */
    private String group

    GitTasksFactory(String group) {
        this.group = group
    }

    def initialize(Project project, VersioningExtension extension) {
        createShowBranchName(project, extension)
        createShowCommitCount(project, extension)
        createShowLatestTagTask(project, extension)
    }

    private def createShowBranchName(Project project, VersioningExtension extension) {
        project.task("showBranchName") {
            // The extension is queried only when the task executes, not while the project is being
            // configured.
            doLast {
                println "Branch name: ${extension.branchName()}"
            }
        }.group = group
    }

    private def createShowCommitCount(Project project, VersioningExtension extension) {
        project.task("showCommitsCount") {
            doLast {
                println "Commits count: ${extension.commitsCount()}"
            }
        }.group = group
    }

    private def createShowLatestTagTask(Project project, VersioningExtension extension) {
        project.task("showLatestTag") {
            doLast {
                println "Latest tag: ${extension.latestTag()}"
            }
        }.group = group
    }
}
