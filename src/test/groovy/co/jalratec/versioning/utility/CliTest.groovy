/*
 * Checks that Cli.execute returns a command's whole output without its trailing newline, both
 * across many quick calls and for a command that runs longer than a second.
 */
package co.jalratec.versioning.utility

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import java.nio.file.Path

import static org.junit.jupiter.api.Assertions.assertEquals

class CliTest {

    @Test
    void everyCallReturnsTheWholeOutput() {
        // Two hundred repeats catch a call that returns early with output that is empty or only
        // partly read.
        def wrong = (1..200).collect { Cli.execute('echo hello') }.findAll { it != 'hello' }
        assertEquals([], wrong)
    }

    @Test
    void aCommandThatTakesOverASecondStillGivesItsOutput(@TempDir Path dir) {
        def script = dir.resolve('slow').toFile()
        script.text = '#!/bin/sh\nsleep 1.5\necho hello\n'
        script.setExecutable(true)
        assertEquals('hello', Cli.execute(script.path))
    }
}
