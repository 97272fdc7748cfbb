/*
 * Converts a FHIR R5 EvidenceReport section between its model class and a flat serializable
 * surrogate. Each primitive is split into a plain value field and an underscore-prefixed Element
 * field holding that value's extra data. Lists are nullable here but non-null in the model.
 * toModel rebuilds the section from decoded surrogate fields, and fromModel flattens a section
 * before encoding, so a round trip maps an absent list to an empty one and back to null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceReportSectionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Nested sections use the section serializer again, so a section tree of any depth goes through
 * this same surrogate at each level.
 */
@Serializable
public data class EvidenceReportSectionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  @Serializable(CodeableConceptSerializer::class) public var focus: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) public var focusReference: Reference? = null,
  public var author: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  @Serializable(NarrativeSerializer::class) public var text: Narrative? = null,
  public var mode: String? = null,
  public var _mode: Element? = null,
  @Serializable(CodeableConceptSerializer::class) public var orderedBy: CodeableConcept? = null,
  public var entryClassifier: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var entryReference: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  public var entryQuantity: List<@Serializable(QuantitySerializer::class) Quantity>? = null,
  @Serializable(CodeableConceptSerializer::class) public var emptyReason: CodeableConcept? = null,
  public var section: List<@Serializable(EvidenceReportSectionSerializer::class) EvidenceReport.Section>? = null,
) {
  /**
   * The title uses the fully qualified FHIR String type because the unqualified name here would
   * resolve to Kotlin's own String.
   */
  public fun toModel(): EvidenceReport.Section = EvidenceReport.Section(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    title = dev.ohs.fhir.model.r5.String.of(title, _title),
    focus = focus,
    focusReference = focusReference,
    author = author.orEmpty(),
    text = text,
    mode = mode?.let {
      // The enumeration is built only when the mode code is present, so a _mode element that
      // arrives without a mode value is not carried into the model.
      Enumeration.of(EvidenceReport.ListMode.fromCode(it), _mode)
    },
    orderedBy = orderedBy,
    entryClassifier = entryClassifier.orEmpty(),
    entryReference = entryReference.orEmpty(),
    entryQuantity = entryQuantity.orEmpty(),
    emptyReason = emptyReason,
    section = section.orEmpty(),
  )

  public companion object {
    // Each empty list becomes null, matching the constructor defaults, and each primitive is read
    // back into its value field and its Element field, for example title into title and _title.
    public fun fromModel(model: EvidenceReport.Section): EvidenceReportSectionSurrogate =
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
