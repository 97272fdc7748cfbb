/*
 * Converts a capability statement's document entry between the model type and a flat serializable
 * form, where each primitive is split into a value field and an underscore-prefixed Element field.
 * toModel rebuilds the typed wrappers from these pairs, and fromModel splits them back out.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementDocumentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
) {
  /**
   * Throws if mode is null, because of the non-null assertion on it, and also throws if
   * Canonical.of returns null for profile.
   */
  fun toModel(): CapabilityStatement.Document {
    return CapabilityStatement.Document(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      mode = Enumeration.of(CapabilityStatement.DocumentMode.fromCode(mode!!), _mode),
      documentation = Markdown.of(this.documentation, this._documentation),
      profile = Canonical.of(this.profile, this._profile)!!,
    )
  }

  companion object {
    /**
     * Empty extension lists become null so they are left out of the output; toModel's orEmpty
     * turns them back into empty lists.
     */
    fun fromModel(model: CapabilityStatement.Document) =
      CapabilityStatementDocumentSurrogate(
        id = model.id,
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
