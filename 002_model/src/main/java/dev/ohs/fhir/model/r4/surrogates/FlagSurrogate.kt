/*
 * Converts a FHIR Flag to and from a flat, kotlinx-serializable shape and back. Each primitive
 * such as implicitRules, language or status is split into a raw value field and an
 * underscore-prefixed Element sibling. fromModel fills that flat form from a Flag, and toModel
 * joins the pairs back into typed primitives. Empty lists leave as null and null lists come back
 * as empty lists. Because code and subject have no defaults, decoding input that lacks either one
 * fails.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Flag
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The element lists and several nested types carry explicit serializers, so serializing this class
 * uses those serializers rather than each type's defaults.
 */
@Serializable
data class FlagSurrogate(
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
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null,
  @Serializable(with = ReferenceSerializer::class)
  var encounter: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var author: Reference? = null,
) {
  /**
   * Rebuilds a Flag by defaulting absent lists to empty and recombining each value with its
   * Element sibling.
   */
  fun toModel(): Flag {
    // Null lists become empty lists, so the Flag receives a list value for contained, extension,
    // modifierExtension, identifier and category even when the input had none.
    val contained = contained ?: emptyList()
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val identifier = identifier ?: emptyList()
    // Uri.of and Code.of join the raw string and its Element sibling into one typed primitive.
    val implicitRules = Uri.of(implicitRules, _implicitRules)
    val language = Code.of(language, _language)
    // The status value is required. If status is null, the !! throws NullPointerException, even
    // when _status is present.
    val status = Enumeration.of(Flag.FlagStatus.fromCode(status!!), _status)
    val mCategory = category ?: emptyList()
    return Flag(
      id = id,
      meta = meta,
      implicitRules = implicitRules,
      language = language,
      text = text,
      contained = contained,
      extension = extension,
      modifierExtension = modifierExtension,
      identifier = identifier,
      status = status,
      category = mCategory,
      code = code,
      subject = subject,
      period = period,
      encounter = encounter,
      author = author,
    )
  }

  companion object {
    /**
     * Flattens a Flag so each primitive's value and its Element land in separate fields, the
     * inverse of toModel.
     */
    fun fromModel(model: Flag): FlagSurrogate {
      val implicitRules = model.implicitRules
      val language = model.language
      // Empty lists become null, mirroring toModel. An empty list and a missing one therefore
      // round-trip to the same Flag.
      val contained = model.contained.ifEmpty { null }
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      val identifier = model.identifier.ifEmpty { null }
      // This value can be null, giving a null status code, while _status is still taken from the
      // whole enumeration.
      val status = model.status.value
      val category = model.category.ifEmpty { null }
      return FlagSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = implicitRules?.value,
        _implicitRules = implicitRules?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        text = model.text,
        contained = contained,
        extension = extension,
        modifierExtension = modifierExtension,
        identifier = identifier,
        status = status?.code,
        _status = model.status.toElement(),
        category = category,
        code = model.code,
        subject = model.subject,
        period = model.period,
        encounter = model.encounter,
        author = model.author,
      )
    }
  }
}
