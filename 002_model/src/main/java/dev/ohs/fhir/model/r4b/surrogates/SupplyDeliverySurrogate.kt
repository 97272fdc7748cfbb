/*
 * Maps a SupplyDelivery model to and from a flat, kotlinx-serializable data class shaped like its
 * JSON form. Each primitive-typed model field (implicitRules, language, status) is carried as two
 * properties: the plain value, and an Element under the same name with a leading underscore.
 * Complex fields pass through unchanged, each with its own serializer. toModel rebuilds the model
 * from a decoded surrogate, and fromModel builds a surrogate for encoding, so decoding runs
 * surrogate then toModel and encoding runs fromModel then surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.SupplyDelivery
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SupplyDeliveryOccurrenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SupplyDeliverySuppliedItemSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that leaves out a field still decodes. A serializer
 * annotation written inside List<...> is applied to each element rather than to the list as a
 * whole.
 */
@Serializable
data class SupplyDeliverySurrogate(
  val id: String? = null,
  @Serializable(with = MetaSerializer::class)
  val meta: Meta? = null,
  val implicitRules: String? = null,
  val _implicitRules: Element? = null,
  val language: String? = null,
  val _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  val text: Narrative? = null,
  val contained: List<Resource>? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  val basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  val partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  val status: String? = null,
  val _status: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  val patient: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val type: CodeableConcept? = null,
  @Serializable(with = SupplyDeliverySuppliedItemSerializer::class)
  val suppliedItem: SupplyDelivery.SuppliedItem? = null,
  @Serializable(with = SupplyDeliveryOccurrenceSerializer::class)
  val occurrence: SupplyDelivery.Occurrence? = null,
  @Serializable(with = ReferenceSerializer::class)
  val supplier: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  val destination: Reference? = null,
  val receiver: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  // Joins each value with its underscore Element into one wrapper, such as Uri or Code, and turns
  // each null list into an empty list, so the model never holds a null list. The status code
  // string is mapped to a SupplyDeliveryStatus by fromCode and wrapped in an Enumeration together
  // with _status. That happens only when status is non-null; otherwise the model's status is null
  // whatever _status holds.
  fun toModel(): SupplyDelivery {
    return SupplyDelivery(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      basedOn = basedOn ?: emptyList(),
      partOf = partOf ?: emptyList(),
      status = status?.let { Enumeration.of(SupplyDelivery.SupplyDeliveryStatus.fromCode(it), _status) },
      patient = patient,
      type = type,
      suppliedItem = suppliedItem,
      occurrence = occurrence,
      supplier = supplier,
      destination = destination,
      receiver = receiver ?: emptyList(),
    )
  }

  companion object {
    /**
     * Splits each wrapper into its raw value and its Element, and turns each empty list into null
     * through ifEmpty. For example, an empty receiver list is stored as null, and toModel turns
     * that null back into an empty list, so the list round-trips.
     */
    fun fromModel(model: SupplyDelivery): SupplyDeliverySurrogate {
      // For status, the stored string is the enum's code, and _status is built from the same
      // Enumeration by toElement.
      return SupplyDeliverySurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        basedOn = model.basedOn.ifEmpty { null },
        partOf = model.partOf.ifEmpty { null },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        patient = model.patient,
        type = model.type,
        suppliedItem = model.suppliedItem,
        occurrence = model.occurrence,
        supplier = model.supplier,
        destination = model.destination,
        receiver = model.receiver.ifEmpty { null },
      )
    }
  }
}
