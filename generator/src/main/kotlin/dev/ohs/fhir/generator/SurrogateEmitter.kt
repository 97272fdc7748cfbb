package dev.ohs.fhir.generator

/**
 * Writes the JSON side of one FHIR version: per composite (a type's root and each backbone) and per choice element,
 * a surrogate (`surrogates/XSurrogate.kt`, a flat @Serializable mirror of the FHIR JSON layout, where a primitive
 * travels as a value plus its `_x` Element twin) and a serializer (`serializers/XSerializer.kt`, which maps the model
 * class through the surrogate). Every model name is written fully qualified, since the model package shadows
 * kotlin.String, kotlin.collections.List and others.
 */
class SurrogateEmitter(private val model: FhirModel) {
  private val pkg = model.packageName
  private val element = model.fq("Element")

  /** Files by path relative to the version's package directory, e.g. "surrogates/AccountSurrogate.kt". */
  fun files(): Map<String, String> {
    val files = linkedMapOf<String, String>()
    fun add(path: String, text: String) = require(files.put(path, text) == null) { "Two classes write $path" }
    fun addComposite(composite: Composite, serialName: String) {
      val modelClass = model.fq(composite.kotlinName)
      add("surrogates/${composite.surrogateName}.kt", compositeSurrogate(composite))
      add(
        "serializers/${composite.serializerName}.kt",
        serializer(composite.flatName, modelClass, serialName, composite.choices.map { it.name }),
      )
      for (choice in composite.choices) {
        add("surrogates/${choice.choiceFlatName}Surrogate.kt", choiceSurrogate(choice))
        add(
          "serializers/${choice.choiceFlatName}Serializer.kt",
          serializer(choice.choiceFlatName, model.fq(choice.choiceKotlinName), choice.choiceFlatName, emptyList()),
        )
      }
      composite.backbones.forEach { addComposite(it, it.flatName) }
    }
    // A resource's serial name is its resourceType in polymorphic JSON.
    for (type in model.types.filter { !it.isPrimitive }) addComposite(type.root, type.name.takeIf { type.isResource } ?: type.root.flatName)
    return files
  }

  /**
   * One model value in surrogate form: the field declarations, the expression that rebuilds the model value from
   * them, and the `field = expression` arguments that fill them from the model.
   */
  private class Part(val fields: List<String>, val build: String, val split: List<String>)

  private fun serializerOf(t: TypeRef) = "$pkg.serializers.${t.backbone?.serializerName ?: (t.className + "Serializer")}"

  private fun serializedWith(serializer: String) = "@Serializable(with = $serializer::class)"

  private fun primitiveWith(p: Primitive) = p.serializer?.let { serializedWith("$pkg.serializers.$it") + " " } ?: ""

  /** A Resource is polymorphic through the JSON module; any other complex type names its serializer. */
  private fun complexWith(t: TypeRef) = if (t.isResource) "" else serializedWith(serializerOf(t)) + " "

  private fun complexType(t: TypeRef) = model.fq(if (t.isResource) "Resource" else t.className)

  /** The wire text, possibly null, as the primitive's Kotlin value. */
  private fun decode(p: Primitive, wire: String) = when (p) {
    Primitive.DATE -> "${model.fq("FhirDate")}.fromString($wire)"
    Primitive.DATE_TIME -> "${model.fq("FhirDateTime")}.fromString($wire)"
    Primitive.LONG -> "$wire?.toLong()"
    else -> wire
  }

  /** Appended to a nullable Kotlin value to give its wire form. */
  private fun encode(p: Primitive) = if (p == Primitive.DATE || p == Primitive.DATE_TIME || p == Primitive.LONG) "?.toString()" else ""

