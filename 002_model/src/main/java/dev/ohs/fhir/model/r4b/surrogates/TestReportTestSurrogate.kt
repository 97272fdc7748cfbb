/*
 * Converts TestReport.Test to and from a flat serializable shape in which each string field is
 * split into a plain value and an underscore-prefixed Element. toModel recombines those pairs and
 * turns absent lists into empty ones, while fromModel splits them and turns empty lists into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportTestActionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportTestSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var action:
    List<@Serializable(with = TestReportTestActionSerializer::class) TestReport.Test.Action>? =
    null,
) {

  /**
   * Null lists become empty lists here, so the model never holds a null list.
   */
  fun toModel(): TestReport.Test {
    return TestReport.Test(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      action = action ?: emptyList(),
    )
  }
  companion object {
    /**
     * A null name or description leaves both its value and its Element null. An empty action list
     * becomes null, and toModel turns that null back into an empty list.
     */
    fun fromModel(model: TestReport.Test): TestReportTestSurrogate {
      return TestReportTestSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        action = model.action.takeIf { it.isNotEmpty() },
      )
    }
  }
}
