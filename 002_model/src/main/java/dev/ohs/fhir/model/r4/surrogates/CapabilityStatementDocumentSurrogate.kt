/*
 * Converts between the CapabilityStatement Document model and a flat serializable form, in which
 * each primitive is split into a plain value field and an underscore-prefixed Element field.
 * toModel rebuilds the model from decoded fields, and fromModel flattens a model into those fields
 * before encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CapabilityStatement.Document
import dev.ohs.fhir.model.r4.CapabilityStatement.DocumentMode
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementDocumentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var mode: String? = null,
  var _mode: Element? = null,

  var documentation: String? = null,
  var _documentation: Element? = null,

  var profile: String? = null,
  var _profile: Element? = null,
) {

  /**
   * toModel throws a NullPointerException if mode is null or if Canonical.of returns null for
   * profile, while a missing documentation simply stays null.
   */
  fun toModel() =
    Document(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      mode = Enumeration.of(DocumentMode.fromCode(mode!!), _mode),
      documentation = Markdown.of(documentation, _documentation),
      profile = Canonical.of(profile, _profile)!!,
    )

  companion object {
    fun fromModel(model: Document) =
      with(model) {
        CapabilityStatementDocumentSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          mode = mode.value?.code,
          _mode = mode.toElement(),
          documentation = documentation?.value,
          _documentation = documentation?.toElement(),
          profile = profile.value,
          _profile = profile.toElement(),
        )
      }
  }
}
