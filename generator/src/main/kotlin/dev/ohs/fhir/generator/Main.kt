package dev.ohs.fhir.generator

import java.io.File

/**
 * Writes every model file that the source tree lacks. Arguments: the source root that holds the
 * present files, the output root, then the FHIR versions (r4, r4b, r5).
 */
fun main(args: Array<String>) {
  // No argument check: fewer than two arguments fail here with an index error.
  val sourceRoot = File(args[0])
  val outputRoot = File(args[1])
  // Loaded once and shared by every version.
  val terminology = Definitions.terminology()
  for (version in args.drop(2)) {
    val model = ModelReader(version, Definitions.load(version), terminology).read()
    val packageDir = "dev/ohs/fhir/model/$version"
    val files = ModelEmitter(model).files() + SurrogateEmitter(model).files() + SupportEmitter(model).files()
    var written = 0
    for ((path, content) in files) {
      // A file of the source tree is never overwritten, copied or moved.
      if (File(sourceRoot, "$packageDir/$path").exists()) continue
      val target = File(outputRoot, "$packageDir/$path")
      target.parentFile.mkdirs()
      // Rewritten only when the text differs, so unchanged files keep their timestamps.
      if (!target.exists() || target.readText() != content) target.writeText(content)
      // Counts every file not in the source tree, whether or not its text changed.
      written++
    }
    println("FHIR $version: $written files in $outputRoot")
  }
}
