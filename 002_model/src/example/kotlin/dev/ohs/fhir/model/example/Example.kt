// Example: decodes a FHIR JSON file through the entry of the given version, rebuilds the resource
// through its Builder, and prints the resource type and the re-encoded JSON.
package dev.ohs.fhir.model.example

import dev.ohs.fhir.model.r4.FhirR4Json
import dev.ohs.fhir.model.r4b.FhirR4bJson
import dev.ohs.fhir.model.r5.FhirR5Json
import java.io.File
import kotlin.system.exitProcess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Decodes [text], rebuilds the resource and gives its type and its JSON. */
private fun <R : Any> roundTrip(text: String, decode: (String) -> R, rebuild: (R) -> R, encode: (R) -> String) =
  rebuild(decode(text)).let { it::class.simpleName to encode(it) }

/**
 * Exit codes: 2 for a wrong argument count, 1 for any failure to decode, rebuild or encode.
 */
fun main(args: Array<String>) {
  if (args.size != 2) {
    System.err.println("usage: Example r4|r4b|r5 <file.json>")
    exitProcess(2)
  }
  // Array destructuring takes the first two entries; the size check above guarantees both exist.
  val (version, path) = args
  val text = File(path).readText()
  // An unknown version also ends up here, since error() throws inside the try.
  val (type, json) = try {
    when (version) {
      "r4" -> FhirR4Json().let { roundTrip(text, it::decodeFromString, { r -> r.toBuilder().build() }, it::encodeToString) }
      "r4b" -> FhirR4bJson().let { roundTrip(text, it::decodeFromString, { r -> r.toBuilder().build() }, it::encodeToString) }
      "r5" -> FhirR5Json().let { roundTrip(text, it::decodeFromString, { r -> r.toBuilder().build() }, it::encodeToString) }
      else -> error("unknown version $version")
    }
  } catch (e: Exception) {
    System.err.println("Cannot decode $path as $version: $e")
    exitProcess(1)
  }
  // The simple class name of the rebuilt resource, e.g. "Patient".
  println(type)
  val pretty = Json { prettyPrint = true }
  // The encoder's compact text is parsed again only to print it indented; the content is
  // unchanged.
  println(pretty.encodeToString(JsonElement.serializer(), Json.parseToJsonElement(json)))
}
