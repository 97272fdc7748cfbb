/*
 * Holds an optional string value as a Uri subtype with an id and extensions. toBuilder and build
 * convert through a Builder that extends Uri.Builder and overrides its three properties, so
 * calling toBuilder on a reference typed as Uri still yields a Canonical.Builder whose build()
 * gives a Canonical.
 */
package dev.ohs.fhir.model.r4b

data class Canonical(
  override val id: kotlin.String? = null,
  override val extension: kotlin.collections.List<Extension> = emptyList(),
  override val value: kotlin.String? = null,
) : Uri(id, extension, value) {
  /**
   * The return type is narrowed to Canonical.Builder, whose build() in turn returns Canonical
   * rather than Uri.
   */
  override fun toBuilder(): Builder {
    return Builder().apply {
      id = this@Canonical.id
      extension = this@Canonical.extension.map { it.toBuilder() }.toMutableList()
      value = this@Canonical.value
    }
  }

  // Keeps only id and extensions; null when neither is present.
  override fun toElement(): Element? {
    if (id == null && extension.isEmpty()) {
      return null
    }
    return Element(id, extension)
  }

  open class Builder : Uri.Builder() {
    override var id: kotlin.String? = null
    override var extension: MutableList<Extension.Builder> = mutableListOf()
    override var value: kotlin.String? = null

    override fun build(): Canonical {
      return Canonical(
        id = this@Builder.id,
        extension = this@Builder.extension.map { it.build() },
        value = this@Builder.value,
      )
    }
  }

  companion object {
    // Returns null when there is no value, no id and no extensions.
    fun of(value: kotlin.String?, element: Element?): Canonical? {
      // Example: of(null, Element("x", emptyList())) keeps id "x" with a null value, while
      // of(null, null) gives null.
      if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) {
        return null
      }
      return Canonical(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }
}
