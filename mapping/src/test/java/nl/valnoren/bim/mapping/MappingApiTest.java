/*
 * Integration tests that start the whole application on a random port against a Postgres database
 * whose schema is created at startup and dropped at shutdown, and drive each REST resource through
 * TestRestTemplate. Helpers turn single-quoted JSON into real JSON, send it and assert the status;
 * each test then checks stored values, searches and lookups by id. The revision tests also check
 * that the latest views keep only the highest revision per element guid, both over HTTP and
 * through the JPQL repository query.
 */
package nl.valnoren.bim.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import nl.valnoren.bim.mapping.domain.MappingSetMap;
import nl.valnoren.bim.mapping.repositories.MappingSetRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Runs the jobs of the mapping service over HTTP against the mapping_test database.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"spring.datasource.url=jdbc:postgresql://localhost:5432/mapping_test",
		"spring.jpa.hibernate.ddl-auto=create-drop" })
class MappingApiTest {

	// The nested material mapping is expected back with its own id in the response, which
	// mappingsWithMaterialMappings relies on.
	private static final String MAPPING = "{'nlsfbCode':'21.12','ownIfcType':'IfcWall','queryIfcType':'IfcWall',"
			+ "'materialMappings':[{'materialName':'beton','nmdProductId':7}]}";

	@Autowired
	private TestRestTemplate rest;

	// Lets a test run the JPQL latest-revision query by set id directly, outside HTTP.
	@Autowired
	private MappingSetRepository mappingSetRepository;

