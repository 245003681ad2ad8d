/*
 * Runs a command, waits until it ends, and returns its trimmed stdout; stderr is dropped.
 */
package co.jalratec.versioning.utility

class Cli {

  static String execute(String cmd) {
    def output = new StringBuilder()
    def error = new StringBuilder()

    def process = cmd.execute()
    process.waitForProcessOutput(output, error)

    output.toString().trim()
  }
}
