/*
 * Converts a RegulatedAuthorization.Case to and from a flat data class that kotlinx.serialization
 * can encode. Both directions map the fields one to one. They differ only in how the three lists
 * are handled: toModel turns a null list into an empty one, and fromModel turns an empty list into
 * null. A case with no extensions therefore comes back from a round trip with empty lists, never
 * null ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.RegulatedAuthorization
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.RegulatedAuthorizationCaseDateSerializer
import dev.ohs.fhir.model.r4b.serializers.RegulatedAuthorizationCaseSerializer
import kotlinx.serialization.Serializable

/**
 * Each nested FHIR type is given its own serializer, either on the field or on the list element
 * type.
 */
@Serializable
public data class RegulatedAuthorizationCaseSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var status: CodeableConcept? =
    null,
  @Serializable(with = RegulatedAuthorizationCaseDateSerializer::class)
  public var date: RegulatedAuthorization.Case.Date? = null,
  public var application:
    List<
      @Serializable(with = RegulatedAuthorizationCaseSerializer::class) RegulatedAuthorization.Case
    >? =
    null,
) {
  public fun toModel(): RegulatedAuthorization.Case {
    // Absent lists become empty here, so the model never receives null for extension,
    // modifierExtension or application.
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val application = application ?: emptyList()
    // The arguments are positional, so their order must match the parameter order of the Case
    // constructor.
    return RegulatedAuthorization.Case(
      id,
      extension,
      modifierExtension,
      identifier,
      type,
      status,
      date,
      application,
    )
  }

  public companion object {
    public fun fromModel(model: RegulatedAuthorization.Case): RegulatedAuthorizationCaseSurrogate {
      val id = model.id
      // An empty list maps to null, which equals the field default, so for example extension = []
      // can be left out when encoded.
      val extension = model.extension.takeUnless { it.isEmpty() }
      val modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() }
      val identifier = model.identifier
      val type = model.type
      val status = model.status
      val date = model.date
      val application = model.application.takeUnless { it.isEmpty() }
      // The same positional order as the surrogate's own constructor is required here.
      return RegulatedAuthorizationCaseSurrogate(
        id,
        extension,
        modifierExtension,
        identifier,
        type,
        status,
        date,
        application,
      )
    }
  }
}
