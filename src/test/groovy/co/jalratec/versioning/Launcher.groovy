/*
 * A stand-in for Gradle's launcher, which is not served here. It does Gradle's part and no more:
 * builds a project in the working directory with a fresh temporary Gradle user home, applies the
 * plugin by its id and then the directory's build.gradle, if any, runs the actions of each task
 * named on the command line in the order given, and ends the JVM: 0 when all ran, 1 on an error.
 */
package co.jalratec.versioning

import org.gradle.testfixtures.ProjectBuilder

import java.nio.file.Files

class Launcher {

    static void main(String[] args) {
        try {
            def dir = new File(System.getProperty('user.dir'))
            def project = ProjectBuilder.builder()
                .withProjectDir(dir)
                .withGradleUserHomeDir(Files.createTempDirectory('gradle-home').toFile())
                .build()
            project.pluginManager.apply('co.jalratec.versioning')
            if (new File(dir, 'build.gradle').exists()) {
                project.apply(from: 'build.gradle')
            }
            args.join(' ').tokenize().each { name ->
                def task = project.tasks.getByName(name)
                task.actions.each { it.execute(task) }
            }
        } catch (Throwable error) {
            System.err.println("FAILURE: ${error}")
            System.exit(1)
        }
        System.exit(0)
    }
}
