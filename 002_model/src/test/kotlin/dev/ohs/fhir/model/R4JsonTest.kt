/*
 * Round-trips FHIR R4 JSON through FhirR4Json. Each test decodes a text, reads typed fields
 * through the model's choice accessors such as asString and asQuantity and through its primitive
 * wrappers, then re-encodes the result and compares it with assertSameJson. The patient and
 * observation texts are shared fields and are spliced into the bundle test as entry resources. The
 * builder test checks that toBuilder and build make a new value and leave the original as it was.
 * The last test pins the exception that each kind of bad input raises.
 */
package dev.ohs.fhir.model

import dev.ohs.fhir.model.r4.Bundle
import dev.ohs.fhir.model.r4.FhirR4Json
import dev.ohs.fhir.model.r4.Invoice
import dev.ohs.fhir.model.r4.MessageDefinition
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.Patient
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import dev.ohs.fhir.model.r4.terminologies.Currencies
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.serialization.SerializationException

class R4JsonTest {
  private val json = FhirR4Json()

  /**
   * The patient uses FHIR's split primitives: _given runs parallel to given and holds null for the
   * first name, which has no extension, and _birthDate holds the extension of birthDate.
   */
  private val patient = """
    {
      "resourceType": "Patient",
      "id": "p1",
      "name": [{
        "family": "Chalmers",
        "given": ["Peter", "James"],
        "_given": [null, {"extension": [{"url": "http://example.org/nickname", "valueString": "Jim"}]}]
      }],
      "gender": "male",
      "birthDate": "1974-12-25",
      "_birthDate": {
        "extension": [{
          "url": "http://hl7.org/fhir/StructureDefinition/patient-birthTime",
          "valueDateTime": "1974-12-25T14:35:45-05:00"
        }]
      },
      "deceasedBoolean": false
    }
  """

  /**
   * The contained patient is referred to locally through "#p2", and valueQuantity fills the
   * Quantity variant of the choice element value.
   */
  private val observation = """
    {
      "resourceType": "Observation",
      "id": "o1",
      "contained": [{"resourceType": "Patient", "id": "p2", "active": true}],
      "status": "final",
      "code": {"coding": [{"system": "http://loinc.org", "code": "15074-8", "display": "Glucose"}]},
      "subject": {"reference": "#p2"},
      "valueQuantity": {"value": 6.3, "unit": "mmol/l", "system": "http://unitsofmeasure.org", "code": "mmol/L"}
    }
  """

  @Test
  fun patientRoundTrip() {
    val decoded = json.decodeFromString(patient) as Patient
    val name = decoded.name.single()
    assertEquals(listOf("Peter", "James"), name.given.map { it.value })
    // The null slot in _given leaves the first given name with no element data, so toElement gives
    // null.
    assertNull(name.given[0].toElement())
    assertEquals("Jim", name.given[1].extension.single().value?.asString()?.value?.value)
    assertEquals(AdministrativeGender.Male, decoded.gender?.value)
    assertEquals("1974-12-25", decoded.birthDate?.value.toString())
    // The birth time is stored in the extension of birthDate, while the date itself stays in
    // birthDate's value.
    assertEquals("1974-12-25T14:35:45-05:00", decoded.birthDate?.extension?.single()?.value?.asDateTime()?.value?.value.toString())
    // deceasedBoolean decodes to the Boolean variant of the choice element deceased.
    assertEquals(false, decoded.deceased?.asBoolean()?.value?.value)
    // assertSameJson compares parsed trees, so key order and spacing may differ but the content
    // must match.
    assertSameJson(patient, json.encodeToString(decoded))
  }

  @Test
  fun observationRoundTrip() {
    val decoded = json.decodeFromString(observation) as Observation
    assertEquals(6.3, decoded.value?.asQuantity()?.value?.value?.value)
    // status is required, so it is read without a safe call.
    assertEquals(Observation.ObservationStatus.Final, decoded.status.value)
    assertEquals("p2", (decoded.contained.single() as Patient).id)
    assertSameJson(observation, json.encodeToString(decoded))
  }

