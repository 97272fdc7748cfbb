/*
 * Maps a FHIR R5 document attester between its domain model and a flat serializable form, where
 * the time primitive is split into a string value and a separate `_time` element. Decoding
 * produces the surrogate, toModel builds the model, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * `mode` has no default, so it is the only field input must supply.
 */
@Serializable
internal data class DocumentReferenceAttesterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var mode: CodeableConcept,
  public var time: String? = null,
  public var _time: Element? = null,
  @Serializable(ReferenceSerializer::class)
  public var party: Reference? = null,
) {
  /**
   * Null lists become empty lists, and the time string and `_time` element are recombined into one
   * DateTime.
   */
  public fun toModel(): DocumentReference.Attester =
    DocumentReference.Attester(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      mode = mode,
      time = DateTime.of(
        FhirDateTime.fromString(
          value = time,
        ),
        _time
      ),
      party = party,
    )

  internal companion object {
    // Empty lists become null, which toModel turns back into empty lists; time text and `_time`
    // are both null when model.time is null.
    public fun fromModel(model: DocumentReference.Attester): DocumentReferenceAttesterSurrogate =
      DocumentReferenceAttesterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        mode = model.mode,
        time = model.time?.value?.toString(),
        _time = model.time?.toElement(),
        party = model.party,
      )
  }
}
