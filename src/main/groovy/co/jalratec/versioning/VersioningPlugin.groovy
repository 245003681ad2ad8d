/*
 * Registers a project extension named "versioning", then hands that one extension instance to the
 * git, debug, release and build-type task factories, which are each built with the same name and
 * initialized in that order.
 */
package co.jalratec.versioning

import co.jalratec.versioning.extension.VersioningExtension
import co.jalratec.versioning.extension.debug.DebugTaskFactory
import co.jalratec.versioning.extension.git.GitTasksFactory
import co.jalratec.versioning.extension.release.ReleaseTaskFactory
import co.jalratec.versioning.extension.type.BuildTypeTaskFactory
import org.gradle.api.Plugin
import org.gradle.api.Project

class VersioningPlugin implements Plugin<Project> {

    /**
     * Used both to register the extension and by every factory, so the tasks and the extension
     * share one name.
     */
    def static final EXTENSION_NAME = "versioning"

    @Override
    void apply(Project project) {
        def extension = project.extensions.create(EXTENSION_NAME, VersioningExtension)

        new GitTasksFactory(EXTENSION_NAME).initialize(project, extension)
        new DebugTaskFactory(EXTENSION_NAME).initialize(project, extension)
        new ReleaseTaskFactory(EXTENSION_NAME).initialize(project, extension)
        new BuildTypeTaskFactory(EXTENSION_NAME).initialize(project, extension)
    }
}