  @Test
  fun bundleRoundTrip() {
    // Each entry decodes to its own resource class; the order of the entries is kept, as the next
    // assertion checks.
    val bundle = """
      {
        "resourceType": "Bundle",
        "type": "collection",
        "entry": [
          {"fullUrl": "urn:uuid:1", "resource": $patient},
          {"fullUrl": "urn:uuid:2", "resource": $observation}
        ]
      }
    """
    val decoded = json.decodeFromString(bundle) as Bundle
    // The !! makes the test fail if an entry has lost its resource.
    assertEquals(listOf(Patient::class, Observation::class), decoded.entry.map { it.resource!!::class })
    assertSameJson(bundle, json.encodeToString(decoded))
  }

  @Test
  fun moneyInAnIso4217CurrencyRoundTrip() {
    // No FHIR definition lists the ISO 4217 codes, so the Currencies enum and its display names
    // come from the JDK's currency list, which is why "Saudi Riyal" is checked.
    val invoice = """{"resourceType": "Invoice", "status": "issued", "totalNet": {"value": 375.5, "currency": "SAR"}}"""
    val decoded = json.decodeFromString(invoice) as Invoice
    assertEquals(Currencies.SAR, decoded.totalNet?.currency?.value)
    assertEquals("Saudi Riyal", Currencies.SAR.display)
    assertSameJson(invoice, json.encodeToString(decoded))
  }

  @Test
  fun messageDefinitionAllowedResponseWithExtensionRoundTrip() {
    // The allowedResponse backbone element carries its own extension, which must survive decoding
    // and re-encoding.
    val definition = """
      {
        "resourceType": "MessageDefinition",
        "status": "draft",
        "date": "2024-01-01",
        "eventCoding": {"code": "admin-notify"},
        "allowedResponse": [{
          "extension": [{"url": "http://example.org/note", "valueString": "n"}],
          "message": "http://example.org/MessageDefinition/m2"
        }]
      }
    """
    val decoded = json.decodeFromString(definition) as MessageDefinition
    assertEquals("n", decoded.allowedResponse.single().extension.single().value?.asString()?.value?.value)
    assertSameJson(definition, json.encodeToString(decoded))
  }

  @Test
  fun builderCopiesAndChangesOneField() {
    val original = json.decodeFromString(patient) as Patient
    val builder = original.toBuilder()
    // The new value for active is built through the Boolean primitive's own Builder.
    builder.active = dev.ohs.fhir.model.r4.Boolean.Builder().apply { value = true }
    val changed = builder.build()
    // The original still has no active after build, so build made a new object and did not change
    // the original.
    assertNull(original.active)
    assertEquals(true, changed.active?.value)
    // Clearing active on the changed patient gives back a value equal to the original, so no other
    // field changed.
    assertEquals(original, changed.copy(active = null))
    assertEquals(original, original.toBuilder().build())
  }

  @Test
  fun invalidInputFails() {
    // An unknown gender code throws IllegalArgumentException.
    assertFailsWith<IllegalArgumentException> { json.decodeFromString(patient.replace("\"male\"", "\"mal\"")) }
    // A month of 13 and a day of 45 also throw IllegalArgumentException.
    assertFailsWith<IllegalArgumentException> { json.decodeFromString(patient.replace("1974-12-25\"", "1974-13-45\"")) }
    // Removing the required status gives a NullPointerException rather than a serialization error.
    assertFailsWith<NullPointerException> { json.decodeFromString(observation.replace("\"status\": \"final\",", "")) }
    // An Observation that has a status but no code throws SerializationException.
    assertFailsWith<SerializationException> {
      json.decodeFromString("""{"resourceType": "Observation", "status": "final"}""")
    }
  }
}
