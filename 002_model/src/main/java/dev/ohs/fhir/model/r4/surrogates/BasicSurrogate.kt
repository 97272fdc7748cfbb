/*
 * Converts the Basic resource to and from a flat form that kotlinx.serialization can encode. This
 * form matches the JSON layout in which each primitive is split into a value field and an
 * underscore-prefixed Element field. Decoding fills BasicSurrogate, and toModel then joins each
 * pair into one typed value. fromModel does the reverse split before encoding. Lists are null in
 * the surrogate when absent and empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Basic
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except code has a null default, so decoding input that lacks a "code" key fails,
 * while any other absent key simply stays null.
 */
@Serializable
data class BasicSurrogate(
  @SerialName("id") var id: String? = null,
  @SerialName("meta") @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  @SerialName("implicitRules") var implicitRules: String? = null,
  @SerialName("_implicitRules") var _implicitRules: Element? = null,
  @SerialName("language") var language: String? = null,
  @SerialName("_language") var _language: Element? = null,
  @SerialName("text") @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  @SerialName("contained") var contained: List<Resource>? = null,
  @SerialName("extension") var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("modifierExtension") var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("identifier") var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @SerialName("code") @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @SerialName("subject") @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  @SerialName("created") var created: String? = null,
  @SerialName("_created") var _created: Element? = null,
  @SerialName("author") @Serializable(with = ReferenceSerializer::class) var author: Reference? = null
) {
  /**
   * Rebuilds the model by pairing each primitive's value with its Element: implicitRules becomes a
   * Uri, language becomes a Code, and created is parsed as a FhirDate before being wrapped as a
   * Date. Null lists become empty, so the model never holds a null list from this path.
   */
  fun toModel(): Basic = Basic(
        id = this.id,
        meta = this.meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = this.text,
        contained = this.contained.orEmpty(),
        extension = this.extension.orEmpty(),
        modifierExtension = this.modifierExtension.orEmpty(),
        identifier = this.identifier.orEmpty(),
        code = this.code,
        subject = this.subject,
        created = Date.of(FhirDate.fromString(created), _created),
        author = this.author
      )
  companion object {
    // Inverse of toModel: each primitive yields its value and its Element separately, and created
    // is written back through the date's toString. Empty lists map to null, the same as the
    // constructor defaults, so an empty list and a missing one end up identical in the surrogate.
    fun fromModel(model: Basic): BasicSurrogate = BasicSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules= model.implicitRules?.toElement(),
        language= model.language?.value,
        _language=model.language?.toElement(),
        text = model.text,
        contained  = model.contained.ifEmpty { null },
        extension= model.extension.ifEmpty { null },
        modifierExtension= model.modifierExtension.ifEmpty { null },
        identifier= model.identifier.ifEmpty { null },
        code= model.code,
        subject= model.subject,
        created=model.created?.value?.toString(),
        _created=model.created?.toElement(),
        author= model.author
      )
  }
}
