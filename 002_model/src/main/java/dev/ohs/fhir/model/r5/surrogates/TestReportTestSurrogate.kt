/*
 * Mirrors TestReport.Test as a flat serializable form in which each string field is split into a
 * plain value and an underscore-prefixed Element. toModel rebuilds the model, and fromModel splits
 * it back, with null and empty lists swapped at each crossing.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TestReportTestActionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestReportTestSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var action: List<@Serializable(with = TestReportTestActionSerializer::class) TestReport.Test.Action>? = null
) {
  /**
   * Each value is paired with its underscore Element and passed to String.of, so both halves build
   * one model field; null lists become empty.
   */
  public fun toModel(): TestReport.Test = TestReport.Test(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    name = dev.ohs.fhir.model.r5.String.of(name, _name),
    description = dev.ohs.fhir.model.r5.String.of(description, _description),
    action = action.orEmpty()
  )

  public companion object {
    // takeIf turns empty lists into null, and a missing name or description leaves both its value
    // and its Element null.
    public fun fromModel(model: TestReport.Test): TestReportTestSurrogate =
        TestReportTestSurrogate (
          id = model.id,
          extension = model.extension.takeIf{it.isNotEmpty()},
          modifierExtension = model.modifierExtension.takeIf{it.isNotEmpty()},
          name = model.name?.value,
          _name = model.name?.toElement(),
          description = model.description?.value,
          _description = model.description?.toElement(),
          action = model.action.takeIf{it.isNotEmpty()}
        )
  }
}
