/*
 * Converts an ElementDefinition Constraint to and from a flat serializable form that splits each
 * primitive field into a plain value and an underscore-prefixed Element. fromModel takes each
 * wrapped field's value and toElement(). toModel passes each pair back to the matching of()
 * factory.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition.Constraint
import dev.ohs.fhir.model.r4.ElementDefinition.ConstraintSeverity
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.String
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a decoder only fills the keys it finds.
 */
@Serializable
data class ElementDefinitionConstraintSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var key: kotlin.String? = null,
  var _key: Element? = null,
  var requirements: kotlin.String? = null,
  var _requirements: Element? = null,
  var severity: kotlin.String? = null,
  var _severity: Element? = null,
  var human: kotlin.String? = null,
  var _human: Element? = null,
  var expression: kotlin.String? = null,
  var _expression: Element? = null,
  var xpath: kotlin.String? = null,
  var _xpath: Element? = null,
  var source: kotlin.String? = null,
  var _source: Element? = null,
) {
  companion object {
        /**
         * An empty extension list becomes null so the property can be left out, and absent
         * optional fields give a null value and element.
         */
        fun fromModel(model: Constraint): ElementDefinitionConstraintSurrogate {
          return ElementDefinitionConstraintSurrogate(
              id=model.id,
  extension = model.extension.takeIf { it.isNotEmpty() },
  key = model.key.value,
  _key=  model.key.toElement(),
  requirements= model.requirements?.value,
  _requirements=  model.requirements?.toElement(),
  severity= model.severity.value?.code,
  _severity=  model.severity.toElement(),
  human= model.human.value,
  _human=  model.human.toElement(),
  expression= model.expression?.value,
  _expression=  model.expression?.toElement(),
  xpath= model.xpath?.value,
  _xpath=  model.xpath?.toElement(),
  source= model.source?.value,
  _source=  model.source?.toElement(),

        )
    }

    }
        /**
         * A null severity string throws a NullPointerException through !!, as does a null result
         * from Id.of for key or String.of for human.
         */
        fun toModel(): Constraint {
          return Constraint(
              id=id,
  extension=extension ?: emptyList<Extension>(),
  key=Id.of(key, _key)!!,
  requirements=String.of(requirements, _requirements),
  severity=Enumeration.of(ConstraintSeverity.fromCode(severity!!), _severity),
  human=String.of(human, _human)!!,
  expression=String.of(expression, _expression),
  xpath=String.of(xpath, _xpath),
  source=Canonical.of(source, _source),

        )
    }

    }
