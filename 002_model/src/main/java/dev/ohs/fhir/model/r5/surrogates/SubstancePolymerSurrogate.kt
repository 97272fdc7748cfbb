/*
 * Holds a SubstancePolymer resource in a flat shape that kotlinx.serialization can encode and
 * decode. Each primitive (implicitRules, language, modification) is split into a raw value field
 * and an underscore-prefixed Element field for its extra element data. toModel rebuilds the model
 * by merging each pair and turning absent lists into empty ones. fromModel splits primitives the
 * other way and turns empty lists into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.SubstancePolymerMonomerSetSerializer
import dev.ohs.fhir.model.r5.serializers.SubstancePolymerRepeatSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null so that any member may be missing from the input. The class field
 * is declared as class_ because class is a Kotlin keyword, and SerialName keeps its encoded name
 * as class. Nested types get their serializer per list element through the annotation inside the
 * type argument.
 */
@Serializable
data class SubstancePolymerSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  @SerialName("class") @Serializable(with = CodeableConceptSerializer::class) var class_: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var geometry: CodeableConcept? = null,
  var copolymerConnectivity: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var modification: String? = null,
  var _modification: Element? = null,
  var monomerSet: List<@Serializable(with = SubstancePolymerMonomerSetSerializer::class) SubstancePolymer.MonomerSet>? = null,
  var repeat: List<@Serializable(with = SubstancePolymerRepeatSerializer::class) SubstancePolymer.Repeat>? = null,
) {
  /**
   * Arguments are passed by position, so their order must match the SubstancePolymer constructor's
   * parameter order. Each primitive is rebuilt by its of factory from the value and its Element.
   */
  fun toModel(): SubstancePolymer =
    SubstancePolymer(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      text,
      contained ?: emptyList(),
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      identifier,
      class_,
      geometry,
      copolymerConnectivity ?: emptyList(),
      dev.ohs.fhir.model.r5.String.of(modification, _modification),
      monomerSet ?: emptyList(),
      repeat ?: emptyList(),
    )

  companion object {
    // The class property is written in backticks because class is a keyword. For example, an empty
    // monomerSet becomes null here, and toModel turns that null back into an empty list.
    fun fromModel(model: SubstancePolymer): SubstancePolymerSurrogate =
      with(model) {
        SubstancePolymerSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.ifEmpty { null },
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          identifier = identifier,
          class_ = `class`,
          geometry = geometry,
          copolymerConnectivity = copolymerConnectivity.ifEmpty { null },
          modification = modification?.value,
          _modification = modification?.toElement(),
          monomerSet = monomerSet.ifEmpty { null },
          repeat = repeat.ifEmpty { null },
        )
      }
  }
}
