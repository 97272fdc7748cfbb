/*
 * Converts an implementation guide template between its domain model and a flat serializable form
 * in which each primitive is split into a raw value field and an underscore-prefixed Element for
 * its own metadata. toModel rebuilds each typed primitive from its pair, and fromModel splits them
 * back out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionTemplateSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var code: String? = null,
    var _code: Element? = null,
    var source: String? = null,
    var _source: Element? = null,
    var scope: String? = null,
    var _scope: Element? = null,
) {

  /**
   * The !! on code and source throws if Code.of or String.of returns null for that pair, while
   * scope may stay null.
   */
  fun toModel(): ImplementationGuide.Definition.Template {
    return ImplementationGuide.Definition.Template(
        id,
        extension.orEmpty(),
        modifierExtension.orEmpty(),
        Code.of(code, _code)!!,
        dev.ohs.fhir.model.r4b.String.of(source, _source)!!,
        dev.ohs.fhir.model.r4b.String.of(scope, _scope),
    )
  }

  companion object {
    /**
     * Empty extension lists become null, and toModel's orEmpty turns them back into empty lists,
     * so a round trip keeps them empty.
     */
    fun fromModel(model: ImplementationGuide.Definition.Template) =
        ImplementationGuideDefinitionTemplateSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            code = model.code.value,
            _code = model.code.toElement(),
            source = model.source.value,
            _source = model.source.toElement(),
            scope = model.scope?.value,
            _scope = model.scope?.toElement(),
        )
  }
}
