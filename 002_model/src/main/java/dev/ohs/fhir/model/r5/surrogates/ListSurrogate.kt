/*
 * Maps a FHIR R5 List resource to and from a flat serializable shape that mirrors its JSON form.
 * Each primitive field is split into a raw value and an underscore-prefixed Element that carries
 * that primitive's id and extensions. toModel merges each pair back into a typed primitive, and
 * fromModel splits them apart again. Empty collections in the model become null here, and null
 * collections become empty lists in the model, so an absent array and an empty array come out the
 * same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.List
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object may lack any field; toModel decides which
 * gaps are allowed.
 */
@Serializable
public data class ListSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var `_implicitRules`: Element? = null,
  var language: kotlin.String? = null,
  var `_language`: Element? = null,
  var text: Narrative? = null,
  var contained: kotlin.collections.List<Resource>? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var identifier: kotlin.collections.List<Identifier>? = null,
  var status: kotlin.String? = null,
  var `_status`: Element? = null,
  var mode: kotlin.String? = null,
  var `_mode`: Element? = null,
  var title: kotlin.String? = null,
  var `_title`: Element? = null,
  var code: CodeableConcept? = null,
  var subject: kotlin.collections.List<Reference>? = null,
  var encounter: Reference? = null,
  var date: kotlin.String? = null,
  var `_date`: Element? = null,
  var source: Reference? = null,
  var orderedBy: CodeableConcept? = null,
  var note: kotlin.collections.List<Annotation>? = null,
  var entry: kotlin.collections.List<List.Entry>? = null,
  var emptyReason: CodeableConcept? = null,
) {
  public fun toModel(): List {
    // Uri.of takes both halves of the primitive, so extensions on implicitRules survive even when
    // only `_implicitRules` is present.
    val implicitRules = Uri.of(this.implicitRules, this.`_implicitRules`)
    val language = Code.of(this.language, this.`_language`)
    val text = this.text
    // Null becomes an empty list because the model's collections are not nullable; fromModel turns
    // an empty list back into null.
    val contained = this.contained ?: emptyList()
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    val identifier = this.identifier ?: emptyList()
    // Status is required: a null raw code throws NullPointerException at the `!!`, even when
    // `_status` is present.
    val status =
      Enumeration.of(List.ListStatus.fromCode(this.status!!), this.`_status`)
    // Mode follows the same rule as status; an unset mode fails here before fromCode is reached.
    val mode = Enumeration.of(List.ListMode.fromCode(this.mode!!), this.`_mode`)
    val title = String.of(this.title, this.`_title`)
    val code = this.code
    val subject = this.subject ?: emptyList()
    val encounter = this.encounter
    // The raw date string is parsed first and then paired with `_date`; fromModel writes it back
    // with toString.
    val date = DateTime.of(FhirDateTime.fromString(this.date), this.`_date`)
    val source = this.source
    val orderedBy = this.orderedBy
    val note = this.note ?: emptyList()
    val entry = this.entry ?: emptyList()
    val emptyReason = this.emptyReason
    return List(
      id = this.id,
      meta = this.meta,
      implicitRules = implicitRules,
      language = language,
      text = text,
      contained = contained,
      extension = extension,
      modifierExtension = modifierExtension,
      identifier = identifier,
      status = status,
      mode = mode,
      title = title,
      code = code,
      subject = subject,
      encounter = encounter,
      date = date,
      source = source,
      orderedBy = orderedBy,
      note = note,
      entry = entry,
      emptyReason = emptyReason,
    )
  }

  /**
   * fromModel lives on the companion so it can build a surrogate without an existing instance.
   */
  public companion object {
    /**
     * Status and mode are non-null in the model, so `_status` and `_mode` are always filled, while
     * their raw codes are null when the enumeration holds no value.
     */
    public fun fromModel(model: List): ListSurrogate = ListSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      `_implicitRules` = model.implicitRules?.toElement(),
      language = model.language?.value,
      `_language` = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.isNotEmpty() },
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      status = model.status.value?.code,
      `_status` = model.status.toElement(),
      mode = model.mode.value?.code,
      `_mode` = model.mode.toElement(),
      title = model.title?.value,
      `_title` = model.title?.toElement(),
      code = model.code,
      subject = model.subject.takeIf { it.isNotEmpty() },
      encounter = model.encounter,
      date = model.date?.value?.toString(),
      `_date` = model.date?.toElement(),
      source = model.source,
      orderedBy = model.orderedBy,
      note = model.note.takeIf { it.isNotEmpty() },
      entry = model.entry.takeIf { it.isNotEmpty() },
      emptyReason = model.emptyReason,
    )
  }
}
