/*
 * Converts an EvidenceReport.Section to and from a flat form that kotlinx.serialization can encode
 * and decode. As in FHIR JSON, each primitive is split into a value and an underscore-prefixed
 * Element sibling (title/_title, mode/_mode). toModel joins each pair back together, and fromModel
 * splits them apart. Lists are null here but empty in the model. Nested sections go through
 * EvidenceReportSectionSerializer, so sub-sections of any depth are converted the same way.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceReportSectionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key that is missing from the input decodes without error.
 */
@Serializable
internal data class EvidenceReportSectionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var focus: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var focusReference: Reference? = null,
  var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var orderedBy: CodeableConcept? = null,
  var entryClassifier: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var entryReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var entryQuantity: List<@Serializable(with = QuantitySerializer::class) Quantity>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var emptyReason: CodeableConcept? = null,
  var section: List<@Serializable(with = EvidenceReportSectionSerializer::class) EvidenceReport.Section>? = null,
) {
  /**
   * A null list becomes emptyList(), so the model never sees null collections. The mode is built
   * only when its code string is present, so a _mode with no mode gives a null mode. The title
   * value and its Element are passed together to String.of.
   */
  fun toModel(): EvidenceReport.Section =
    EvidenceReport.Section(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title),
      focus = focus,
      focusReference = focusReference,
      author = author ?: emptyList(),
      text = text,
      mode = mode?.let { Enumeration.of(EvidenceReport.ListMode.fromCode(it), _mode) },
      orderedBy = orderedBy,
      entryClassifier = entryClassifier ?: emptyList(),
      entryReference = entryReference ?: emptyList(),
      entryQuantity = entryQuantity ?: emptyList(),
      emptyReason = emptyReason,
      section = section ?: emptyList(),
    )

  /**
   * fromModel sits in the companion so a serializer can build a surrogate from a model without an
   * existing instance.
   */
  companion object {
    // Uses ifEmpty { null } to turn an empty list into null, so an empty author list is stored as
    // null and toModel turns it back into an empty list. The mode is stored as its code string,
    // with its Element in _mode.
    fun fromModel(model: EvidenceReport.Section): EvidenceReportSectionSurrogate =
      EvidenceReportSectionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        title = model.title?.value,
        _title = model.title?.toElement(),
        focus = model.focus,
        focusReference = model.focusReference,
        author = model.author.ifEmpty { null },
        text = model.text,
        mode = model.mode?.value?.code,
        _mode = model.mode?.toElement(),
        orderedBy = model.orderedBy,
        entryClassifier = model.entryClassifier.ifEmpty { null },
        entryReference = model.entryReference.ifEmpty { null },
        entryQuantity = model.entryQuantity.ifEmpty { null },
        emptyReason = model.emptyReason,
        section = model.section.ifEmpty { null },
      )
  }
}
