/*
 * Converts between the FHIR List model and a flat, kotlinx-serializable shape whose fields match
 * the JSON keys. Each primitive field is split into a raw value (such as status) and an
 * underscore-prefixed Element (such as _status) that carries that primitive's own id and
 * extensions. Decoding fills the surrogate and calls toModel to rebuild the model. Encoding goes
 * the other way through fromModel. Lists are nullable here but non-null in the model, so the two
 * directions swap null and empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ListEntrySerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Nested complex types name their serializer explicitly, down to list elements. Entry is written
 * with its full package path because importing that List would hide kotlin.collections.List, which
 * the other list fields use.
 */
@Serializable
data class ListSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension,
  >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension,
  >? = null,
  var identifier: List<
    @Serializable(with = IdentifierSerializer::class)
    Identifier,
  >? = null,
  var status: String? = null,
  var _status: Element? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var encounter: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var source: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var orderedBy: CodeableConcept? = null,
  var note: List<
    @Serializable(with = AnnotationSerializer::class)
    Annotation,
  >? = null,
  var entry: List<
    @Serializable(with = ListEntrySerializer::class)
    dev.ohs.fhir.model.r4.List.Entry,
  >? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var emptyReason: CodeableConcept? = null,
) {
  // Each primitive is rebuilt by passing its value and its Element to the type's of factory, and
  // null lists become empty lists. The status and mode strings are unwrapped with !!, so a
  // surrogate missing either one throws NullPointerException before the code lookup runs. For
  // example, status "current" with _status null is looked up by ListStatus.fromCode("current") and
  // then wrapped by Enumeration.of with a null element. The date string is parsed by
  // FhirDateTime.fromString before it is paired with _date.
  fun toModel() =
    dev.ohs.fhir.model.r4.List(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = this.text,
      contained = this.contained.orEmpty(),
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = this.identifier.orEmpty(),
      status =
        Enumeration.of(
          dev.ohs.fhir.model.r4.List.ListStatus.fromCode(status!!),
          _status,
        ),
      mode = Enumeration.of(dev.ohs.fhir.model.r4.List.ListMode.fromCode(mode!!), _mode),
      title = dev.ohs.fhir.model.r4.String.of(title, _title),
      code = this.code,
      subject = this.subject,
      encounter = this.encounter,
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      source = this.source,
      orderedBy = this.orderedBy,
      note = this.note.orEmpty(),
      entry = this.entry.orEmpty(),
      emptyReason = this.emptyReason,
    )
  // Holds the reverse conversion so it can be called without an instance, as
  // ListSurrogate.fromModel(list).
  companion object {
    // Each primitive is split into its value and its toElement() result, and empty lists become
    // null, the reverse of orEmpty in toModel, so an empty list survives a round trip as empty.
    // The model's status and mode objects are read without a safe call, but their value may be
    // null, in which case only _status or _mode carries data. The date is written back using its
    // value's toString.
    fun fromModel(model: dev.ohs.fhir.model.r4.List) =
      ListSurrogate(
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
        status = model.status.value?.code,
        _status = model.status.toElement(),
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        code = model.code,
        subject = model.subject,
        encounter = model.encounter,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        source = model.source,
        orderedBy = model.orderedBy,
        note = model.note.ifEmpty { null },
        entry = model.entry.ifEmpty { null },
        emptyReason = model.emptyReason,
      )
  }
}
