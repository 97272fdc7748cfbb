/*
 * Maps a FormularyItem resource to and from a flat, serializable shape for kotlinx.serialization.
 * Each primitive field is held twice, as its plain value and as an underscore-prefixed Element,
 * which toModel joins back into one typed value and fromModel splits again. Complex fields use the
 * named serializers, and list fields are nullable here but never null in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FormularyItem
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, so renaming a property changes the wire form.
 */
@Serializable
data class FormularyItemSurrogate(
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
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept? = null,
    var status: String? = null,
    var _status: Element? = null
) {
  /**
   * Null lists become empty lists, so the model never holds null collections; status is built only
   * when the code string is present, so a _status element without a string is dropped.
   */
  fun toModel(): FormularyItem {
    return FormularyItem(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained ?: listOf(),
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        identifier = identifier ?: listOf(),
        code = code,
        status =
            status?.let {
              Enumeration.of(FormularyItem.FormularyItemStatusCodes.fromCode(it), _status)
            })
  }

  companion object {
    fun fromModel(model: FormularyItem): FormularyItemSurrogate {
      // The raw code string of the status enum, or null when the model has no status.
      val status = model.status?.value?.code
      // Empty lists are stored as null, so an empty list and an absent one both come back as empty
      // lists after toModel.
      return FormularyItemSurrogate(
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
          code = model.code,
          status = status,
          _status = model.status?.toElement(),
      )
    }
  }
}
