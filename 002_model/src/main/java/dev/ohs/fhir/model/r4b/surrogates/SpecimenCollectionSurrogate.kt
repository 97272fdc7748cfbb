/*
 * Maps a Specimen.Collection to and from a flat kotlinx.serialization class, field by field, with
 * each nested value handled by its own named serializer. fromModel builds the surrogate from a
 * model, and toModel turns a decoded surrogate back into the model. The only field that changes
 * shape is the extension list, which is null here but never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenCollectionCollectedSerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenCollectionFastingStatusSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null instead of
 * failing.
 */
@Serializable
data class SpecimenCollectionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var collector: Reference? = null,
  @Serializable(with = SpecimenCollectionCollectedSerializer::class)
  var collected: Specimen.Collection.Collected? = null,
  @Serializable(with = DurationSerializer::class) var duration: Duration? = null,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var bodySite: CodeableConcept? = null,
  @Serializable(with = SpecimenCollectionFastingStatusSerializer::class)
  var fastingStatus: Specimen.Collection.FastingStatus? = null,
) {
  fun toModel(): Specimen.Collection {
    // Null lists become empty lists because the model's lists are non-null; input with no
    // "extension" key gives emptyList().
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    // Arguments are positional, so their order must match the Specimen.Collection constructor.
    return Specimen.Collection(
      id,
      extension,
      modifierExtension,
      collector,
      collected,
      duration,
      quantity,
      method,
      bodySite,
      fastingStatus,
    )
  }

  companion object {
    /**
     * Does the reverse of toModel; every field except the two extension lists is copied as it is.
     */
    fun fromModel(model: Specimen.Collection): SpecimenCollectionSurrogate {
      val extension = model.extension
      val modifierExtension = model.modifierExtension

      return SpecimenCollectionSurrogate(
        model.id,
        if (extension.isNotEmpty()) extension else null,
        if (modifierExtension.isNotEmpty()) modifierExtension else null,
        model.collector,
        model.collected,
        model.duration,
        model.quantity,
        model.method,
        model.bodySite,
        model.fastingStatus,
      )
    }
  }
}
