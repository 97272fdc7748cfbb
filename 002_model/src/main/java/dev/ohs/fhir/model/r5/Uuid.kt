/*
 * Holds a nullable string value plus an optional id and extension list, and is usable wherever a
 * Uri is expected. toBuilder and Builder.build convert between this immutable form and a mutable
 * one. The companion `of` joins a bare value with an accompanying Element, and toElement extracts
 * that metadata again.
 */
package dev.ohs.fhir.model.r5

import kotlin.collections.List

data class Uuid(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = emptyList(),
  override val value: kotlin.String? = null,
) : Uri(id, extension, value) {
  override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    // Each extension becomes its own builder in a fresh mutable list, so edits through the builder
    // don't alter this instance.
    builder.extension = this.extension.map { item -> item.toBuilder() }.toMutableList()
    builder.value = this.value
    return builder
  }

  override fun toElement(): Element? {
    // With no id and no extensions there is no metadata to carry, so null is returned instead of
    // an empty Element.
    if (this.id == null && this.extension.isEmpty()) {
      return null
    } else {
      return Element(
        id = this.id,
        extension = this.extension,
      )
    }
  }

  open class Builder : Uri.Builder() {
    override var id: kotlin.String? = null
    override var extension: MutableList<Extension.Builder> = mutableListOf()
    override var value: kotlin.String? = null

    override fun build(): Uuid {
      return Uuid(
        id = this.id,
        extension = this.extension.map { item -> item.build() }.toMutableList(),
        value = this.value,
      )
    }
  }

  companion object {
    fun of(value: kotlin.String?, element: Element?): Uuid? {
      // Gives null only when the value, id and extensions are all absent; for example, of("a",
      // null) yields Uuid(value = "a") with an empty extension list.
      return if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) {
        null
      } else {
        Uuid(
          id = element?.id,
          extension = element?.extension ?: mutableListOf(),
          value = value,
        )
      }
    }
  }
}
