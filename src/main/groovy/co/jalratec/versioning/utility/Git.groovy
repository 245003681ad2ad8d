/*
 * Reads version data from git for the current branch: its name, commit count, UTC build date, and
 * latest tag split into version parts.
 */
package co.jalratec.versioning.utility

import java.text.SimpleDateFormat

class Git {

  static String currentBranchName() {
    Cli.execute('git rev-parse --abbrev-ref HEAD')
  }

  static def commitsCount() {
      "git rev-list ${currentBranchName()} --count".execute().text.trim()
  }

  static String buildDate() {
    def df = new SimpleDateFormat('yyyy.MM.dd')
    df.setTimeZone(TimeZone.getTimeZone('UTC'))
    df.format(new Date())
  }

  // Splits the latest tag of the current branch into [major, minor, patch]
  static def latestTag() {
    def name = "git describe ${currentBranchName()} --tags --long"
      .execute().text
      .replace('v', '').trim()
    def (tag, commits, hash) = name.tokenize('-')
    // With no tag, the parts are integer zeros; otherwise they are strings, e.g. 'v1.2.3-4-gabc1'
    // becomes ['1', '2', '3'], and a missing part is an integer zero, so 'v1.2' gives ['1', '2', 0].
    def version = tag != null ? tag.tokenize('.') : [0, 0, 0]
    def (major, minor, patch) = version + [0, 0, 0]
    [major, minor, patch]
  }
}
