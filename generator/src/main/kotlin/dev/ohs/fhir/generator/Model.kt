package dev.ohs.fhir.generator

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** How a FHIR primitive travels: its Kotlin value type, and its JSON form in a surrogate. */
enum class Primitive(val kotlinType: String, val wireType: String, val serializer: String? = null) {
  /**
   * Kotlin type first, then the type carried in JSON, then an optional custom serializer.
   */
  BOOLEAN("kotlin.Boolean", "kotlin.Boolean"),
  INT("kotlin.Int", "kotlin.Int"),
  /**
   * integer64 travels as a JSON string so that values beyond 2^53 keep every digit.
   */
  LONG("kotlin.Long", "kotlin.String"),
  DOUBLE("kotlin.Double", "kotlin.Double", "DoubleSerializer"),
  DATE("FhirDate", "kotlin.String"),
  DATE_TIME("FhirDateTime", "kotlin.String"),
  /**
   * The only primitive whose JSON form is its own Kotlin value, through a dedicated serializer.
   */
  TIME("kotlinx.datetime.LocalTime", "kotlinx.datetime.LocalTime", "LocalTimeSerializer"),
  STRING("kotlin.String", "kotlin.String");

  companion object {
    /**
     * Any code not listed, such as code, uri or base64Binary, is a string; instant shares
     * dateTime's class.
     */
    fun of(fhirType: String): Primitive = when (fhirType) {
      "boolean" -> BOOLEAN
      "integer", "positiveInt", "unsignedInt" -> INT
      "integer64" -> LONG
      "decimal" -> DOUBLE
      "date" -> DATE
      "dateTime", "instant" -> DATE_TIME
      "time" -> TIME
      else -> STRING
    }
  }
}

/** A top-level model class: a resource, a complex data type or a primitive. */
class FhirType(
  val name: String,
  val kind: String,
  val description: String,
  /** The support or model class this one extends, e.g. "DomainResource", "Element", "Quantity". */
  val base: String,
  val root: Composite,
) {
  /**
   * Primitive names are lowercase, e.g. "string" gives "String", which is why the package shadows
   * Kotlin's names.
   */
  val className = name.capitalized()
  val isResource get() = kind == "resource"
  val isPrimitive get() = kind == "primitive-type"
  /** Whether another generated type specializes this one, so it is an open class rather than a data class. */
  var isOpen = false
  /** The generated type this one specializes (Age specializes Quantity), if any. */
  var baseType: FhirType? = null
  /** The enums nested in this class. */
  val enums = mutableListOf<EnumType>()
}

/** A class with fields: a top-level type or a backbone element nested in it. */
class Composite(
  val path: String,
  /** Names from the top-level class down, e.g. ["Account", "Coverage"]. */
  val names: List<String>,
  val description: String,
  /** A BackboneElement, with modifierExtension; a data type's nested element is a plain Element. */
  val isBackbone: Boolean = false,
) {
  /**
   * Direct fields in snapshot order, inherited ones included.
   */
  val elements = mutableListOf<Elem>()
  val backbones = mutableListOf<Composite>()
  /**
   * e.g. "Account.Coverage"; flatName is "AccountCoverage", surrogateName
   * "AccountCoverageSurrogate".
   */
  val kotlinName get() = names.joinToString(".")
  val flatName get() = names.joinToString("")
  val surrogateName get() = flatName + "Surrogate"
  val serializerName get() = flatName + "Serializer"
  val choices get() = elements.filter { it.isChoice }
}

/** The type of one choice of an element: a primitive, a complex type, a resource or a nested class. */
class TypeRef(
  /** The FHIR type code: "string", "CodeableConcept", "Resource", or the backbone path. */
  val code: String,
  /** The Kotlin class, relative to the model package: "String", "Account.Coverage". */
  val className: String,
  val primitive: Primitive? = null,
  val backbone: Composite? = null,
) {
  /**
   * Only the abstract "Resource" code; a concrete resource type such as "Patient" is not counted.
   */
  val isResource get() = code == "Resource"
  /** The part that names a choice variant: valueCodeableConcept, asCodeableConcept(). */
  val choiceSuffix get() = code.capitalized()
}

