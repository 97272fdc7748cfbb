/*
 * Converts a medication dispense substitution between its serialized form and the model type
 * MedicationDispense.Substitution. kotlinx.serialization reads and writes this surrogate, toModel
 * builds the model from it, and fromModel builds the surrogate back from a model. The
 * wasSubstituted boolean is carried as a plain value plus a separate _wasSubstituted Element.
 * Lists are nullable here but non-null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationDispense
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationDispenseSubstitutionSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var wasSubstituted: kotlin.Boolean? = null,
  public var _wasSubstituted: Element? = null,
  public var type: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  public var reason: kotlin.collections.List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var responsibleParty: kotlin.collections.List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  public fun toModel(): MedicationDispense.Substitution {
    val id = id
    val extension = extension.orEmpty()
    val modifierExtension = modifierExtension.orEmpty()
    // Boolean.of merges the raw value with its _wasSubstituted element, and the !! makes toModel
    // throw if that yields null, so wasSubstituted cannot be absent when decoding.
    val wasSubstituted = Boolean.of(wasSubstituted, _wasSubstituted)!!
    val type = type
    // orEmpty turns an absent list into an empty one, so null and [] both give an empty model
    // list.
    val reason = reason.orEmpty()
    val responsibleParty = responsibleParty.orEmpty()

    return MedicationDispense.Substitution(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      wasSubstituted = wasSubstituted,
      type = type,
      reason = reason,
      responsibleParty = responsibleParty,
    )
  }

  public companion object {
    public fun fromModel(model: MedicationDispense.Substitution): MedicationDispenseSubstitutionSurrogate {
      val id = model.id
      // takeIf maps an empty list to null so the field stays absent on output; a missing list
      // therefore round-trips as missing, not as [].
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val wasSubstituted = model.wasSubstituted.value
      // The element half of wasSubstituted goes to _wasSubstituted, mirroring how toModel
      // recombines the two with Boolean.of.
      val _wasSubstituted = model.wasSubstituted.toElement()
      val type = model.type
      val reason = model.reason.takeIf { it.isNotEmpty() }
      val responsibleParty = model.responsibleParty.takeIf { it.isNotEmpty() }

      return MedicationDispenseSubstitutionSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        wasSubstituted = wasSubstituted,
        _wasSubstituted = _wasSubstituted,
        type = type,
        reason = reason,
        responsibleParty = responsibleParty,
      )
    }
  }
}
