package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * A product specific name, such as a trade name, which is not defined in a structured way.
 *
 * @property id Unique id for the element within a resource (for internal references). This
 *   may be any string value that does not contain spaces.
 * @property extension May be used to represent additional information that is not part of the
 *   basic definition of the element. To make the use of extensions safe and manageable,
 *   there is a strict set of governance applied to the definition and use of extensions.
 *   Though any implementer can define an extension, there is a set of requirements that
 *   SHALL be met as part of the definition of the extension.
 * @property modifierExtension May be used to represent additional information that is not
 *   part of the basic definition of the element and that modifies the understanding of
 *   the element in which it is contained and/or the understanding of the containing element's
 *   descendants. Usually modifier elements provide negation or qualification. To make the
 *   use of extensions safe and manageable, there is a strict set of governance applied
 *   to the definition and use of extensions. Though any implementer can define an extension,
 *   there is a set of requirements that SHALL be met as part of the definition of the
 *   extension. Applications processing a resource are required to check for modifier extensions.
 *   Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
 *   (including cannot change the meaning of modifierExtension itself).
 * @property part An extra string, for example a strength indication, an address indication, etc.
 * @property type A coded classification of the part.
 */
@Serializable
internal data class MedicinalProductDefinitionNamePartSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var part: kotlin.String? = null,
  var _part: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
) {
  /**
   * Rebuilds the model part. Missing extension lists become empty lists. The JSON value in part
   * and its sibling _part are merged into one String. The !! throws if String.of returns null, so
   * a name part needs a value or an _part element.
   */
  fun toModel() =
    MedicinalProductDefinition.Name.Part(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      part =
        dev.ohs.fhir.model.r5.String.of(
          part,
          _part,
        )!!,
      type = type,
    )

  /**
   * Serialization goes through this flat surrogate because the value of a primitive and its id and
   * extensions travel as two JSON properties, part and _part.
   */
  companion object {
    // Converts the model to its surrogate form, the reverse of toModel. Empty extension lists
    // become null so they are left out of the output. The part value and its element data are
    // split back into part and _part.
    fun fromModel(model: MedicinalProductDefinition.Name.Part) =
      with(model) {
        // type has no default, so it is always required. A surrogate without it cannot be built,
        // and JSON that lacks type fails to decode.
        MedicinalProductDefinitionNamePartSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          part = part.value,
          _part = part.toElement(),
          type = type,
        )
      }
  }
}