	private ResponseEntity<JsonNode> call(HttpMethod method, String path, String json) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Every single quote becomes a double quote, so test data can never contain a literal
		// single quote; a null json sends no body.
		String body = json == null ? null : json.replace('\'', '"');
		// Each response is read as a JsonNode so tests can walk arrays and objects alike; the /api
		// prefix matches the controllers' base path.
		return rest.exchange("/api" + path, method, new HttpEntity<>(body, headers), JsonNode.class);
	}

	private JsonNode ok(HttpMethod method, String path, String json) {
		ResponseEntity<JsonNode> response = call(method, path, json);
		// The path doubles as the assertion message, so a failing status names the endpoint.
		assertEquals(200, response.getStatusCodeValue(), path);
		return response.getBody();
	}

	private JsonNode get(String path) {
		return ok(HttpMethod.GET, path, null);
	}

	// Builds one set-map per guid, each with its own copy of MAPPING, and expects 201 from POST
	// /mappingset; with no guids the set has an empty set-map list.
	private JsonNode newMappingSet(String projectId, String... guids) {
		List<String> maps = new ArrayList<>();
		for (String guid : guids) {
			maps.add("{'elementGuid':'" + guid + "','mapping':" + MAPPING + "}");
		}
		ResponseEntity<JsonNode> response = call(HttpMethod.POST, "/mappingset",
				"{'projectId':'" + projectId + "','mappingSetMaps':[" + String.join(",", maps) + "]}");
		assertEquals(201, response.getStatusCodeValue());
		return response.getBody();
	}

	// Reduces set-maps to guid:revision strings and sorts them, so comparisons do not depend on
	// server order; revision 3 for g1 becomes g1:3.
	private List<String> revisions(JsonNode mappingSetMaps) {
		List<String> res = new ArrayList<>();
		mappingSetMaps.forEach(msm -> res.add(msm.get("elementGuid").asText() + ":" + msm.get("mappingRevisionId")));
		res.sort(null);
		return res;
	}

	@Test
	void commonWords() {
		long id = ok(HttpMethod.POST, "/commonword", "[{'word':'beton'},{'word':'betonnen'}]").get(0).get("id").asLong();
		assertEquals("beton", get("/commonword/" + id).get("word").asText());
		// Exact match: betonnen is not returned for word=beton, so the count is 1.
		assertEquals(1, get("/commonword?word=beton").size());
		// Without a word parameter every stored common word comes back, and only this test adds
		// any.
		assertEquals(2, get("/commonword").size());
	}

	@Test
	void ifcMaterialKeywords() {
		long id = ok(HttpMethod.POST, "/ifcmaterialkeyword", "[{'keyword':'Concrete C20'}]").get(0).get("id").asLong();
		assertEquals("Concrete C20", get("/ifcmaterialkeyword/" + id).get("keyword").asText());
		// The caller supplies the % wildcard; Concrete% matches Concrete C20.
		assertEquals("Concrete C20", get("/ifcmaterialkeyword?q=Concrete%").get(0).get("keyword").asText());
		// Only this test inserts keywords, so an unfiltered search returns exactly one.
		assertEquals(1, get("/ifcmaterialkeyword").size());
	}

	@Test
	void ifcToNlsfb() {
		long id = ok(HttpMethod.POST, "/ifctonlsfb", "[{'nlsfbCode':'21.12','ifcProductType':'IfcWall'},"
				+ "{'nlsfbCode':'23.1','ifcProductType':'IfcSlab'}]").get(0).get("id").asLong();
		assertEquals("IfcWall", get("/ifctonlsfb/" + id).get("ifcProductType").asText());
		// IfcW% matches through the product type column and 23% below through the code column, so
		// both sides of the OR query are exercised.
		assertEquals("21.12", get("/ifctonlsfb?q=IfcW%").get(0).get("nlsfbCode").asText());
		assertEquals("IfcSlab", get("/ifctonlsfb?q=23%").get(0).get("ifcProductType").asText());
		assertEquals(2, get("/ifctonlsfb").size());
	}

	@Test
	void mappingsWithMaterialMappings() {
		// The code is changed to 41.1 so the 41% search finds this mapping and not the 21.12
		// mappings other tests create.
		JsonNode mapping = ok(HttpMethod.POST, "/mapping", MAPPING.replace("21.12", "41.1"));
		long id = mapping.get("id").asLong();
		long materialMappingId = mapping.get("materialMappings").get(0).get("id").asLong();
		assertEquals("beton", get("/mapping/" + id).get("materialMappings").get(0).get("materialName").asText());
		assertEquals(id, get("/mapping?q=41%").get(0).get("id").asLong());
		// Both id-plus-condition lookups return lists; here each holds the one mapping.
		assertEquals(id, get("/mapping/" + id + "/materialmapping/" + materialMappingId).get(0).get("id").asLong());
		assertEquals(id, get("/mapping/" + id + "/materialmapping?q=bet%").get(0).get("id").asLong());
	}

	@Test
	void mappingBySetMaps() {
		// The set-map's nested mapping is created together with the set, so its id comes from the
		// 201 response.
		JsonNode msm = newMappingSet("by-set-maps", "guid-by-set-maps").get("mappingSetMaps").get(0);
		long mappingId = msm.get("mapping").get("id").asLong();
		assertEquals(mappingId, get("/mapping/" + mappingId + "/mappingsetmap/" + msm.get("id")).get(0).get("id").asLong());
		assertEquals(mappingId, get("/mapping/" + mappingId + "/mappingsetmap?q=guid-by%").get(0).get("id").asLong());
	}

	@Test
	void mappingSets() {
		JsonNode set = newMappingSet("sets", "a", "b");
		JsonNode stored = get("/mappingset/" + set.get("id"));
		// Set-maps created together with the set start at revision 0.
		assertEquals(List.of("a:0", "b:0"), revisions(stored.get("mappingSetMaps")));
		get("/mapping/" + stored.get("mappingSetMaps").get(0).get("mapping").get("id"));
		assertEquals(set.get("id"), get("/mappingset?projectId=sets").get(0).get("id"));
		// Other tests create sets too, so only the presence of project sets is checked, not the
		// count.
		assertTrue(get("/mappingset").findValuesAsText("projectId").contains("sets"));
	}

	@Test
	void revisionsAndLatestView() {
		// The set starts empty, so every revision below belongs to g1 or g2.
		long setId = newMappingSet("latest").get("id").asLong();
		String setMap = "{'elementGuid':'g1','mappingSet':{'id':" + setId + "},'mapping':" + MAPPING + "}";
		// Revisions count across the whole set, not per guid: g1 gets 1, g2 gets 2, and the second
		// g1 save gets 3.
		assertEquals(1, ok(HttpMethod.POST, "/mappingsetmap", setMap).get("mappingRevisionId").asInt());
		assertEquals(2, ok(HttpMethod.PUT, "/addmapping/" + setId + "/g2", MAPPING).get("mappingRevisionId").asInt());
		// PUT stores a new row instead of overwriting, so g1 ends up with two set-maps, as the
		// search count of 2 confirms.
		JsonNode put = ok(HttpMethod.PUT, "/mappingsetmap", setMap);
		assertEquals(3, put.get("mappingRevisionId").asInt());
		assertEquals("g1", get("/mappingsetmap/" + put.get("id")).get("elementGuid").asText());
		assertEquals(2, get("/mappingsetmap?q=g1").size());
		// The latest view by project id keeps only the highest revision per guid, so g1:1 is
		// dropped.
		assertEquals(List.of("g1:3", "g2:2"), revisions(get("/mappingset/latest/mappingsetmap").get("mappingSetMaps")));
		List<String> latestById = new ArrayList<>();
		// Each row is an Object[] whose element 0 is the set and element 1 the set-map.
		for (Object[] row : mappingSetRepository.findMappingSetWithLatestRevisionById(setId)) {
			MappingSetMap msm = (MappingSetMap) row[1];
			latestById.add(msm.getElementGuid() + ":" + msm.getMappingRevisionId());
		}
		latestById.sort(null);
		assertEquals(List.of("g1:3", "g2:2"), latestById);
	}

	@Test
	void materialMappings() {
		long id = ok(HttpMethod.POST, "/materialmapping", "{'materialName':'glas','nmdProductId':12}").get("id").asLong();
		assertEquals("glas", get("/materialmapping/" + id).get("materialName").asText());
		assertEquals(id, get("/materialmapping?nmdProductId=12").get(0).get("id").asLong());
		assertEquals(id, get("/materialmapping?materialName=glas").get(0).get("id").asLong());
		assertEquals(id, get("/materialmapping?nmdProductId=12&materialName=glas").get(0).get("id").asLong());
	}

	@Test
	void unknownIdsGive404() {
		// Each GET by an id the tests never create must answer 404.
		for (String path : List.of("/commonword/9999", "/ifcmaterialkeyword/9999", "/ifctonlsfb/9999", "/mapping/9999",
				"/mappingset/9999", "/mappingsetmap/9999", "/materialmapping/9999")) {
			assertEquals(404, call(HttpMethod.GET, path, null).getStatusCodeValue(), path);
		}
		// Adding a mapping to an unknown set id gives 404 as well.
		assertEquals(404, call(HttpMethod.PUT, "/addmapping/9999/g1", MAPPING).getStatusCodeValue());
	}

	@Test
	void postMappingSetMapWithoutMappingOrKnownSetGives500() {
		long setId = newMappingSet("errors").get("id").asLong();
		// A set-map without a mapping is rejected with 500.
		assertEquals(500, call(HttpMethod.POST, "/mappingsetmap",
				"{'elementGuid':'g1','mappingSet':{'id':" + setId + "}}").getStatusCodeValue());
		// A full set-map pointing at a set id that does not exist also gives 500.
		assertEquals(500, call(HttpMethod.POST, "/mappingsetmap",
				"{'elementGuid':'g1','mappingSet':{'id':9999},'mapping':" + MAPPING + "}").getStatusCodeValue());
	}

	@Test
	void searchesMatchingNothingGiveEmptyLists() {
		for (String path : List.of("/commonword?word=none", "/ifcmaterialkeyword?q=none", "/ifctonlsfb?q=none",
				"/mapping?q=none", "/mapping/9999/mappingsetmap?q=none", "/mapping/9999/materialmapping?q=none",
				"/mappingset?projectId=none", "/mappingsetmap?q=none", "/materialmapping?materialName=none")) {
			// Searches that find nothing must answer 200 with an empty array, since get asserts
			// 200 before the size is read.
			assertEquals(0, get(path).size(), path);
		}
	}
}
