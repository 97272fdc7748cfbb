/*
 * Holds an optional boolean with an id and extensions, and converts between this immutable form
 * and a mutable Builder. of() joins a raw value with a separately held Element, and toElement()
 * splits the metadata back out, dropping the value.
 */
package dev.ohs.fhir.model.r4b

data class Boolean(
  override val id: kotlin.String? = null,
  override val extension: kotlin.collections.List<Extension> = emptyList(),
  val value: kotlin.Boolean? = null,
) : Element(id, extension) {
  fun toBuilder(): Builder {
    return Builder().apply {
      id = this@Boolean.id
      extension = this@Boolean.extension.map { it.toBuilder() }.toMutableList()
      value = this@Boolean.value
    }
  }

  // Keeps only id and extensions; null when neither is present.
  fun toElement(): Element? {
    if (id == null && extension.isEmpty()) {
      return null
    }
    return Element(id, extension)
  }

  open class Builder {
    open var id: kotlin.String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()
    open var value: kotlin.Boolean? = null

    /**
     * The extension list passed to the new instance is a fresh list built by map, so adding to or
     * removing from this Builder's list later does not change it.
     */
    open fun build(): Boolean {
      return Boolean(
        id = this@Builder.id,
        extension = this@Builder.extension.map { it.build() },
        value = this@Builder.value,
      )
    }
  }

  companion object {
    // Returns null when there is no value, no id and no extensions.
    fun of(value: kotlin.Boolean?, element: Element?): Boolean? {
      // Example: of(null, null) returns null, while of(false, null) returns Boolean(null, [],
      // false), because a present value alone is enough.
      if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) {
        return null
      }
      return Boolean(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }
}
