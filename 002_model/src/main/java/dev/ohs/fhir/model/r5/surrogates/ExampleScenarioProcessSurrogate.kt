/*
 * Converts an ExampleScenario.Process model to and from a flat serializable form, where each
 * primitive field is split into a plain value and an underscore-prefixed Element. toModel rebuilds
 * the model from the two halves, and fromModel splits them again. Between the two forms, null
 * lists and empty lists stand for the same thing.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import kotlinx.serialization.Serializable

@Serializable
public data class ExampleScenarioProcessSurrogate(
  public var id: String? =null,
  public var extension: List<Extension>? =null,
  public var modifierExtension: List<Extension>? =null,
  public var title: String? =null,
  public var _title: Element? =null,
  public var description: String? =null,
  public var _description: Element? =null,
  public var preConditions: String? =null,
  public var _preConditions: Element? =null,
  public var postConditions: String? =null,
  public var _postConditions: Element? =null,
  public var step: List<ExampleScenario.Process.Step>? =null
) {
  /**
   * Title is required. If String.of returns null, for example when both title and _title are
   * absent, the !! throws a NullPointerException. Missing lists become empty lists, and the
   * optional Markdown fields stay null.
   */
  public fun toModel(): ExampleScenario.Process {
    return ExampleScenario.Process(
      id = id, 
      extension = this.extension.orEmpty(), 
      modifierExtension = this.modifierExtension.orEmpty(), 
      title = dev.ohs.fhir.model.r5.String.of(title, _title)!!, 
      description = Markdown.of(description, _description), 
      preConditions = Markdown.of(preConditions, _preConditions), 
      postConditions = Markdown.of(postConditions, _postConditions), 
      step = this.step.orEmpty())
  }

  public companion object {
    /**
     * Empty lists are stored as null, so toModel turns them back into empty lists. A null optional
     * field gives null for both its value and its Element.
     */
    public fun fromModel(model: ExampleScenario.Process): ExampleScenarioProcessSurrogate {
      return ExampleScenarioProcessSurrogate(
        id = model.id, 
        extension = model.extension.takeIf { it.isNotEmpty() }, 
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }, 
        title = model.title.value, 
        _title = model.title.toElement(), 
        description = model.description?.value, 
        _description = model.description?.toElement(), 
        preConditions = model.preConditions?.value, 
        _preConditions = model.preConditions?.toElement(), 
        postConditions = model.postConditions?.value, 
        _postConditions = model.postConditions?.toElement(), 
        step = model.step.takeIf { it.isNotEmpty() })
    }
  }
}
