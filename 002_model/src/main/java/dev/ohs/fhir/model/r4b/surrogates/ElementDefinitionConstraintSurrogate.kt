/*
 * Converts an ElementDefinition.Constraint to and from a flat serializable form that splits each
 * primitive into a plain value field and an underscore-prefixed Element field, the FHIR JSON
 * pairing of a value with its id and extensions. fromModel flattens the model for encoding, and
 * toModel rebuilds it after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming one changes the wire format; each field
 * defaults to null so that absent keys still decode.
 */
@Serializable
internal data class ElementDefinitionConstraintSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var key: String? = null,
  var _key: Element? = null,
  var requirements: String? = null,
  var _requirements: Element? = null,
  var severity: String? = null,
  var _severity: Element? = null,
  var human: String? = null,
  var _human: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var xpath: String? = null,
  var _xpath: Element? = null,
  var source: String? = null,
  var _source: Element? = null,
) {
  companion object {
    /**
     * An empty extension list is stored as null, which toModel turns back into an empty list with
     * orEmpty; severity keeps only the enum's code string.
     */
    fun fromModel(model: ElementDefinition.Constraint) =
      ElementDefinitionConstraintSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        key = model.key.value,
        _key = model.key.toElement(),
        requirements = model.requirements?.value,
        _requirements = model.requirements?.toElement(),
        severity = model.severity.value?.code,
        _severity = model.severity.toElement(),
        human = model.human.value,
        _human = model.human.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        xpath = model.xpath?.value,
        _xpath = model.xpath?.toElement(),
        source = model.source?.value,
        _source = model.source?.toElement(),
      )
  }

  /**
   * Key, severity and human are required: a missing severity string, or a null from Id.of or
   * String.of for key or human, makes the !! throw NullPointerException.
   */
  fun toModel() =
    ElementDefinition.Constraint(
      id = id,
      extension.orEmpty(),
      key = Id.of(key, _key)!!,
      requirements = dev.ohs.fhir.model.r4b.String.of(requirements, _requirements),
      severity =
        Enumeration.of(
          ElementDefinition.ConstraintSeverity.fromCode(severity!!),
          _severity,
        ),
      human = dev.ohs.fhir.model.r4b.String.of(human, _human)!!,
      expression = dev.ohs.fhir.model.r4b.String.of(expression, _expression),
      xpath = dev.ohs.fhir.model.r4b.String.of(xpath, _xpath),
      source = Canonical.of(source, _source),
    )
}
