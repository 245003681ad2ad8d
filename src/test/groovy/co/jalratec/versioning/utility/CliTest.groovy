package co.jalratec.versioning.utility

import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertEquals

class CliTest {

    @Test
    void everyCallReturnsTheWholeOutput() {
        def wrong = (1..200).collect { Cli.execute('echo hello') }.findAll { it != 'hello' }
        assertEquals([], wrong)
    }
}
