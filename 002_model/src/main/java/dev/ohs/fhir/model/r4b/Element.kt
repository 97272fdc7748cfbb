/*
 * Gives model types an id and extension list, with equality and hashing over just those two
 * fields.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable
import kotlin.Boolean
import kotlin.collections.List

/**
 * Base for all elements
 *
 * Base definition for all elements in a resource.
 */
@Serializable
open class Element(
  open val id: kotlin.String? = null,
  open val extension: List<@Serializable(with = ExtensionSerializer::class) Extension> = emptyList()
) {
  override fun equals(other: Any?): Boolean {

    if (this === other) return true

    // Any subclass passes, so objects of different types with equal id and extension compare equal
    // here.
    if (other !is Element) return false

    if (id != other.id) return false
    if (extension != other.extension) return false

    return true
  }

  override fun hashCode(): Int {
    // A null id counts as 0; with no extensions the result is 31*0+1 = 1.
    var result = id?.hashCode() ?: 0
    result = 31 * result + extension.hashCode()
    return result
  }

}
