/*
 * Holds an optional FhirDateTime value with an Element's id and extensions, and converts it to and
 * from a mutable Builder. The companion's of joins a bare value with a separate Element, while
 * toElement splits the id and extensions back out and drops the value.
 */
package dev.ohs.fhir.model.r4b

import kotlin.collections.List

data class Instant(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = emptyList(),
  val value: FhirDateTime? = null,
) : Element(id = id, extension = extension) {

  open fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.value = this.value
    return builder
  }

  open class Builder {
    open var id: kotlin.String? = null
    open var extension: List<Extension.Builder> = mutableListOf()
    open var value: FhirDateTime? = null

    open fun build() = Instant(
      id = this@Builder.id,
      extension = this@Builder.extension.map { it.build() },
      value = this@Builder.value,
    )
  }

  companion object {
    /**
     * Returns null only when there is no value, no id and no extensions. A null element counts as
     * empty: the null-safe chain yields null, and null != false is true.
     */
    fun of(value: FhirDateTime?, element: Element?) = if (
      value == null &&
      element?.id == null &&
      (element?.extension?.isEmpty() != false)
    ) {
      null
    } else {
      Instant(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }

  fun toElement() = if (this.id == null && this.extension.isEmpty()) {
    null
  } else {
    Element(id = this.id, extension = this.extension)
  }
}
