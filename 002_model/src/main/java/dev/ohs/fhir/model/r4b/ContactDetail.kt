/*
 * Holds a contact's name and contact points as an immutable element, with a mutable Builder for
 * edits: toBuilder copies each field into builders, and build turns them back into a new
 * ContactDetail.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = ContactDetailSerializer::class)
data class ContactDetail(
  /**
   * Unique id for inter-element referencing
   */
  override val id: kotlin.String? = null,
  /**
   * Additional content defined by implementations
   */
  override val extension: List<Extension> = emptyList(),
  /**
   * Name of an individual to contact
   */
  val name: String? = null,
  /**
   * Contact details for individual or organization
   */
  val telecom: List<ContactPoint> = emptyList()
) : Element() {
  fun toBuilder(): Builder {
    return Builder().also {
      it.id = this.id
      // Each extension and telecom entry becomes its own builder in a fresh mutable list, so
      // adding or removing entries in the builder's lists leaves this instance's lists unchanged.
      it.extension = this.extension.map { it.toBuilder() }.toMutableList()
      it.name = this.name?.toBuilder()
      it.telecom = this.telecom.map { it.toBuilder() }.toMutableList()
    }
  }

  open class Builder {
    open var id: kotlin.String? = null

    open var extension: MutableList<Extension.Builder> = mutableListOf()

    open var name: String.Builder? = null

    open var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

    /**
     * An absent name stays null, and empty builder lists build to empty lists.
     */
    open fun build(): ContactDetail =
      ContactDetail(
        id = this.id,
        extension = this.extension.map { it.build() },
        name = this.name?.build(),
        telecom = this.telecom.map { it.build() }
      )
  }

  companion object {
  }
}
