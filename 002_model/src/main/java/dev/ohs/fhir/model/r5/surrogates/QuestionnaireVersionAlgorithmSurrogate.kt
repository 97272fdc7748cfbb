/*
 * Flattens the Questionnaire version-algorithm choice into serializable fields (a string value
 * with its element data, or a coding) and converts them to and from the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
internal data class QuestionnaireVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: dev.ohs.fhir.model.r5.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodingSerializer::class)
  var versionAlgorithmCoding: dev.ohs.fhir.model.r5.Coding? = null,
) {
  /**
   * The string and its element are rebuilt together, and the !! throws NullPointerException
   * whenever from returns null.
   */
  fun toModel(): dev.ohs.fhir.model.r5.Questionnaire.VersionAlgorithm {
    return dev.ohs.fhir.model.r5.Questionnaire.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!
  }

  companion object {
     /**
      * A null asString or asCoding view leaves its fields null.
      */
     fun fromModel(model: dev.ohs.fhir.model.r5.Questionnaire.VersionAlgorithm): QuestionnaireVersionAlgorithmSurrogate {
      return QuestionnaireVersionAlgorithmSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value,
      )
    }
  }
}
