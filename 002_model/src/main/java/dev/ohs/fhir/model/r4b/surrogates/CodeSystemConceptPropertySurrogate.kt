/*
 * Converts a code system concept property between its model and a flat serializable form. toModel
 * merges code and _code into one Code, and fromModel splits that Code back into both fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeSystem
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeSystemConceptPropertyValueSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CodeSystemConceptPropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  @SerialName("_code") var _code: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(CodeSystemConceptPropertyValueSerializer::class)
  var value: CodeSystem.Concept.Property.Value,
) {
  /**
   * The !! throws a NullPointerException whenever Code.of returns null, and null extension lists
   * become empty lists.
   */
  fun toModel(): CodeSystem.Concept.Property =
    CodeSystem.Concept.Property(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      code = dev.ohs.fhir.model.r4b.Code.of(value = this.code, element = this._code)!!,
      value = this.value
    )

  companion object {
    fun fromModel(model: CodeSystem.Concept.Property): CodeSystemConceptPropertySurrogate {
      // takeIf turns an empty extension list into null, and toModel turns that null back into an
      // empty list.
      return CodeSystemConceptPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value,
        _code = model.code.toElement(),
        value = model.value
      )
    }
  }
}
