/*
 * Converts an example scenario actor between its flat serialized form and its model object. Each
 * primitive field travels as a value plus an underscore-prefixed Element carrying that value's id
 * and extensions. toModel joins each pair into one model value, and fromModel splits them apart
 * again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are nullable with null defaults, so input that omits fields still decodes; the
 * required fields are enforced later, in toModel.
 */
@Serializable
data class ExampleScenarioActorSurrogate(
  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  @SerialName("modifierExtension")
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  @SerialName("key")
  var key: String? = null,

  @SerialName("_key")
  var _key: Element? = null,

  @SerialName("type")
  var type: String? = null,

  @SerialName("_type")
  var _type: Element? = null,

  @SerialName("title")
  var title: String? = null,

  @SerialName("_title")
  var _title: Element? = null,

  @SerialName("description")
  var description: String? = null,

  @SerialName("_description")
  var _description: Element? = null,

  ) {
  /**
   * Missing extension lists become empty lists. Key, type and title are required: the non-null
   * assertions throw a NullPointerException when they are absent. Description stays optional.
   */
  fun toModel(): ExampleScenario.Actor {
    return ExampleScenario.Actor(
      id = id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      key = dev.ohs.fhir.model.r5.String.of(key, _key)!!,
      type = Enumeration.of(
        ExampleScenario.ExampleScenarioActorType.fromCode(type!!),
        _type,
      ),
      title = dev.ohs.fhir.model.r5.String.of(title, _title)!!,
      description = Markdown.of(description, _description),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, and toModel's orEmpty turns them back into empty
     * lists. When description is null, both description and _description stay null.
     */
    fun fromModel(model: ExampleScenario.Actor): ExampleScenarioActorSurrogate {
      return ExampleScenarioActorSurrogate(
        id = model.id,

        extension = model.extension.ifEmpty { null },

        modifierExtension = model.modifierExtension.ifEmpty { null },

        key = model.key.value,

        _key = model.key.toElement(),

        type = (model.type.value)?.code,

        _type = model.type.toElement(),

        title = model.title.value,

        _title = model.title.toElement(),

        description = model.description?.value,

        _description = model.description?.toElement(),

      )
    }
  }
}
