/*
 * Converts a code system concept between its model form and a flat serializable form in which each
 * primitive is split into a raw value and an underscore-prefixed Element companion. toModel
 * rebuilds the model by combining each value with its companion and turning absent lists into
 * empty ones. fromModel splits the model back and turns empty lists into null, so an empty list
 * and an absent one become the same thing.
 */
@file:UseSerializers(
  ExtensionSerializer::class,
  CodeSystemConceptDesignationSerializer::class,
  CodeSystemConceptPropertySerializer::class,
  CodeSystemConceptSerializer::class,
)

package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeSystem
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeSystemConceptDesignationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeSystemConceptPropertySerializer
import dev.ohs.fhir.model.r5.serializers.CodeSystemConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * The annotation at the top of the file lets the extension, designation, property and nested
 * concept fields use the listed serializers.
 */
@Serializable
data class CodeSystemConceptSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  @SerialName("_code") var _code: Element? = null,
  var display: String? = null,
  @SerialName("_display") var _display: Element? = null,
  var definition: String? = null,
  @SerialName("_definition") var _definition: Element? = null,
  var designation: List<CodeSystem.Concept.Designation>? = null,
  var property: List<CodeSystem.Concept.Property>? = null,
  var concept: List<CodeSystem.Concept>? = null,
) {
  /**
   * The !! on Code.of throws NullPointerException whenever it returns null for the given code and
   * _code pair.
   */
  fun toModel(): CodeSystem.Concept =
    CodeSystem.Concept(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Code.of(code, _code)!!,
      display = dev.ohs.fhir.model.r5.String.of(display, _display),
      definition = dev.ohs.fhir.model.r5.String.of(definition, _definition),
      designation = designation ?: emptyList(),
      property = property ?: emptyList(),
      concept = concept ?: emptyList(),
    )

  companion object {
    // The model's code is read without a null check, so code and _code are always filled from it,
    // while display and definition stay null when the model lacks them.
    fun fromModel(model: CodeSystem.Concept): CodeSystemConceptSurrogate =
      CodeSystemConceptSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value,
        _code = model.code.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
        designation = model.designation.takeIf { it.isNotEmpty() },
        property = model.property.takeIf { it.isNotEmpty() },
        concept = model.concept.takeIf { it.isNotEmpty() },
      )
  }
}
