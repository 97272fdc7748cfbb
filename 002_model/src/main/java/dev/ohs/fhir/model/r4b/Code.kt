/*
 * Holds an optional code string as a subtype of the unqualified String base, which is not
 * kotlin.String, with the same id, extension and value fields. Conversions run through a Builder
 * subclass, and of() merges a raw value with a separately held Element.
 */
package dev.ohs.fhir.model.r4b

data class Code(
  override val id: kotlin.String? = null,
  override val extension: kotlin.collections.List<Extension> = emptyList(),
  override val value: kotlin.String? = null,
) : String(id, extension, value) {
  override fun toBuilder(): Builder {
    return Builder().apply {
      id = this@Code.id
      // Extensions are converted one by one because the Builder stores a MutableList of
      // Extension.Builder.
      extension = this@Code.extension.map { it.toBuilder() }.toMutableList()
      value = this@Code.value
    }
  }

  // Keeps only id and extensions; null when neither is present.
  override fun toElement(): Element? {
    if (id == null && extension.isEmpty()) {
      return null
    }
    return Element(id, extension)
  }

  open class Builder : String.Builder() {
    override var id: kotlin.String? = null
    override var extension: MutableList<Extension.Builder> = mutableListOf()
    override var value: kotlin.String? = null

    override fun build(): Code {
      return Code(
        id = this@Builder.id,
        extension = this@Builder.extension.map { it.build() },
        value = this@Builder.value,
      )
    }
  }

  companion object {
    // Returns null when there is no value, no id and no extensions.
    fun of(value: kotlin.String?, element: Element?): Code? {
      // Example: of("abc", null) returns Code(null, [], "abc"). When an Element is given, its
      // extension list is passed to the new Code as the same list object.
      if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) {
        return null
      }
      return Code(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }
}
