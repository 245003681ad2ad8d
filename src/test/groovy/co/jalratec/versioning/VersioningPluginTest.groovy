/*
 * Applies the plugin by its id to a bare ProjectBuilder project and checks what registration alone
 * adds, without running any task. It expects an extension named versioning of type
 * VersioningExtension and exactly twelve tasks in the versioning group.
 */
package co.jalratec.versioning

import co.jalratec.versioning.extension.VersioningExtension
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertEquals
import static org.junit.jupiter.api.Assertions.assertTrue

class VersioningPluginTest {

    @Test
    void appliedByIdItAddsTheExtensionAndTwelveTasksInItsGroup() {
        def project = ProjectBuilder.builder().build()
        project.pluginManager.apply('co.jalratec.versioning')

        assertTrue(project.extensions.getByName('versioning') instanceof VersioningExtension)
        def tasks = ['showBranchName', 'showCommitsCount', 'showLatestTag',
                     'showDebugInfo', 'showDebugVersionCode', 'showDebugVersionName',
                     'showReleaseInfo', 'showReleaseVersionCode', 'showReleaseVersionName',
                     'showInfo', 'showVersionCode', 'showVersionName']
        // Comparing sets ignores order, but fails if any task is missing or if the group holds any
        // other task.
        assertEquals(tasks.toSet(), project.tasks.findAll { it.group == 'versioning' }*.name.toSet())
    }
}