class Elem(
  val name: String,
  val path: String,
  val min: Int,
  val many: Boolean,
  val types: List<TypeRef>,
  val isChoice: Boolean,
  /** Inherited from the base type, so it overrides a member of the superclass. */
  val inherited: Boolean,
  val short: String,
  /** A kotlin.String such as Element.id and Extension.url, not a FHIR primitive. */
  val isSystemString: Boolean = false,
) {
  var enum: EnumType? = null
  /** For a choice element: its sealed interface's names, e.g. ["EventDefinition", "Subject"]. */
  var choiceNames: List<String> = emptyList()
  /**
   * Required means min > 0; a list is never nullable whatever its min.
   */
  val required get() = min > 0
  /**
   * Throws for a choice element, which has several types; call it only on non-choice elements.
   */
  val type get() = types.single()
  /**
   * Hard keywords are quoted with backticks, e.g. `class`.
   */
  val propertyName get() = if (name in KEYWORDS) "`$name`" else name
  val choiceKotlinName get() = choiceNames.joinToString(".")
  val choiceFlatName get() = choiceNames.joinToString("")
}

class EnumType(val name: String, val codes: List<EnumCode>, val description: String) {
  /** Null when the enum sits in the terminologies package, else the top-level class it is nested in. */
  var owner: FhirType? = null
  /**
   * e.g. "Patient.AdministrativeGender" for a nested enum, "terminologies.AdministrativeGender"
   * for a shared one.
   */
  val kotlinName get() = owner?.let { "${it.className}.$name" } ?: "terminologies.$name"
}

class EnumCode(val code: String, val system: String, val display: String?) {
  val constant get() = enumConstantName(code)
}

/**
 * Hard keywords only; soft keywords such as "value" or "data" are valid property names.
 */
val KEYWORDS = setOf(
  "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is", "null",
  "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof", "val", "var", "when",
  "while",
)

fun String.capitalized() = replaceFirstChar { it.uppercaseChar() }

fun String.decapitalized() = replaceFirstChar { it.lowercaseChar() }

/**
 * Checked first because the splitting below would drop these characters, leaving every symbol as
 * "Code".
 */
private val SYMBOLS = mapOf(
  "<" to "LessThan", "<=" to "LessThanOrEqualTo", ">" to "GreaterThan", ">=" to "GreaterThanOrEqualTo",
  "=" to "EqualTo", "!=" to "NotEqualTo",
)

/** `entered-in-error` is `Entered_In_Error`, `1` is `_1`. */
fun enumConstantName(code: String): String {
  // Whole-code matches only; "<" becomes LessThan.
  SYMBOLS[code]?.let { return it }
  // Only the first letter is raised, so "SAR" stays SAR and "final" becomes Final.
  val words = code.split(Regex("[^A-Za-z0-9]+")).filter { it.isNotEmpty() }.map { it.capitalized() }
  // A code with no letters or digits at all becomes "Code".
  val name = words.joinToString("_").ifEmpty { "Code" }
  // A Kotlin identifier cannot start with a digit.
  return if (name[0].isDigit()) "_$name" else name
}

/** A ValueSet name as a class name: "v3.ConfidentialityClassification" is V3ConfidentialityClassification. */
fun className(name: String): String =
  name.split(Regex("[^A-Za-z0-9]+")).filter { it.isNotEmpty() }.joinToString("") { it.capitalized() }

/** The whole type graph of one FHIR version. */
class FhirModel(val version: String, val types: List<FhirType>, val enums: List<EnumType>) {
  /**
   * e.g. "dev.ohs.fhir.model.r4".
   */
  val packageName = "dev.ohs.fhir.model.$version"
  val resources get() = types.filter { it.isResource }
  val primitives get() = types.filter { it.isPrimitive }

  /** A model class, fully qualified, since the package's own String, Boolean and List shadow Kotlin's. */
  fun fq(className: String) = if (className.startsWith("kotlin")) className else "$packageName.$className"

