/*
 * Converts a capability statement document entry between its JSON-shaped form and the model type.
 * Each primitive field is carried as a plain value plus an underscore-named Element for its id and
 * extensions. toModel joins each pair and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input with any key absent.
 */
@Serializable
internal data class CapabilityStatementDocumentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var mode: String? = null,
  @SerialName("_mode") var _mode: Element? = null,
  var documentation: String? = null,
  @SerialName("_documentation") var _documentation: Element? = null,
  var profile: String? = null,
  @SerialName("_profile") var _profile: Element? = null,
) {
  /**
   * Absent extension lists become empty lists. The `!!` makes mode and profile required: if either
   * is missing, conversion throws instead of building a document.
   */
  fun toModel(): CapabilityStatement.Document = CapabilityStatement.Document(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    mode = Enumeration.of(CapabilityStatement.DocumentMode.fromCode(this.mode!!), _mode),
    documentation = Markdown.of(documentation, _documentation),
    profile = Canonical.of(profile, _profile)!!,
  )

  companion object {
    // Documentation is optional, so when it is absent both documentation and _documentation stay
    // null.
    fun fromModel(model: CapabilityStatement.Document): CapabilityStatementDocumentSurrogate = CapabilityStatementDocumentSurrogate(
      id = model.id,
      // Empty lists are omitted from the serialized form
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      mode = model.mode.value?.code,
      _mode = model.mode.toElement(),
      documentation = model.documentation?.value,
      _documentation = model.documentation?.toElement(),
      profile = model.profile.value,
      _profile = model.profile.toElement(),
    )
  }
}
