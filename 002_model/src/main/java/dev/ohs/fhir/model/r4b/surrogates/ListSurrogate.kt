/*
 * Converts between the R4B List model and a flat, serializable shape that kotlinx.serialization
 * can encode and decode. Each primitive field is split into a raw value (such as status or date)
 * and an underscore-prefixed Element sibling, and each repeated field is a nullable list. On
 * decoding, the serializer builds a ListSurrogate and calls toModel to rebuild the typed resource.
 * On encoding, fromModel flattens the resource and the surrogate is serialized in its place. The
 * two directions mirror each other field by field, so adding a field means changing the
 * constructor, toModel and fromModel together.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.List
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ListEntrySerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds even when the input omits a field. Complex
 * fields name their serializer explicitly, including on list element types. contained carries no
 * such annotation, so Resource is handled by its own default serialization.
 */
@Serializable
internal data class ListSurrogate(
  var id: kotlin.String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: kotlin.collections.List<Resource>? = null,
  var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: kotlin.collections.List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: kotlin.String? = null,
  var _status: Element? = null,
  var mode: kotlin.String? = null,
  var _mode: Element? = null,
  var title: kotlin.String? = null,
  var _title: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  var date: kotlin.String? = null,
  var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var source: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var orderedBy: CodeableConcept? = null,
  var note: kotlin.collections.List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var entry: kotlin.collections.List<@Serializable(with = ListEntrySerializer::class) List.Entry>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var emptyReason: CodeableConcept? = null,
) {
  // Each primitive is rebuilt by passing its value and its Element sibling together to the
  // matching of factory; for example, language "en" plus _language becomes one Code. Null lists
  // become empty lists. status and mode are required: if either is missing, the !! throws a
  // NullPointerException before fromCode runs.
  fun toModel(): List = List(
    id = this.id,
    meta = this.meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = this.text,
    contained = this.contained ?: listOf(),
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    identifier = this.identifier ?: listOf(),
    status =
      Enumeration.of(List.ListStatus.fromCode(this.status!!), this._status),
    mode = Enumeration.of(List.ListMode.fromCode(this.mode!!), this._mode),
    title = dev.ohs.fhir.model.r4b.String.of(this.title, this._title),
    code = this.code,
    subject = this.subject,
    encounter = this.encounter,
    date = dev.ohs.fhir.model.r4b.DateTime.of(FhirDateTime.fromString(this.date), this._date),
    source = this.source,
    orderedBy = this.orderedBy,
    note = this.note ?: emptyList(),
    entry = this.entry ?: emptyList(),
    emptyReason = this.emptyReason,
  )
  // The companion holds only fromModel, so a surrogate can be built from a model without an
  // existing instance.
  companion object
    {
      // This reverses toModel. Each primitive is split back into value and toElement(), and every
      // empty list becomes null, so an empty model list and an absent one produce the same
      // surrogate. status and mode are read without a null check on the field itself, but their
      // code can still be null when the enumeration has no value. date is written back through its
      // value's toString.
      fun fromModel(model: List): ListSurrogate = ListSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = (model.implicitRules)?.toElement(),
      language = model.language?.value,
      _language = (model.language)?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty { null },
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      identifier = model.identifier.ifEmpty { null },
      status = model.status.value?.code,
      _status = (model.status).toElement(),
      mode = model.mode.value?.code,
      _mode = (model.mode).toElement(),
      title = model.title?.value,
      _title = (model.title)?.toElement(),
      code = model.code,
      subject = model.subject,
      encounter = model.encounter,
      date = model.date?.value?.toString(),
      _date = (model.date)?.toElement(),
      source = model.source,
      orderedBy = model.orderedBy,
      note = model.note.ifEmpty { null },
      entry = model.entry.ifEmpty { null },
      emptyReason = model.emptyReason,
    )
    }
}