  /** The type of one variant or of a non-choice element, without list or nullability. */
  fun valueType(element: Elem, type: TypeRef = element.type): String = when {
    // A system string is a bare kotlin.String, even when it is bound to a value set.
    element.isSystemString -> "kotlin.String"
    // e.g. dev.ohs.fhir.model.r4.Enumeration<dev.ohs.fhir.model.r4.Patient.X> for an enum nested
    // in Patient.
    element.enum != null -> "${fq("Enumeration")}<${fq(element.enum!!.kotlinName)}>"
    else -> fq(type.className)
  }

  /** The element's type in the model class, e.g. kotlin.collections.List<...Identifier>, ...Meta?. */
  fun modelType(element: Elem): String {
    // A choice uses its sealed interface, not any one variant.
    val single = if (element.isChoice) fq(element.choiceKotlinName) else valueType(element)
    return when {
      // A list takes precedence over required: a list with min 1 is still a plain List.
      element.many -> "kotlin.collections.List<$single>"
      // Only optional single elements are nullable.
      element.required -> single
      else -> "$single?"
    }
  }
}

/** Bindings that make a code element an enum, where the value set lists its codes. */
val STRENGTHS = setOf("required", "extensible", "preferred")

/** ISO 4217, whose codes no definition lists: the JDK's currencies, sorted by code, with their English names. */
private const val ISO_4217 = "urn:iso:std:iso:4217"
/**
 * getAvailableCurrencies gives an unordered set; sorting keeps the generated output stable between
 * runs.
 */
private val ISO_4217_CODES = java.util.Currency.getAvailableCurrencies().sortedBy { it.currencyCode }
  .map { EnumCode(it.currencyCode, ISO_4217, it.getDisplayName(java.util.Locale.ENGLISH)) }

/** The support classes that no generated class stands for. */
val SUPPORT_BASES = setOf(
  "Base", "Element", "BackboneElement", "DataType", "BackboneType", "PrimitiveType", "Resource", "DomainResource",
  "CanonicalResource", "MetadataResource",
)

/** Builds the type graph from the definitions of one version. */
class ModelReader(private val version: String, definitions: List<JsonObject>, terminology: List<JsonObject>) {
  // Everything else in the definitions is ignored by type building.
  private val structures = definitions.filter { it.str("resourceType") == "StructureDefinition" }
  // Terminology comes first, so for a duplicate url associateBy keeps the core definitions' copy;
  // a ValueSet without url throws.
  private val valueSets = (terminology + definitions).filter { it.str("resourceType") == "ValueSet" }
    .associateBy { it.str("url")!! }
  private val codeSystems = (terminology + definitions).filter { it.str("resourceType") == "CodeSystem" }
    .associateBy { it.str("url")!! }
  // Keyed by value set url and owning type name, so two types binding the same value set get
  // separate nested enums.
  private val enums = linkedMapOf<Pair<String, String?>, EnumType?>()

  fun read(): FhirModel {
    // Profiles (constraints), abstract types and support bases are left out.
    val wanted = structures.filter {
      it.str("derivation") == "specialization" && it.str("kind") in setOf("resource", "complex-type", "primitive-type") &&
        it.str("abstract") != "true" && it.str("name") !in SUPPORT_BASES
    }
    // Every type is read before the base links below, which look types up by name.
    val types = wanted.map { readType(it) }
    val byName = types.associateBy { it.name }
    for (type in types) {
      // Primitive names are lowercase while base is capitalized, e.g. "code" has base "String"
      // found as "string"; a support base is not in the map and is skipped.
      val base = byName[type.base] ?: byName[type.base.decapitalized()] ?: continue
      base.isOpen = true
      type.baseType = base
      // An element inherited from a generated class keeps that class's enum.
      for (element in type.root.elements.filter { it.inherited }) {
        // fill gives no enum to inherited elements, so they take the base type's.
        element.enum = base.root.elements.firstOrNull { it.name == element.name }?.enum
      }
    }
    // Types sorted by name; enums in first-seen order with failed expansions dropped.
    return FhirModel(version, types.sortedBy { it.name }, enums.values.filterNotNull())
  }

