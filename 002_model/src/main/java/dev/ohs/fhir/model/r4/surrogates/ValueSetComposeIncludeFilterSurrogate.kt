package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ValueSet
import kotlinx.serialization.Serializable

/** The backbone element type. */
@Serializable
public data class ValueSetComposeIncludeFilterSurrogate(

  // FhirElement

  /** Unique id for the element within a resource (for internal references). */
  var id: String? = null,
  /** May be used to represent additional information that is not part of the basic definition of the element. */
  var extension: List<Extension>? = null,
  /** The extensions that cannot be ignored even if unrecognized. */
  var modifierExtension: List<Extension>? = null,

  // ValueSet.Compose.Include.Filter

  /** A code that identifies a property defined in the code system. */
  var property: String? = null,
  /** Extensions for property. */
  var _property: Element? = null,
  /** The kind of operation to perform as a part of the filter criteria. */
  var op: String? = null,
  /** Extensions for op. */
  var _op: Element? = null,
  /** The match value may be either a code defined by the system, or a string value, which is a regex match on the literal string of the property value. */
  var value: String? = null,
  /** Extensions for value. */
  var _value: Element? = null,

  ) {

  public companion object {
    /**
     * Splits each primitive into its plain value and an underscore-prefixed Element that carries
     * its id and extensions. Empty extension lists become null, and op is stored as its code
     * string.
     */
    public fun fromModel(model: ValueSet.Compose.Include.Filter): ValueSetComposeIncludeFilterSurrogate =
      with(model) {
        ValueSetComposeIncludeFilterSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          property = property.value,
          _property = property.toElement(),
          op = op.value?.code,
          _op = op.toElement(),
          value = value.value,
          _value = value.toElement(),
        )
      }
  }

  /**
   * Inverse of fromModel. A null op, or a null result from Code.of or String.of, throws
   * NullPointerException here, so the model requires property, op and value. Null extension lists
   * come back as empty lists.
   */
  public fun toModel(): ValueSet.Compose.Include.Filter =
    ValueSet.Compose.Include.Filter(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      property = Code.of(property, _property)!!,
      op = Enumeration.of(ValueSet.FilterOperator.fromCode(op!!), _op),
      value = dev.ohs.fhir.model.r4.String.of(value, _value)!!,
    )
}