  /**
   * A single primitive or complex value read from [source] (the model's `model.x` or `model.asX()?.value`), stored
   * under [name]; a primitive also gets its `_name` twin.
   */
  private fun single(name: String, t: TypeRef, required: Boolean, source: String, sourceNullable: Boolean): Part {
    val p = t.primitive
    val dot = if (sourceNullable) "?." else "."
    if (p != null) {
      val twin = "_" + name.trim('`')
      return Part(
        listOf("${primitiveWith(p)}var $name: ${p.wireType}? = null", "var $twin: $element? = null"),
        // An xhtml value is never null in the model, so Xhtml.of takes it as it is and always builds one.
        if (t.code == "xhtml") "${model.fq(t.className)}.of($name!!, $twin)"
        else "${model.fq(t.className)}.of(${decode(p, name)}, $twin)" + if (required) "!!" else "",
        listOf("$name = $source${dot}value${encode(p)}", "$twin = $source${dot}toElement()"),
      )
    }
    return Part(listOf("${complexWith(t)}var $name: ${complexType(t)}" + if (required) "" else "? = null"), name, listOf("$name = $source"))
  }

  private fun part(e: Elem): Part {
    val name = e.propertyName
    val twin = "_" + e.name
    val source = "model.$name"
    val nullable = !e.required
    val q = if (nullable) "?." else "."
    val enum = e.enum?.let { model.fq(it.kotlinName) }
    val enumeration = model.fq("Enumeration")
    return when {
      e.isSystemString -> {
        require(!e.many) { "repeating system string ${e.path}" }
        Part(listOf("var $name: kotlin.String" + if (nullable) "? = null" else ""), name, listOf("$name = $source"))
      }
      e.isChoice -> {
        require(!e.many) { "repeating choice ${e.path}" }
        val type = "${serializedWith("$pkg.serializers.${e.choiceFlatName}Serializer")} var $name: ${model.fq(e.choiceKotlinName)}"
        Part(listOf(type + if (nullable) "? = null" else ""), name, listOf("$name = $source"))
      }
      e.many && (enum != null || e.type.primitive != null) -> {
        // FHIR JSON's parallel arrays: "x": [v, null], "_x": [null, {element}], the `_x` one left out when all null.
        val p = e.type.primitive!!
        val wire = if (enum != null) "kotlin.String" else primitiveWith(p) + p.wireType
        val indices = "(0 until maxOf($name?.size ?: 0, $twin?.size ?: 0))"
        val build = if (enum != null) {
          "$indices.mapNotNull { i -> $enumeration.of($name?.getOrNull(i)?.let { $enum.fromCode(it) }, $twin?.getOrNull(i)) }"
        } else {
          "$indices.mapNotNull { i -> ${model.fq(e.type.className)}.of(${decode(p, "$name?.getOrNull(i)")}, $twin?.getOrNull(i)) }"
        }
        val value = if (enum != null) "?.code" else encode(p)
        val allNull = ".takeUnless { it.all { v -> v == null } }"
        Part(
          listOf(
            "var $name: kotlin.collections.List<$wire?>? = null",
            "var $twin: kotlin.collections.List<$element?>? = null",
          ),
          build,
          listOf("$name = $source.map { it.value$value }$allNull", "$twin = $source.map { it.toElement() }$allNull"),
        )
      }
      enum != null -> Part(
        listOf("var $name: kotlin.String? = null", "var $twin: $element? = null"),
        if (nullable) "$enumeration.of($name?.let { $enum.fromCode(it) }, $twin)" else "$enumeration.of($enum.fromCode($name!!), $twin)",
        listOf("$name = $source${q}value?.code", "$twin = $source${q}toElement()"),
      )
      e.many -> {
        val type = complexWith(e.type) + complexType(e.type)
        Part(listOf("var $name: kotlin.collections.List<$type>? = null"), "$name ?: emptyList()", listOf("$name = $source.ifEmpty { null }"))
      }
      else -> single(name, e.type, e.required, source, nullable)
    }
  }

  private fun compositeSurrogate(composite: Composite): String {
    val modelClass = model.fq(composite.kotlinName)
    val parts = composite.elements.map { part(it) }
    val build = composite.elements.zip(parts).joinToString("") { (e, part) -> "\n      ${e.propertyName} = ${part.build}," }
    return surrogate(composite.surrogateName, modelClass, parts, "$modelClass($build\n    )")
  }