  private fun readType(structure: JsonObject): FhirType {
    val name = structure.str("type")!!
    // The last url segment, e.g. "DomainResource".
    var base = structure.str("baseDefinition")!!.substringAfterLast('/')
    // These bases are folded into DomainResource, so their elements count as the type's own.
    if (base == "CanonicalResource" || base == "MetadataResource") base = "DomainResource"
    // A lowercase primitive base, e.g. "string", becomes its class name "String".
    if (base !in SUPPORT_BASES) base = base.capitalized()
    // The snapshot lists every element, inherited ones included.
    val elements = structure.obj("snapshot").list("element").map { it as JsonObject }
    val root = Composite(name, listOf(name.capitalized()), structure.str("description") ?: "")
    val type = FhirType(name, structure.str("kind")!!, structure.str("description") ?: "", base, root)
    fill(type, root, elements)
    return type
  }

  private fun fill(type: FhirType, composite: Composite, elements: List<JsonObject>) {
    val prefix = composite.path + "."
    // Direct children only: with prefix "Account.", "Account.coverage" is kept and
    // "Account.coverage.priority" is not; elements with max "0" are dropped.
    val children = elements.filter { e ->
      val path = e.str("path")!!
      path.startsWith(prefix) && '.' !in path.removePrefix(prefix) && e.str("max") != "0"
    }
    for (element in children) {
      val path = element.str("path")!!
      val rawName = path.removePrefix(prefix)
      val isChoice = rawName.endsWith("[x]")
      val name = rawName.removeSuffix("[x]")
      // Where the element was first declared, defaulting to its own path.
      val basePath = element.obj("base").str("path") ?: path
      val baseRoot = basePath.substringBefore('.')
      // Elements from CanonicalResource or MetadataResource count as own, matching the base
      // folding in readType.
      val inherited = baseRoot != type.name && baseRoot != "CanonicalResource" && baseRoot != "MetadataResource"
      val codes = element.list("type").map { it.str("code")!! }
      val contentReference = element.str("contentReference")
      // A contentReference reuses a backbone already built, e.g. "#Questionnaire.item"; the target
      // must appear earlier in the snapshot or this errors.
      val typeRefs = when {
        contentReference != null -> {
          val target = contentReference.substringAfter('#')
          listOf(backboneRef(type, target))
        }
        // An element of type BackboneElement or Element with child paths becomes a nested class;
        // without children it stays a plain type.
        codes.any { it == "BackboneElement" || it == "Element" } && elements.any { it.str("path")!!.startsWith("$path.") } -> {
          val nested = Composite(path, composite.names + name.capitalized(), element.str("definition") ?: "", "BackboneElement" in codes)
          composite.backbones += nested
          fill(type, nested, elements)
          listOf(TypeRef("BackboneElement", nested.kotlinName, backbone = nested))
        }
        else -> codes.map { code -> typeRef(code) }
      }
      // FHIRPath System types mark plain strings such as Element.id and Extension.url.
      val systemString = codes.singleOrNull()?.startsWith("http://hl7.org/fhirpath/System.") == true
      val elem = Elem(
        name = name, path = path, min = element.str("min")!!.toInt(), many = element.str("max") != "1",
        types = typeRefs, isChoice = isChoice, inherited = inherited, short = element.str("short") ?: "",
        isSystemString = systemString,
      )
      if (isChoice) elem.choiceNames = composite.names + name.capitalized()
      // Only a single-typed code element declared in this type gets an enum; inherited ones get
      // theirs in read().
      if (!isChoice && !inherited && typeRefs.single().primitive != null && codes.single() == "code") {
        elem.enum = enumFor(element, type)
      }
      composite.elements += elem
    }
  }

  private fun backboneRef(type: FhirType, path: String): TypeRef {
    // Depth-first search through the backbones built so far.
    fun find(composite: Composite): Composite? =
      if (composite.path == path) composite else composite.backbones.firstNotNullOfOrNull { find(it) }
    val target = find(type.root) ?: error("No backbone $path in ${type.name}")
    return TypeRef("BackboneElement", target.kotlinName, backbone = target)
  }

