/*
 * Holds a required, non-null markup string with an optional id and extensions. toBuilder, the
 * Builder and the companion `of` move data between this form, a mutable builder and a separate
 * Element.
 */
package dev.ohs.fhir.model.r5

import kotlin.collections.List

data class Xhtml(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = emptyList(),
  val value: kotlin.String,
) : Element(id, extension) {
  open fun toBuilder(): Builder {
    // The builder's constructor requires a value, so the builder can never be created without one.
    val builder = Builder(this.value)
    builder.id = this.id
    builder.extension = this.extension.map { item -> item.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * Returns null when neither an id nor extensions exist.
   */
  fun toElement(): Element? {
    if (this.id == null && this.extension.isEmpty()) {
      return null
    } else {
      return Element(
        id = this.id,
        extension = this.extension,
      )
    }
  }

  open class Builder(open var value: kotlin.String) {
    open var id: kotlin.String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()

    open fun build(): Xhtml {
      return Xhtml(
        id = this.id,
        extension = this.extension.map { item -> item.build() }.toMutableList(),
        value = this.value,
      )
    }
  }

  companion object {
    /**
     * Never returns null, unlike nullable-value types, because the value is always present.
     */
    fun of(value: kotlin.String, element: Element?): Xhtml {
      return Xhtml(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }
}
