package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/** Serializable surrogate for an example scenario instance version */
@Serializable
data class ExampleScenarioInstanceVersionSurrogate(
  /** Unique id for referring from within the instance */
  var id: String? = null,
  /** Additional Content defined by implementations */
  var extension: List<Extension>? = null,
  /** Extensions that cannot be ignored */
  var modifierExtension: List<Extension>? = null,
  /** The identifier of a specific version of a resource */
  var key: String? = null,
  /** Extension for elements */
  var _key: Element? = null,
  /** The title */
  var title: String? = null,
  /** Extension for elements */
  var _title: Element? = null,
  /** The description */
  var description: String? = null,
  /** Extension for elements */
  var _description: Element? = null,
  /** The content */
  var content: Reference? = null
) {
  /**
   * Converts back to the model. A null list becomes an empty list. key and title go through !!, so
   * if String.of returns null for a missing value/extension pair, this throws a
   * NullPointerException. description stays optional.
   */
  fun toModel(): ExampleScenario.Instance.Version =
    ExampleScenario.Instance.Version(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      key = dev.ohs.fhir.model.r5.String.of(key, _key)!!,
      title = dev.ohs.fhir.model.r5.String.of(title, _title)!!,
      description = Markdown.of(description, _description),
      content = content
    )

  companion object {
    // Splits each primitive into a value field and an element field (_key, _title, _description),
    // the way FHIR JSON stores primitives. Empty extension lists become null, so they are left out
    // on output, and toModel turns them back into empty lists.
    fun fromModel(model: ExampleScenario.Instance.Version): ExampleScenarioInstanceVersionSurrogate =
      ExampleScenarioInstanceVersionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        key = model.key.value,
        _key = model.key.toElement(),
        title = model.title.value,
        _title = model.title.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        content = model.content
      )
  }
}