  private fun typeRef(code: String): TypeRef = when {
    // A System type maps to kotlin.String.
    code.startsWith("http://hl7.org/fhirpath/System.") -> TypeRef("string", "kotlin.String", Primitive.STRING)
    // Lowercase codes are primitives, e.g. "dateTime" gives class "DateTime".
    code[0].isLowerCase() -> TypeRef(code, code.capitalized(), Primitive.of(code))
    else -> TypeRef(code, code)
  }

  /** The enum for a code element whose binding names a value set with a closed list of codes, else null. */
  private fun enumFor(element: JsonObject, type: FhirType): EnumType? {
    // Example bindings and unbound codes stay plain codes.
    val binding = element.obj("binding") ?: return null
    if (binding.str("strength") !in STRENGTHS) return null
    // A versioned canonical such as "...|4.0.1" is matched without its version.
    val url = binding.str("valueSet")?.substringBefore('|') ?: return null
    val common = binding.extensionValue("http://hl7.org/fhir/StructureDefinition/elementdefinition-isCommonBinding") == "true"
    // A common binding's enum is shared in the terminologies package; any other is nested in the class that binds it.
    val owner = if (common) null else type
    // getOrPut treats a stored null as missing, so a failed expansion is retried on each lookup.
    return enums.getOrPut(url to owner?.name) {
      expand(url)?.also { enum ->
        enum.owner = owner
        owner?.enums?.add(enum)
      }
    }
  }

  private fun expand(url: String): EnumType? {
    val valueSet = valueSets[url] ?: return null
    // A fresh seen set per expansion, so only cycles within one value set are cut.
    val codes = codesOf(valueSet, mutableSetOf()) ?: return null
    // An enum with no constants is not generated.
    if (codes.isEmpty()) return null
    // The first occurrence of a code wins, even if another system lists it again.
    val distinct = codes.distinctBy { it.code }
    // A ValueSet without a name throws here.
    return EnumType(className(valueSet.str("name")!!), distinct, valueSet.str("description") ?: "")
  }

  /** All codes of a value set, or null when one of its parts cannot be listed (a filter, a system not at hand). */
  private fun codesOf(valueSet: JsonObject, seen: MutableSet<String>): List<EnumCode>? {
    val result = mutableListOf<EnumCode>()
    val compose = valueSet.obj("compose") ?: return null
    // Excludes are not applied, so any exclude gives up on the whole value set.
    if (compose.list("exclude").isNotEmpty()) return null
    for (include in compose.list("include")) {
      if (include.list("filter").isNotEmpty()) return null
      for (imported in include.list("valueSet")) {
        // An import that is not a plain url, or whose value set is missing, fails the whole set.
        val url = (imported as? kotlinx.serialization.json.JsonPrimitive)?.content?.substringBefore('|') ?: return null
        // An already visited value set is skipped, which stops cycles and counts a repeated import
        // once.
        if (!seen.add(url)) continue
        result += codesOf(valueSets[url] ?: return null, seen) ?: return null
      }
      // An include with only imports has no system and adds nothing more.
      val system = include.str("system") ?: continue
      val codeSystem = codeSystems[system]
      val concepts = include.list("concept")
      if (concepts.isNotEmpty()) {
        // Displays are looked up across nested concepts too.
        val known = codeSystem?.let { flatten(it.list("concept")).associateBy { c -> c.str("code") } } ?: emptyMap()
        result += concepts.map { c ->
          val code = c.str("code")!!
          // The include's own display is preferred over the code system's.
          EnumCode(code, system, c.str("display") ?: known[code]?.str("display"))
        }
      } else if (system == ISO_4217) {
        result += ISO_4217_CODES
      } else {
        // A code system that does not ship its codes cannot be listed.
        if (codeSystem == null || codeSystem.str("content") == "not-present") return null
        val all = flatten(codeSystem.list("concept"))
        if (all.isEmpty()) return null
        // Every code of the system, nested ones included, in document order.
        result += all.map { EnumCode(it.str("code")!!, system, it.str("display")) }
      }
    }
    return result
  }

  // Depth-first, each parent before its children.
  private fun flatten(concepts: List<JsonElement>): List<JsonElement> =
    concepts.flatMap { listOf(it) + flatten(it.list("concept")) }
}
