/*
 * Converts a RegulatedAuthorization.Case to and from a flat serializable form. fromModel turns
 * empty lists into null, and toModel turns null lists back into empty lists. The other fields are
 * copied unchanged in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.RegulatedAuthorization
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.RegulatedAuthorizationCaseDateSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks a field still decodes. Identifier,
 * CodeableConcept and Date values go through the serializers named on their fields.
 */
@Serializable
internal data class RegulatedAuthorizationCaseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(IdentifierSerializer::class) var identifier: Identifier? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var status: CodeableConcept? = null,
  @Serializable(RegulatedAuthorizationCaseDateSerializer::class) var date: RegulatedAuthorization.Case.Date? = null,
  var application: List<RegulatedAuthorization.Case>? = null,
) {
  /**
   * A missing extension, modifierExtension or application list becomes an empty list, so the model
   * never holds null for them.
   */
  fun toModel() =
    RegulatedAuthorization.Case(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier,
      type = type,
      status = status,
      date = date,
      application = application ?: listOf(),
    )

  companion object {
    // Empty lists become null. A Case with no extensions gives extension = null here.
    fun fromModel(model: RegulatedAuthorization.Case) =
      RegulatedAuthorizationCaseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        type = model.type,
        status = model.status,
        date = model.date,
        application = model.application.ifEmpty { null },
      )
  }
}
