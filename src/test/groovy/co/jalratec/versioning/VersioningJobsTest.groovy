/*
 * Tests the plugin end to end by running its tasks against small throwaway git repositories.
 * repository() and git() build each repository under a shared temporary root. start() then runs
 * Launcher in a child JVM inside that directory and returns the printed lines, which each test
 * compares with the expected list. Tasks run in the order they are named, so each expected list is
 * the outputs of those tasks joined in that order. The tagged repository is built once and shared
 * by several tests. Expected debug names depend on today's UTC date through today().
 */
package co.jalratec.versioning

import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import static org.junit.jupiter.api.Assertions.assertEquals

/**
 * Runs the plugin through Launcher, as a child JVM inside small git repositories made here, and
 * reads what the tasks print.
 */
class VersioningJobsTest {

    /**
     * JUnit makes one directory for the whole class, so each repository() call needs a name no
     * other test uses, or commits would pile into one repository.
     */
    @TempDir
    static Path root

    /** On main: v1.0.0 on the first of three commits, v2.5.13 on the second, and a build.gradle. */
    static File tagged

    /**
     * Runs once before any test, and the tests that use tagged never change it.
     */
    @BeforeAll
    static void makeTaggedRepository() {
        // The latest tag sits on the second of three commits, so HEAD is one commit past it and
        // the count is 3.
        tagged = repository('tagged', 'commit', 'tag v1.0.0', 'commit', 'tag v2.5.13', 'commit')
        // Launcher applies this script after the plugin, so the versioning extension already
        // exists when the script runs.
        new File(tagged, 'build.gradle').text = '''
            version = versioning.versionName()
            task printVersion { doLast { println "Project version: ${project.version}" } }
        '''
    }

    @Test
    void gitTasksPrintBranchCommitsCountAndLatestTagWithoutItsV() {
        // The tag prints as 2.5.13, without its leading v.
        assertEquals(['Branch name: main', 'Commits count: 3', 'Latest tag: 2.5.13'],
            start(tagged, 'showBranchName', 'showCommitsCount', 'showLatestTag'))
    }

    @Test
    void debugTasksPrintTheCommitsCountAndADatedName() {
        // A debug name joins the date, the release code of the latest tag (2005013) and the commit
        // count (3).
        def name = "Version name: ${today()}.2005013.3".toString()
        // showDebugInfo prints the code, the name, the branch and the latest tag, and then the two
        // single tasks print the code and the name again.
        assertEquals(['Version code: 3', name, 'Branch name: main', 'Latest tag: 2.5.13', 'Version code: 3', name],
            start(tagged, 'showDebugInfo', 'showDebugVersionCode', 'showDebugVersionName'))
    }

    @Test
    void releaseTasksPrintTheCodeAndNameOfTheLatestTag() {
        // As the expected values show, 2.5.13 gives the code 2005013.
        def release = ['Version code: 2005013', 'Version name: 2.5.13']
        assertEquals(release + ['Branch name: main', 'Latest tag: 2.5.13'] + release,
            start(tagged, 'showReleaseInfo', 'showReleaseVersionCode', 'showReleaseVersionName'))
    }

    @Test
    void buildTypeTasksPrintReleaseValuesOnMainAndDebugValuesOnAnotherBranch() {
        def release = ['Version code: 2005013', 'Version name: 2.5.13']
        // On main, the build-type tasks print exactly the release values.
        assertEquals(release + ['Branch name: main', 'Latest tag: 2.5.13'] + release,
            start(tagged, 'showInfo', 'showVersionCode', 'showVersionName'))

        // The branch starts after two commits, so the count is 2 and v2.5.13 is still the latest
        // tag.
        def feature = repository('feature', 'commit', 'tag v2.5.13', 'commit', 'checkout -q -b feature/x')
        def debug = ['Version code: 2', "Version name: ${today()}.2005013.2".toString()]
        assertEquals(debug + ['Branch name: feature/x', 'Latest tag: 2.5.13'] + debug,
            start(feature, 'showInfo', 'showVersionCode', 'showVersionName'))
    }

    @Test
    void aBuildScriptTakesTheVersionNameFromTheExtension() {
        assertEquals(['Project version: 2.5.13'], start(tagged, 'printVersion'))
    }

    @Test
    void missingTagPartsAreZero() {
        // With no tag at all, every part is 0, so the code is 0 too.
        def untagged = repository('untagged', 'commit')
        assertEquals(['Latest tag: 0.0.0', 'Version code: 0', 'Version name: 0.0.0'],
            start(untagged, 'showLatestTag', 'showReleaseVersionCode', 'showReleaseVersionName'))

        // The tag 1.2 gains a zero patch and becomes 1.2.0, which gives the code 1002000, while
        // the debug name counts 2 commits.
        def twoParts = repository('twoParts', 'commit', 'tag v1.2', 'commit')
        assertEquals(['Latest tag: 1.2.0', 'Version code: 1002000', 'Version name: 1.2.0',
                      "Version name: ${today()}.1002000.2".toString()],
            start(twoParts, 'showLatestTag', 'showReleaseVersionCode', 'showReleaseVersionName', 'showDebugVersionName'))
    }

    @Test
    void masterAndReleasePrefixedBranchesAreReleaseBuilds() {
        def dir = repository('branches', 'commit', 'tag v2.5.13', 'commit', 'checkout -q -b master')
        assertEquals(['Version code: 2005013'], start(dir, 'showVersionCode'))
        // Branching from master leaves the same tag and commits, so only the branch name differs.
        git(dir, 'checkout -q -b release/2.5')
        assertEquals(['Version code: 2005013'], start(dir, 'showVersionCode'))
    }

    private static String today() {
        // Uses the same yyyy.MM.dd form that begins a debug name.
        LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern('yyyy.MM.dd'))
    }

    /** A new repository on main after the given git commands; 'commit' makes an empty commit. */
    private static File repository(String name, String... commands) {
        def dir = root.resolve(name).toFile()
        dir.mkdirs()
        git(dir, 'init -q -b main')
        // An empty commit needs no files in the working tree.
        commands.each { git(dir, it == 'commit' ? 'commit -q --allow-empty -m commit' : it) }
        dir
    }

    private static void git(File dir, String command) {
        // The identity is passed per command, so commits work without any git config. tokenize
        // splits on spaces, so no argument can contain one.
        def process = (['git', '-c', 'user.name=Test', '-c', 'user.email=test@localhost'] + command.tokenize())
            .execute(null, dir)
        // On failure, git's error output becomes the assertion message.
        assertEquals(0, process.waitFor(), process.errorStream.text)
    }

    /** Runs Launcher with the tasks in the repository and returns the lines it printed. */
    private static List<String> start(File dir, String... tasks) {
        def java = Paths.get(System.getProperty('java.home'), 'bin', 'java').toString()
        // The child JVM gets this test's classpath, so it can find Launcher and the plugin.
        def process = new ProcessBuilder([java, '--add-opens', 'java.base/java.lang=ALL-UNNAMED',
                                          '-cp', System.getProperty('java.class.path'), Launcher.name] + tasks.toList())
            .directory(dir).redirectErrorStream(true).start()
        // The whole output is read before waiting, so the child never blocks on a full pipe.
        def output = process.inputStream.text
        assertEquals(0, process.waitFor(), output)
        // Every printed line counts, so any extra output would fail the comparison.
        output.readLines()
    }
}
