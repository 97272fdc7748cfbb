/*
 * Loads the FHIR definitions from classpath resources as kotlinx JSON trees for the generator. R5
 * comes from a gzipped package read as a tar stream, and r4 and r4b come from XML bundles
 * converted element by element into JSON-like objects. The terminology package goes through the
 * same tar reader with a filter that keeps only code systems and value sets. The extension
 * functions at the end read both shapes alike: a child may be an array or a single value, and a
 * primitive may be bare or an object under a value key.
 */
package dev.ohs.fhir.generator

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.w3c.dom.Element as XmlElement
import org.w3c.dom.Node

/** Reads the FHIR definitions that the hapi-fhir validation-resources jars ship, as FHIR JSON trees. */
object Definitions {
  private const val TERMINOLOGY = "org/hl7/fhir/r5/packages/hl7.terminology-5.1.0.tgz"

  /** Every resource of the version's definitions (StructureDefinitions, ValueSets, CodeSystems). */
  fun load(version: String): List<JsonObject> = when (version) {
    "r5" -> tgz("org/hl7/fhir/r5/packages/hl7.fhir.r5.core-5.0.0.tgz")
    else -> listOf("profile/profiles-types.xml", "profile/profiles-resources.xml", "valueset/valuesets.xml",
      "valueset/v3-codesystems.xml", "valueset/v2-tables.xml")
      .mapNotNull { resource("org/hl7/fhir/$version/model/$it") }
      .flatMap { xmlBundle(it) }
  }

  /** Value sets and code systems that the core definitions only point at. */
  fun terminology(): List<JsonObject> = tgz(TERMINOLOGY) { it.startsWith("package/CodeSystem-") || it.startsWith("package/ValueSet-") }

  /**
   * Returns null when the path is not on the classpath, so load skips a missing XML file while tgz
   * fails.
   */
  private fun resource(path: String): InputStream? = Definitions::class.java.classLoader.getResourceAsStream(path)

  /**
   * By default the filter keeps the StructureDefinition, ValueSet and CodeSystem files of the
   * package directory.
   */
  private fun tgz(path: String, wanted: (String) -> Boolean = { name ->
    listOf("StructureDefinition-", "ValueSet-", "CodeSystem-").any { name.startsWith("package/$it") }
  }): List<JsonObject> {
    // The tar is read by hand: each 512-byte header is followed by the file's data, padded to a
    // multiple of 512 bytes.
    val input = GZIPInputStream(resource(path) ?: error("$path is not on the classpath")).buffered()
    val result = mutableListOf<JsonObject>()
    val header = ByteArray(512)
    // A short read or a header whose first byte is zero, as in the tar end blocks, stops the loop.
    while (input.readNBytes(header, 0, 512) == 512 && header[0] != 0.toByte()) {
      // The name is the first 100 header bytes, cut at the first NUL.
      val name = String(header, 0, 100).substringBefore('\u0000')
      // The size field is 12 bytes of octal text at offset 124, so "00000001750" is 1000 bytes.
      val size = String(header, 124, 12).trim('\u0000', ' ').toLong(8)
      val data = input.readNBytes(size.toInt())
      // This skips the padding: for 1000 bytes it skips (512 - 1000 % 512) % 512 = 24 bytes, and
      // the outer modulo makes it 0 when the size is already a multiple of 512.
      input.skipNBytes((512 - size % 512) % 512)
      if (name.endsWith(".json") && wanted(name)) {
        // The cast throws if a kept file is not a JSON object.
        result += Json.parseToJsonElement(data.decodeToString()) as JsonObject
      }
    }
    return result
  }

  private fun xmlBundle(input: InputStream): List<JsonObject> {
    // Namespace awareness is needed because the code reads localName, which is null otherwise.
    val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
    val root = factory.newDocumentBuilder().parse(input).documentElement
    // Each bundle entry wraps its resource in a resource element whose single child is named after
    // the resource type.
    return root.childElements("entry").flatMap { it.childElements("resource") }
      .flatMap { it.childElements() }.map { xmlResource(it) }
  }

  /**
   * The element's own name becomes the resourceType key, as in FHIR JSON.
   */
  private fun xmlResource(element: XmlElement): JsonObject =
    JsonObject(mapOf("resourceType" to JsonPrimitive(element.localName)) + xmlObject(element))

  /** FHIR XML to a JSON-like tree in which every child element is held in an array. */
  private fun xmlObject(element: XmlElement): Map<String, JsonElement> {
    val map = linkedMapOf<String, JsonElement>()
    for (i in 0 until element.attributes.length) {
      val attribute = element.attributes.item(i)
      // Namespace declarations are not FHIR data and are dropped.
      if (attribute.nodeName != "xmlns" && !attribute.nodeName.startsWith("xmlns:")) {
        map[attribute.localName ?: attribute.nodeName] = JsonPrimitive(attribute.nodeValue)
      }
    }
    // groupBy keeps the order in which names first appear, and each group becomes an array even
    // for one child, which list() reads like a single value.
    element.childElements().groupBy { it.localName }.forEach { (name, children) ->
      if (name == "div") return@forEach
      map[name] = JsonArray(children.map { child ->
        val nested = child.childElements()
        when {
          // A resource element with one child whose name starts in upper case holds a contained
          // resource, which keeps its resourceType.
          name == "resource" && nested.size == 1 && nested[0].localName[0].isUpperCase() -> xmlResource(nested[0])
          // An element with no children and only a value attribute, such as <status
          // value="final"/>, becomes a bare string; one that also has an id or extensions stays an
          // object with a value key.
          nested.isEmpty() && child.hasAttribute("value") && child.attributes.length == 1 ->
            JsonPrimitive(child.getAttribute("value"))
          else -> JsonObject(xmlObject(child))
        }
      })
    }
    return map
  }

  /**
   * Only direct children are returned, optionally those with the given local name.
   */
  private fun XmlElement.childElements(name: String? = null): List<XmlElement> {
    val result = mutableListOf<XmlElement>()
    var node = firstChild
    while (node != null) {
      if (node.nodeType == Node.ELEMENT_NODE && (name == null || node.localName == name)) result += node as XmlElement
      node = node.nextSibling
    }
    return result
  }
}

/** The children under [name], whether the tree holds them as an array or as a single value. */
fun JsonElement?.list(name: String): List<JsonElement> = when (val value = (this as? JsonObject)?.get(name)) {
  // A missing key, or a receiver that is not an object, gives an empty list.
  null -> emptyList()
  is JsonArray -> value
  else -> listOf(value)
}

/**
 * Takes the first child, and gives null when it is not an object.
 */
fun JsonElement?.obj(name: String): JsonObject? = list(name).firstOrNull() as? JsonObject

/**
 * A primitive may be bare or wrapped under a value key, so both forms give their text.
 */
fun JsonElement?.str(name: String): String? = when (val value = list(name).firstOrNull()) {
  is JsonPrimitive -> value.contentOrNull
  is JsonObject -> value.str("value")
  else -> null
}

/** The value of the extension with the given url, as text. */
fun JsonElement?.extensionValue(url: String): String? = list("extension").firstOrNull { it.str("url") == url }
  ?.let { extension -> (extension as JsonObject).keys.firstOrNull { it.startsWith("value") }?.let { extension.str(it) } }
