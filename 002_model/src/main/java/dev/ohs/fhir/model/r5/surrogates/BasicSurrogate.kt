/*
 * Converts a Basic resource to and from a flat serializable form, where each primitive field is
 * split into a raw value field and an underscore-prefixed Element field. fromModel splits each
 * wrapper into its value and toElement() result, and toModel joins the pairs back through Uri.of,
 * Code.of and DateTime.of.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Basic
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * Only code has no default, so it is the one field that must be present when this class is
 * deserialized.
 */
@Serializable
internal data class BasicSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var code: CodeableConcept,
  var subject: Reference? = null,
  var created: String? = null,
  var _created: Element? = null,
  var author: Reference? = null,
) {
  fun toModel(): Basic {
    // Absent lists become empty lists here, so the model never holds a null list, and the created
    // text is parsed with FhirDateTime.fromString before it is paired with its Element.
    return Basic(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      text,
      contained ?: emptyList(),
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      identifier ?: emptyList(),
      code,
      subject,
      DateTime.of(FhirDateTime.fromString(created), _created),
      author,
    )
  }

  internal companion object {
    /**
     * created is written as value.toString(), so a round trip depends on FhirDateTime.fromString
     * reading that same text back in toModel.
     */
    fun fromModel(model: Basic): BasicSurrogate {
      // Empty lists are stored as null so they are left out of the serialized form.
      return BasicSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        code = model.code,
        subject = model.subject,
        created = model.created?.value?.toString(),
        _created = model.created?.toElement(),
        author = model.author,
      )
    }
  }
}
