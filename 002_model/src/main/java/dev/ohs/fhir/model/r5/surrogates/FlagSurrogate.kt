/*
 * Converts a Flag to and from a flat serializable shape, where each primitive value sits beside an
 * underscore-prefixed Element that holds that value's id and extensions. fromModel splits the
 * model into this shape, and toModel rebuilds a Flag from the decoded fields. Lists are null here
 * when they are empty in the model, and become empty lists again in the model. Fields with custom
 * serializers are encoded through the serializer named in their annotation.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Flag
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Flag].
 */
@Serializable
public data class FlagSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  public var subject: Reference,
  @Serializable(with = PeriodSerializer::class)
  public var period: Period? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var encounter: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var author: Reference? = null,
) {
  /**
   * Joins each value with its underscore Element through Uri.of, Code.of and Enumeration.of. Null
   * lists become empty lists, so an absent extension array round-trips as emptyList(). Status must
   * be present: a null status makes status!! throw NullPointerException before
   * Flag.FlagStatus.fromCode runs. Code and subject are non-null constructor parameters, so they
   * are required to build the surrogate at all.
   */
  public fun toModel(): Flag =
    Flag(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = this.text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(Flag.FlagStatus.fromCode(status!!), _status),
      category = category ?: emptyList(),
      code = code,
      subject = subject,
      period = period,
      encounter = encounter,
      author = author,
    )

  /**
   * Holds the model-to-surrogate direction, so it can be called without an existing surrogate.
   */
  public companion object {
    // Each empty model list becomes null here, and toModel maps it back to an empty list. Optional
    // primitives give both the value and toElement() through safe calls, so a missing
    // implicitRules leaves both fields null. Status is not optional in the model: its code fills
    // status, and its element fills _status.
    public fun fromModel(model: Flag): FlagSurrogate =
      FlagSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        category = model.category.ifEmpty { null },
        code = model.code,
        subject = model.subject,
        period = model.period,
        encounter = model.encounter,
        author = model.author,
      )
  }
}
