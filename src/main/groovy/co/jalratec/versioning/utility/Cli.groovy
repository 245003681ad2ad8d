/*
 * Runs a command, waits up to one second, and returns its trimmed stdout; stderr is dropped.
 */
package co.jalratec.versioning.utility

class Cli {

  static String execute(String cmd) {
    def output = new StringBuilder()
    def error = new StringBuilder()

    def process = cmd.execute()
    def reader = process.consumeProcessOutputStream(output)
    process.consumeProcessErrorStream(error)
    process.waitForOrKill(1000)
    reader.join()

    output.toString().trim()
  }
}