  private fun choiceSurrogate(e: Elem): String {
    val choiceType = model.fq(e.choiceKotlinName)
    val parts = e.types.map { t -> single(e.name + t.choiceSuffix, t, false, "model.as${t.choiceSuffix}()?.value", true) }
    val build = parts.joinToString("") { "\n      ${it.build}," }
    return surrogate("${e.choiceFlatName}Surrogate", choiceType, parts, "$choiceType.from($build\n    )!!")
  }

  private fun surrogate(name: String, modelClass: String, parts: List<Part>, toModel: String): String {
    val fields = parts.flatMap { it.fields }.joinToString("") { "\n  $it," }
    val split = parts.flatMap { it.split }.joinToString("") { "\n        $it," }
    return """
      |$HEADER
      |package $pkg.surrogates
      |
      |import kotlinx.serialization.Serializable
      |
      |@Serializable
      |internal data class $name($fields
      |) {
      |  fun toModel(): $modelClass =
      |    $toModel
      |
      |  companion object {
      |    fun fromModel(model: $modelClass): $name =
      |      $name($split
      |      )
      |  }
      |}
      |""".trimMargin()
  }

  /**
   * The serializer of [modelClass] through its surrogate. With [choices], the JSON tree is reshaped between FHIR's
   * flat choice keys (valueQuantity) and the surrogate's nested ones (value: {valueQuantity}).
   */
  private fun serializer(flatName: String, modelClass: String, serialName: String, choices: List<String>): String {
    val surrogate = "$pkg.surrogates.${flatName}Surrogate"
    val head = """
      |$HEADER
      |package $pkg.serializers
      |
      |import kotlinx.serialization.KSerializer
      |import kotlinx.serialization.descriptors.SerialDescriptor
      |import kotlinx.serialization.encoding.Decoder
      |import kotlinx.serialization.encoding.Encoder
      """.trimMargin()
    val members = """
      |  internal val surrogateSerializer by lazy { $surrogate.serializer() }
      |
      |  override val descriptor by lazy { SerialDescriptor("$serialName", surrogateSerializer.descriptor) }
      """.trimMargin()
    if (choices.isEmpty()) {
      return """
        |$head
        |
        |object ${flatName}Serializer : KSerializer<$modelClass> {
        |$members
        |
        |  override fun deserialize(decoder: Decoder): $modelClass = surrogateSerializer.deserialize(decoder).toModel()
        |
        |  override fun serialize(encoder: Encoder, value: $modelClass) {
        |    surrogateSerializer.serialize(encoder, $surrogate.fromModel(value))
        |  }
        |}
        |""".trimMargin()
    }
    return """
      |$head
      |import kotlinx.serialization.json.JsonDecoder
      |import kotlinx.serialization.json.JsonEncoder
      |import kotlinx.serialization.json.JsonObject
      |import kotlinx.serialization.json.jsonObject
      |
      |object ${flatName}Serializer : KSerializer<$modelClass> {
      |$members
      |
      |  private val multiChoiceProperties = kotlin.collections.listOf(${choices.joinToString { "\"$it\"" }})
      |
      |  override fun deserialize(decoder: Decoder): $modelClass {
      |    check(decoder is JsonDecoder) { "${flatName}Serializer only supports JSON" }
      |    val jsonObject = JsonObject(decoder.decodeJsonElement().jsonObject - "resourceType")
      |    val unflattened = $pkg.FhirJsonTransformer.unflatten(jsonObject, multiChoiceProperties)
      |    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattened).toModel()
      |  }
      |
      |  override fun serialize(encoder: Encoder, value: $modelClass) {
      |    check(encoder is JsonEncoder) { "${flatName}Serializer only supports JSON" }
      |    val jsonObject = encoder.json.encodeToJsonElement(surrogateSerializer, $surrogate.fromModel(value)).jsonObject
      |    encoder.encodeJsonElement($pkg.FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties))
      |  }
      |}
      |""".trimMargin()
  }

  private companion object {
    const val HEADER = "// Generated by dev.ohs.fhir.generator; do not edit."
  }
}
